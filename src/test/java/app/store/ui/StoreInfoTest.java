/*
 * Checks the store info screen against the server data: its address, hours and reviews, the error
 * text shown for an unknown store, the map screen opened from the address, and the photo viewer
 * opened from the backdrop. Each test builds StoreInfoActivity from an intent that carries the
 * store id and a fixed name. It then waits for text that arrives from the server before checking
 * the rest. The map test replays the recorded intent into StoreOnMapActivity. The photo test pages
 * through the viewer and compares pixels.
 */
package app.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.mirotra.customer.core.store.activities.StoreOnMapActivity;

import java.util.concurrent.atomic.AtomicReference;
import android.widget.TextView;

import com.yumasoft.ypos.aist.customer.R;

import com.mirotra.customer.core.store.activities.StoreInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.store.StoreTestBase;

@RunWith(RobolectricTestRunner.class)
public class StoreInfoTest extends StoreTestBase {

    /** Opens the store's info the way IntentNavigator.openStoreInfo does. */
    private View open(String storeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreInfoActivity.class)
                .putExtra("extra_store_id", storeId).putExtra("extra_store_name", "Store");
        // Only the decor view is returned, so the tests reach the screen through its views alone.
        return Robolectric.buildActivity(StoreInfoActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void storeInfoShowsAddressHoursAndReviews() throws Exception {
        View root = open("s1");
        // The review text serves as the sign that loading is done; the rest is checked without
        // waiting, so it has to be on screen by then.
        assertTrue(await(() -> findText(root, "Slow delivery, hot pizza") != null));
        assertNotNull(findText(root, "2 reviews"));
        assertNotNull(findText(root, "12 Quay Road"));
        assertNotNull(findText(root, "08:00 - 22:00"));
        assertNotNull(findText(root, "10:00 - 23:00"));
    }

    @Test
    public void anUnknownStoreShowsTheServersError() throws Exception {
        View root = open("nope");
        TextView[] label = new TextView[1];
        // The error label is looked up again on every poll until it exists and carries text.
        assertTrue(await(() -> (label[0] = root.findViewById(R.id.error_label)) != null && label[0].length() > 0));
        // contains allows wording around the server's message, as long as the message itself is
        // shown.
        assertTrue(label[0].getText().toString().contains("no store nope"));
    }

    @Test
    public void theAddressOpensTheStoreOnItsMapWithItsDeliveryArea() throws Exception {
        View root = open("s1");
        assertTrue(await(() -> findText(root, "12 Quay Road") != null));
        click(root.findViewById(R.id.store_infoAddressClickable));
        // The recorded intent is taken from the application and replayed to build the map screen.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        StoreOnMapActivity onMap = Robolectric.buildActivity(StoreOnMapActivity.class, started).setup().get();
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        assertTrue(await(() -> {
            SupportMapFragment maps = findFragment(onMap.getSupportFragmentManager(), SupportMapFragment.class);
            // getMapAsync is asked again on each poll until the fragment exists and its callback
            // has stored the map in the AtomicReference.
            if (maps != null) maps.getMapAsync(map::set);
            // The map must hold exactly one polygon and one marker.
            return map.get() != null && map.get().getPolygons().size() == 1 && map.get().getMarkers().size() == 1;
        }));
    }

    /**
     * The backdrop (its taps come through the toolbar) opens the store's photos in the viewer, which
     * pages through them as Picasso loads them from the stand-in (each in its seed colour).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBackdropOpensTheStoresPhotosInTheViewer() throws Exception {
        View root = open("s2");
        ImageView backdrop = root.findViewById(R.id.main_backdrop);
        // The backdrop counts as loaded once its drawable has become a BitmapDrawable.
        assertTrue(await(() -> backdrop.getDrawable() instanceof BitmapDrawable));
        click(root.findViewById(R.id.main_toolbar));
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer != null && viewer.isShowing());
        // The pager is taken as the first child of the first child of the dialog's content, so the
        // viewer's layout has to keep this nesting.
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        int[] colours = {0xffb03a2e, 0xff1e8449, 0xff1f618d};
        for (int i = 0; i < colours.length; i++) {
            // page and colour are copied into effectively final locals so the lambda can use them.
            int page = i, colour = colours[i];
            pager.setCurrentItem(page);
            // Each page has to be current and showing its own colour before the loop moves to the
            // next one.
            assertTrue(await(() -> pager.getCurrentItem() == page && showsColour(pager, colour)));
        }
    }

    /**
     * ViewPager only keeps nearby pages as children, so every child is scanned. The result is true
     * when any child's top-left pixel matches the colour. Each child must be an ImageView, or the
     * cast throws.
     */
    private static boolean showsColour(ViewGroup pager, int colour) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            if (page.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(0, 0) == colour) return true;
        }
        return false;
    }
}
