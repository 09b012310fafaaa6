/*
 * Shows a list of stores as pins on a MapKit map and reports pin taps to the parent selection
 * fragment. newInstance puts the store list JSON into the arguments. onCreate parses that list
 * back and reads the last known location. onViewCreated centres the camera on that location and
 * draws one pin per store that has coordinates. A tap on a pin finds the store with the same id,
 * selects it in the parent, and places a single info view over the pin. Location updates delivered
 * through onLocationReceived only move the camera.
 */
package app.order.ui;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.MarkerViewFactory;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.model.StoreLocation;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.common.constants.YandexMapInitializer;
import app.network.AddressFormatter;
import app.location.LocationProvider;
import app.common.model.AddressInfo;
import app.common.model.StoreMarker;

import java.util.ArrayList;
import java.util.List;

public class StoreMapFragment extends BaseFragment {
    public static final String LIST_FRAGMENT_TAG = "StoreListOnYandexMapFragment";

    private static final String SELECTION_FRAGMENT_TAG = "StoreOnMapSelectionFragment";
    /**
     * Parsed from the "store_list_dto" argument in onCreate and left empty when there are no
     * arguments; pin taps look up the tapped store here by id.
     */
    private List<Store> stores = new ArrayList<>();
    /**
     * Last known location read in onCreate; it may be null, and onViewCreated centres the camera
     * on it only when it carries a location.
     */
    private CustomerAddress locationSource;
    private MapView mapView;
    /**
     * The info-view placemark over the most recently tapped pin, or null. showStores resets it
     * because clearing the collection removes it.
     */
    private PlacemarkMapObject infoMarker;

    /**
     * Attached to the whole placemark collection, so it runs for taps on any object in it, the
     * info view included. Only objects whose user data is a StoreMarker react, and returning true
     * marks the tap as handled.
     */
    private final MapObjectTapListener tapListener = new MapObjectTapListener() {
        @Override
        public boolean onMapObjectTap(MapObject mapObject, Point point) {
            Object ud = mapObject.getUserData();
            if (ud instanceof StoreMarker) {
                StoreMarker b = (StoreMarker) ud;
                // Every store whose id equals the marker's id is selected, so duplicate ids cause
                // more than one call. If no id matches, nothing is selected but the info view is
                // still shown.
                for (Store s : stores) {
                    if (s.id.equals(b.getStoreId())) {
                        getParentSelectionFragment().selectStore(s);
                    }
                }
                // Show the store's info view over the tapped pin; tapping it hides it again
                MapObjectCollection mapObjects = mapView.getMap().getMapObjects();
                // The previous info view is removed first, so at most one exists. The validity
                // check skips a placemark the map no longer holds.
                if (infoMarker != null && infoMarker.isValid()) {
                    mapObjects.remove(infoMarker);
                }
                PlacemarkMapObject selectedMarker = mapObjects.addPlacemark(
                        new Point(b.getLatitude(), b.getLongitude()),
                        new ViewProvider(MarkerViewFactory.createView(getContext(), b))
                );
                infoMarker = selectedMarker;
                selectedMarker.addTapListener((mapObject1, point1) -> {
                    mapObject1.setVisible(false);
                    // Returning false leaves the tap unhandled. The placemark stays in the
                    // collection while hidden until the next pin tap removes it.
                    return false;
                });
            }
            return true;
        }
    };

    /**
     * Updates that arrive before the view exists, or that have no coordinates, are ignored; all
     * others only move the camera.
     */
    public void onLocationReceived(AddressInfo addressInfo) {
        if (mapView == null || addressInfo == null || addressInfo.getLatLng() == null) {
            return;
        }
        LatLng latLng = addressInfo.getLatLng();
        moveCameraTo(LocationProvider.createLocation(latLng.latitude, latLng.longitude));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapKit is set up here so it is ready before onViewCreated looks up the MapView.
        YandexMapInitializer.init(requireContext());
        Bundle args = getArguments();
        if (args != null) {
            String storeListJson = args.getString("store_list_dto");
            //noinspection unchecked
            stores = JsonUtils.getGson().fromJson(storeListJson, new TypeToken<List<Store>>() {
            }.getType());
        }
        locationSource = Application.getAppComponent().locationProvider().getLastLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked. An empty array, as delivered for a cancelled
        // request, is handled as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Application.getAppComponent().locationProvider().startLocationUpdates(getActivity(), false, true);
        } else {
            Application.getAppComponent().locationProvider().onPermissionDenied();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // mapView is assigned in onViewCreated, which runs before onStart, so it is set here. The
        // view and MapKit are started and stopped together with the fragment.
        mapView.onStart();
        MapKitFactory.getInstance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
        MapKitFactory.getInstance().onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView = view.findViewById(R.id.mapview);
        if (locationSource != null && locationSource.getLocation() != null) {
            moveCameraTo(locationSource.getLocation());
        }
        showStores(stores);
    }

    private void showStores(List<Store> stores) {
        MapObjectCollection mapObjects = mapView.getMap().getMapObjects();
        // Clearing removes every placemark, the info view included, which is why infoMarker is
        // reset just below.
        mapObjects.clear();
        mapView.getMap().getMapObjects().clear();
        infoMarker = null;
        for (Store store : stores) {
            StoreLocation storeLocation = store.location;
            // Stores with no location, or whose location gives no LatLng, get no pin. Each pin
            // carries a StoreMarker holding coordinates, id, name, description and formatted
            // address, which the tap listener reads back.
            LatLng latLng = storeLocation != null ? store.location.toLatLng() : null;
            if (latLng == null) {
                continue;
            }
            ImageProvider ip = ImageProvider.fromResource(requireActivity(), R.drawable.ic_pin);
            mapObjects.addPlacemark(
                    new Point(latLng.latitude, latLng.longitude),
                    ip
            ).setUserData(new StoreMarker(latLng.latitude, latLng.longitude,
                    ImageProvider.fromResource(requireActivity(), R.drawable.ic_pin),
                    store.id,
                    store.name,
                    store.description, AddressFormatter.format(store.location))
            );
        }
        // The listener is attached once for each showStores call, and onViewCreated makes that
        // call.
        mapObjects.addTapListener(tapListener);
    }

    @Override
    protected String getScreenName() {
        return SELECTION_FRAGMENT_TAG;
    }

    /**
     * The cast assumes the parent is a StoreListSelectionFragment. Any other parent throws
     * ClassCastException on the first pin tap.
     */
    private StoreListSelectionFragment getParentSelectionFragment() {
        return (StoreListSelectionFragment) getParentFragment();
    }

    private void moveCameraTo(Location location) {
        // The camera target is the given location at zoom 12, with azimuth and tilt 0, using a
        // smooth 1-second animation and no completion callback.
        mapView.getMap().move(new CameraPosition(
                        new Point(location.getLatitude(), location.getLongitude()),
                        12.0f,
                        0.0f,
                        0.0f),
                new Animation(Animation.Type.SMOOTH, 1),
                null);
    }

    /**
     * Packs the layout id and the store list JSON into the arguments. onCreate reads the JSON back
     * under the same "store_list_dto" key.
     */
    public static Fragment newInstance(String storeListJson) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_store_yandex_map);
        args.putString("store_list_dto", storeListJson);
        Fragment fragment = new StoreMapFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
