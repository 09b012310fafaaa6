/*
 * Checks the home screen built from the server's rows and the screens its rows and the drawer
 * open. It also checks that the drawer gains a Menu row once a store QR code has been scanned. The
 * tall qualifier lets the home list lay out all its rows at once, so texts further down exist as
 * views. Tests wait on the main looper with await, then read the started intents to see which
 * screen a click opened.
 */
package com.mirotra.customer.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.news.activities.NewsActivity;
import com.mirotra.customer.core.store.activities.StoreMenuActivity;
import com.yandex.metrica.YandexMetrica;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.homescreen.fragment.HomeScreenFragment;
import app.store.ui.MenuHolderFragment;
import app.ui.picker.QrScannerFragment;
import app.vending.VendingTest;

/** The home screen's rows from the server. A tall screen lays out every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HomeScreenTest extends SignedInTestBase {

    @Test
    public void homeScreenShowsTheServerRowsAndOpensANews() {
        MainActivity activity = main(R.id.navDrawer_homescreen);
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Riverside terrace opens")));
        assertTrue(shows(activity, "Ten percent off pizza"));
        // A visitor's home screen includes a sign-in row. The signed-in test further down checks
        // that it is gone.
        assertTrue("signed out: the sign-in row", shows(activity, "Sign in"));
        clickRow(activity, "Riverside terrace opens");
        assertEquals("n1", started(activity, NewsActivity.class).getStringExtra("ex_news_id"));
    }

    @Test
    public void drawerOpensTheHomeScreenWhoseCategoryAndMainStoreRowsOpenTheMenu() {
        MainActivity activity = main(R.id.navDrawer_promo);
        RecyclerView drawer = activity.findViewById(R.id.left_drawer);
        // drawerRow lays the drawer list out each time it looks, so polling it also gives the
        // adapter time to bind its rows.
        assertTrue(await(() -> drawerRow(drawer, "Home") != null));
        drawerRow(drawer, "Home").performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof HomeScreenFragment));
        View home = activity.getCurrentFragment().getView();
        assertTrue(texts(home).toString(), await(() -> viewWith(home, "Drinks") != null && viewWith(home, "Menu") != null));

        // The click handler sits on the whole row, which is the direct child of the RecyclerView.
        // The walk climbs from the label text up to that row.
        View pizza = viewWith(home, "Pizza");
        while (!(pizza.getParent() instanceof RecyclerView)) pizza = (View) pizza.getParent();
        pizza.performClick();
        Intent category = started(activity, StoreMenuActivity.class);
        assertEquals("s1 c1", category.getStringExtra("extra_store_id") + " " + category.getStringExtra("extra_category_id"));
        // The category row carries both its store id and its category id. The main store row opens
        // the same activity with its store id and the open_menu category.
        clickRow(activity, "Menu");
        Intent menu = started(activity, StoreMenuActivity.class);
        assertEquals("s1 open_menu", menu.getStringExtra("extra_store_id") + " " + menu.getStringExtra("extra_category_id"));
    }

    @Test
    public void aCategoriesRowWithoutItemsLeavesTheOtherRowsShown() {
        // the seed's categories row (type 8) comes without its items list
        JsonObject seed = ReflectionHelpers.getField(server, "seed");
        // Removing the items from the sixth home entry must not stop the rest of the screen: the
        // news row and the Menu row still have to appear.
        seed.getAsJsonArray("home").get(5).getAsJsonObject().getAsJsonObject("content").remove("items");
        MainActivity activity = main(R.id.navDrawer_homescreen);
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Riverside terrace opens") && shows(activity, "Menu")));
    }

    @Test
    public void theDrawerListsTheMenuOnceAStoreQrIsSavedAndItOpensThatStore() {
        MainActivity activity = main(R.id.navDrawer_promo);
        RecyclerView drawer = activity.findViewById(R.id.left_drawer);
        assertTrue(await(() -> drawerRow(drawer, "Home") != null));
        // No store has been scanned yet, so the drawer has no Menu row.
        assertNull("no store QR saved", drawerRow(drawer, "Menu"));
        drawerRow(drawer, "Scan a QR code").performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof QrScannerFragment));
        VendingTest.scanWithTheDrawersScanner(activity, "ypos://s/s2");
        Intent[] menu = new Intent[1];
        assertTrue(await(() -> {
            // Other activities may start before the menu does. The loop therefore drains the
            // started intents until one targets StoreMenuActivity. The one-element array keeps the
            // match across polls, because a lambda cannot assign a local variable.
            for (Intent next; menu[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (StoreMenuActivity.class.getName().equals(next.getComponent().getClassName())) menu[0] = next;
            }
            return menu[0] != null;
        }));
        assertEquals("s2", menu[0].getStringExtra("extra_store_id"));

        // A second MainActivity shows that the scanned store is kept beyond the first activity.
        // Its drawer now has a Menu row, and that row shows the menu inside the main screen as a
        // MenuHolderFragment.
        MainActivity again = main(R.id.navDrawer_promo);
        RecyclerView list = again.findViewById(R.id.left_drawer);
        assertTrue(await(() -> drawerRow(list, "Menu") != null));
        drawerRow(list, "Menu").performClick();
        assertTrue(await(() -> again.getCurrentFragment() instanceof MenuHolderFragment && shows(again, "Coffee")));
    }

    @Test
    public void signedInHomeShowsPointsAndPersonalPromos() {
        signIn();
        // Reports are cleared after sign-in, so the checks below only see reports raised while the
        // home screen opens.
        YandexMetrica.clearReports();
        MainActivity activity = main(R.id.navDrawer_homescreen);
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Welcome back")));
        // The points figure and the personal greeting come only with sign-in, so the visitor's
        // sign-in row must be gone.
        assertTrue(shows(activity, "150"));
        assertFalse(shows(activity, "Sign in"));
        // the app's events reach AppMetrica: the screen shown, and whose events these are
        assertTrue(YandexMetrica.getReports().toString(), await(() -> YandexMetrica.getReports().stream().anyMatch(r -> r.name.equals("start_page")
                && String.valueOf(r.value).contains("sampleco.customer.homescreen"))));
        assertTrue(await(() -> YandexMetrica.getReports().stream().anyMatch(r -> r.kind.equals("profile_id"))));
    }

    @Test
    public void failedLoadShowsTheErrorPanel() {
        // Stopping the server before the screen opens makes its load fail. The error panel must
        // show, and no server row may appear.
        server.stop();
        MainActivity activity = main(R.id.navDrawer_homescreen);
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Network error")));
        assertFalse(shows(activity, "Riverside terrace opens"));
    }
}
