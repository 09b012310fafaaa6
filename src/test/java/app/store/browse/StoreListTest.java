/*
 * Robolectric tests of the store browse section against the server's store data. They cover the
 * list, name search and the service-type filter. They also cover the address picker opened from
 * the toolbar, and a tenant whose start goes through a region picker. Most tests open the screen,
 * wait until a known store name is shown, then act on the views. type drives an address adapter's
 * Filter with filtering on a worker thread and publishing on the main thread.
 */
package app.store.browse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.mirotra.customer.core.common.activities.LocationPickerActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.main.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.section.AppSection;
import app.store.ui.MenuHolderFragment;
import app.ui.picker.RegionsPickerFragment;
import app.profile.adapters.PlacesAdapter;
import app.store.StoreTestBase;

@RunWith(RobolectricTestRunner.class)
public class StoreListTest extends StoreTestBase {

    @Test
    public void browseShowsTheStoresOfTheServer() throws Exception {
        MainActivity activity = openSection(AppSection.BROWSE);
        View root = activity.getWindow().getDecorView();
        // Texts come from findText on the decor view, so only stores actually shown and visible
        // count.
        assertTrue(await(() -> findText(root, "Old Town Take-out") != null));
        assertNotNull(findText(root, "Riverside Bistro"));
    }

    @Test
    public void searchByNameKeepsOnlyTheMatchingStores() throws Exception {
        MainActivity activity = openSection(AppSection.BROWSE);
        View root = activity.getWindow().getDecorView();
        assertTrue(await(() -> findText(root, "Riverside Bistro") != null));
        SearchView search = activity.findViewById(R.id.searchView);
        // Passing false only changes the query text without submitting, so the list must react to
        // typing alone for Riverside Bistro to disappear.
        search.setQuery("old town", false);
        assertTrue(await(() -> findText(root, "Riverside Bistro") == null));
        assertNotNull(findText(root, "Old Town Take-out"));
    }

    @Test
    public void filterByServiceTypeReloadsTheList() throws Exception {
        MainActivity activity = openSection(AppSection.BROWSE);
        View root = activity.getWindow().getDecorView();
        assertTrue(await(() -> findText(root, "Riverside Bistro") != null));
        activity.findViewById(R.id.filterButton).performClick();
        // The filter panel counts as open once its Takeout option is shown.
        assertTrue(await(() -> findText(root, "Takeout") != null));
        // a switch row: its name labels the switch beside it (no fixed "On")
        android.widget.TextView open = findText(root, "Open now only");
        // The switch is looked up in the label's parent, so label and switch must share one row.
        android.widget.Switch toggle = ((View) open.getParent()).findViewById(R.id.rowSwitch);
        assertEquals(toggle.getId(), open.getLabelFor());
        assertEquals("", toggle.getText().toString());
        // The width is positive only after findText's 720x1280 layout, and the switch must start
        // at or right of the label's right edge.
        assertTrue(toggle.getWidth() > 0 && toggle.getLeft() >= open.getRight());
        click(findText(root, "Takeout"));
        // Both must hold: the reloaded list has dropped Riverside Bistro, and the filter panel
        // with Takeout has closed.
        assertTrue(await(() -> findText(root, "Riverside Bistro") == null && findText(root, "Takeout") == null));
        assertNotNull(findText(root, "Old Town Take-out"));
        assertNull(findText(root, "Station Fridge"));
    }

    @Test
    public void theSortAddressPickerSuggestsTheServersPlacesForTypedText() throws Exception {
        MainActivity activity = openSection(AppSection.BROWSE);
        View root = activity.getWindow().getDecorView();
        assertTrue(await(() -> findText(root, "Riverside Bistro") != null));
        click(activity.findViewById(R.id.app_toolbar));
        // Robolectric records the intent the toolbar click started without launching it, so the
        // picker is built here from that same intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, started).setup().get();
        AutoCompleteTextView address = picker.findViewById(R.id.picker_addressSearch);
        PlacesAdapter places = (PlacesAdapter) address.getAdapter();
        // One suggestion is expected for "market lane", with the primary and secondary texts
        // checked below.
        type(places.getFilter(), "market lane");
        assertEquals(1, places.getCount());
        assertEquals("3 Market Lane", places.getItem(0).getPrimaryText(null).toString());
        assertEquals("London EC3R 6AB", places.getItem(0).getSecondaryText(null).toString());
        // Selecting the first suggestion must put exactly one marker on the picker's map at
        // latitude 51.5155.
        address.getOnItemClickListener().onItemClick(null, address, 0, 0);
        GoogleMap[] map = new GoogleMap[1];
        SupportMapFragment maps = findFragment(picker.getSupportFragmentManager(), SupportMapFragment.class);
        // The one-element array lets the async callback store the map for the polling condition.
        maps.getMapAsync(m -> map[0] = m);
        assertTrue(await(() -> map[0] != null && map[0].getMarkers().size() == 1
                && map[0].getMarkers().get(0).getPosition().latitude == 51.5155));
    }

    @Test
    public void aSingleStoreTenantWithRegionsStartsOnTheRegionPickerWhoseListsPickOpensThatRegionsStoresMenuAlsoAfterANewStart() throws Exception {
        // The tenant is chosen through this system property; the finally block clears it so other
        // tests run with the default.
        System.setProperty("server.tenant", "t3");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            idle();
            // The app starts on a scanner screen, so back is pressed to reach the default screen,
            // where the region picker is expected.
            activity.onBackPressed(); // from the scanner that starts the app to the default screen
            assertTrue(await(() -> findFragment(activity.getSupportFragmentManager(), RegionsPickerFragment.class) != null));
            tap(activity.findViewById(R.id.regions_list));
            assertTrue(await(() -> findText(root, "Old Town") != null && findText(root, "Riverside") != null));
            tap(findText(root, "Riverside"));
            // Riverside Bistro's menu (Old Town Take-out's is "Coffee")
            assertTrue(await(() -> activity.getCurrentFragment() instanceof MenuHolderFragment && findText(root, "Pizza") != null));
            // Picking Riverside must also switch the tenant id to r1.
            assertEquals("r1", Application.getAppComponent().serviceTenantProvider().getTenantId());
            // A second MainActivity stands for a new start; after the same back press it must land
            // on the Riverside menu again.
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
            again.onBackPressed(); // from the scanner, as at the first start
            assertTrue(await(() -> again.getCurrentFragment() instanceof MenuHolderFragment && findText(again.getWindow().getDecorView(), "Pizza") != null));
            RecyclerView drawer = again.findViewById(R.id.left_drawer);
            assertTrue(await(() -> drawerRow(drawer, "Delivery zones") != null));
            drawerRow(drawer, "Delivery zones").performClick();
            // The delivery-zones row must cause a POST to /DeliveryZones/Get answered with 200,
            // checked through the logged lines.
            assertTrue(await(() -> logged("POST /DeliveryZones/Get -> 200")));
        } finally {
            System.clearProperty("server.tenant");
        }
    }

    /**
     * Types into an address field: its filter works on a worker thread and publishes on the main
     * one, as Android's does (Robolectric's own Filter works on the main thread, where a blocking
     * call for the main thread's answer would wait for ever).
     */
    public static void type(Filter filter, String text) throws Exception {
        // performFiltering and publishResults are protected, so they are reached by reflection.
        Method perform = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        Method publish = Filter.class.getDeclaredMethod("publishResults", CharSequence.class, Class.forName("android.widget.Filter$FilterResults"));
        perform.setAccessible(true);
        publish.setAccessible(true);
        AtomicReference<Object> results = new AtomicReference<>();
        // Filtering runs on its own thread while await keeps the main thread polling. A
        // ReflectiveOperationException is stored in place of results so the wait still ends.
        new Thread(() -> {
            try {
                results.set(perform.invoke(filter, text));
            } catch (ReflectiveOperationException e) {
                results.set(e);
            }
        }).start();
        assertTrue(await(() -> results.get() != null));
        // Results are published on the calling main thread, where the adapter's data is updated.
        publish.invoke(filter, text, results.get());
    }
}
