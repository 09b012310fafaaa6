package com.mirotra.customer.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.news.activities.NewsActivity;
import com.mirotra.customer.core.store.activities.StoreMenuActivity;
import com.yandex.metrica.YandexMetrica;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.homescreen.fragment.HomeScreenFragment;

/** The home screen's rows from the server. A tall screen lays out every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HomeScreenTest extends SignedInTestBase {

    @Test
    public void homeScreenShowsTheServerRowsAndOpensANews() {
        MainActivity activity = main(R.id.navDrawer_homescreen);
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Riverside terrace opens")));
        assertTrue(shows(activity, "Ten percent off pizza"));
        assertTrue("signed out: the sign-in row", shows(activity, "Sign in"));
        clickRow(activity, "Riverside terrace opens");
        assertEquals("n1", started(activity, NewsActivity.class).getStringExtra("ex_news_id"));
    }

    @Test
    public void drawerOpensTheHomeScreenWhoseCategoryAndMainStoreRowsOpenTheMenu() {
        MainActivity activity = main(R.id.navDrawer_promo);
        RecyclerView drawer = activity.findViewById(R.id.left_drawer);
        assertTrue(await(() -> drawerRow(drawer, "Home") != null));
        drawerRow(drawer, "Home").performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof HomeScreenFragment));
        View home = activity.getCurrentFragment().getView();
        assertTrue(texts(home).toString(), await(() -> viewWith(home, "Drinks") != null && viewWith(home, "Menu") != null));

        View pizza = viewWith(home, "Pizza");
        while (!(pizza.getParent() instanceof RecyclerView)) pizza = (View) pizza.getParent();
        pizza.performClick();
        Intent category = started(activity, StoreMenuActivity.class);
        assertEquals("s1 c1", category.getStringExtra("extra_store_id") + " " + category.getStringExtra("extra_category_id"));
        clickRow(activity, "Menu");
        Intent menu = started(activity, StoreMenuActivity.class);
        assertEquals("s1 open_menu", menu.getStringExtra("extra_store_id") + " " + menu.getStringExtra("extra_category_id"));
    }


    @Test
    public void signedInHomeShowsPointsAndPersonalPromos() {
        signIn();
        YandexMetrica.clearReports();
        MainActivity activity = main(R.id.navDrawer_homescreen);
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Welcome back")));
        assertTrue(shows(activity, "150"));
        assertFalse(shows(activity, "Sign in"));
        // the app's events reach AppMetrica: the screen shown, and whose events these are
        assertTrue(YandexMetrica.getReports().toString(), await(() -> YandexMetrica.getReports().stream().anyMatch(r -> r.name.equals("start_page")
                && String.valueOf(r.value).contains("sampleco.customer.homescreen"))));
        assertTrue(await(() -> YandexMetrica.getReports().stream().anyMatch(r -> r.kind.equals("profile_id"))));
    }

    @Test
    public void failedLoadShowsTheErrorPanel() {
        server.stop();
        MainActivity activity = main(R.id.navDrawer_homescreen);
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Network error")));
        assertFalse(shows(activity, "Riverside terrace opens"));
    }
}
