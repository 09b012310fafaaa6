/*
 * Robolectric tests of the store map views. They cover the browse list switched to a map by the
 * toolbar button, tapping a marker, search-here limited to the visible region, and the Yandex map
 * used for tenant t2. A last test covers the delivery-zone polygon of the drawer's delivery zones
 * section. openMap and openYandexMap set the activity and root fields, which their calling tests
 * then use.
 */
package app.store.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.mapview.MapView;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.common.section.AppSection;
import app.deliveryzone.GoogleDeliveryZoneFragment;
import app.store.StoreTestBase;
import com.mirotra.customer.core.store.activities.StoreMenuActivity;

@RunWith(RobolectricTestRunner.class)
public class StoreMapTest extends StoreTestBase {

    /**
     * Set by openMap, openYandexMap or the delivery-zones test; read by the test that set them.
     */
    private MainActivity activity;
    private View root;

    /** Opens the store list, switches it to the map and waits for the three stores' markers. */
    private GoogleMap openMap() throws Exception {
        activity = openSection(AppSection.BROWSE);
        root = activity.getWindow().getDecorView();
        assertTrue(await(() -> findText(root, "Riverside Bistro") != null));
        // The toolbar image button switches the store list to its map view.
        click(activity.findViewById(R.id.toolbar_buttonImage));
        Fragment holder = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        // The map fragment shows up in the list fragment's child manager only after some looper
        // passes. Each poll therefore looks it up again and requests the map, and the callback
        // fills the reference.
        assertTrue(await(() -> {
            Fragment list = holder.getChildFragmentManager().findFragmentByTag("StoreListOnMapFragment");
            Fragment maps = list == null ? null : list.getChildFragmentManager().findFragmentById(R.id.mapContainer);
            if (maps != null) ((SupportMapFragment) maps).getMapAsync(map::set);
            return map.get() != null && map.get().getMarkers().size() == 3;
        }));
        return map.get();
    }

    @Test
    public void mapShowsStoreMarkersAndOpensTheMenuOfATappedOne() throws Exception {
        GoogleMap map = openMap();
        Marker bistro = map.getMarkers().stream().filter(m -> m.getTitle().equals("Riverside Bistro")).findFirst().get();
        // Showing the info window puts the store's title on screen, so findText can find it and
        // click it, which must start StoreMenuActivity for store s1.
        bistro.showInfoWindow();
        click(findText(root, "Riverside Bistro"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreMenuActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("s1", started.getStringExtra("extra_store_id"));
    }

    @Test
    public void searchHereKeepsOnlyTheStoresInTheVisibleRegion() throws Exception {
        GoogleMap map = openMap();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(51.5155, -0.0922), 16));
        // Real sleeps plus looper idling, twenty rounds of 50 ms, give the map time to settle on
        // the new camera before search-here is pressed.
        for (int i = 0; i < 20; i++) { // the map settles and its first load answers
            Thread.sleep(50);
            idle();
        }
        // Search-here must use the region around the moved camera, leaving only Old Town Take-out
        // as a marker.
        click(activity.findViewById(R.id.map_refreshSearchButton));
        assertTrue(await(() -> map.getMarkers().size() == 1));
        assertEquals("Old Town Take-out", map.getMarkers().get(0).getTitle());
    }

    /** For a tenant in Russia (server.tenant t2): the store list switched to the Yandex map, once its three pins are on it. */
    private MapView openYandexMap() {
        activity = openSection(AppSection.BROWSE);
        root = activity.getWindow().getDecorView();
        assertTrue(await(() -> findText(root, "Riverside Bistro") != null));
        click(activity.findViewById(R.id.toolbar_buttonImage));
        Fragment holder = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The Yandex list is found by its tag in the holder's child manager, since it may be added
        // after the click returns.
        assertTrue(await(() -> holder.getChildFragmentManager().findFragmentByTag("StoreListOnYandexMapFragment") != null));
        Fragment yandex = holder.getChildFragmentManager().findFragmentByTag("StoreListOnYandexMapFragment");
        MapView map = yandex.requireView().findViewById(R.id.mapview);
        // Every store appears as one child of the map's object collection, so three children mean
        // all pins are placed.
        assertTrue(await(() -> map.getMap().getMapObjects().getChildren().size() == 3));
        return map;
    }

    @Test
    public void aTenantInRussiaGetsTheYandexMapWithTheStoresPins() throws Exception {
        System.setProperty("server.tenant", "t2");
        try {
            openYandexMap();
        } finally {
            System.clearProperty("server.tenant");
        }
    }

    @Test
    public void theYandexMapShowsWhatASearchAndSearchHereFind() throws Exception {
        System.setProperty("server.tenant", "t2");
        try {
            MapView map = openYandexMap();
            ((SearchView) activity.findViewById(R.id.searchView)).setQuery("old town", false);
            assertTrue(await(() -> map.getMap().getMapObjects().getChildren().size() == 1));
            // The camera is moved to a point with no store, so a refresh there must empty the map.
            map.getMap().move(new CameraPosition(new Point(51.60, -0.30), 15, 0, 0), null, null); // no store here
            View refresh = findText(root, "Refresh search"); // shown since the search's load, laid out at 720x1280
            // A non-zero button width and a map taller than 1000 confirm the forced 720x1280
            // layout happened before clicking.
            assertTrue(refresh.getWidth() > 0 && map.getHeight() > 1000);
            click(refresh);
            assertTrue(await(() -> map.getMap().getMapObjects().getChildren().isEmpty()));
        } finally {
            System.clearProperty("server.tenant");
        }
    }

    @Test
    public void theDrawersDeliveryZonesShowTheDeliveryStoresArea() throws Exception {
        activity = openSection(AppSection.DELIVERY_ZONES);
        GoogleDeliveryZoneFragment zones = findFragment(activity.getSupportFragmentManager(), GoogleDeliveryZoneFragment.class);
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        assertTrue(await(() -> {
            // The map fragment is looked up inside the zones fragment's child manager on each poll
            // until its map has one polygon.
            SupportMapFragment maps = findFragment(zones.getChildFragmentManager(), SupportMapFragment.class);
            if (maps != null) maps.getMapAsync(map::set);
            return map.get() != null && map.get().getPolygons().size() == 1;
        }));
        assertEquals(12, map.get().getPolygons().get(0).getPoints().size());
    }
}
