/*
 * Shows the presenter's stores as Yandex MapKit placemarks and sends the map's focus region back
 * to the presenter when search is tapped. onCreate initialises MapKit and reads the last known
 * user location. onViewCreated finds the MapView, centres it on that location and draws placemarks
 * from the current store list. showPage replaces that list and redraws, while showStores only
 * appends without redrawing, and onStart and onStop forward the lifecycle to both the MapView and
 * MapKitFactory.
 */
package app.store.browse;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.map.VisibleRegion;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.common.misc.MarkerViewFactory;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.store.result.StoreListResult;
import app.store.list.StoreListComponent;
import app.filter.apply.StoreListPresenter;
import app.filter.model.FilterViewModelContract;
import app.common.constants.YandexMapInitializer;
import app.network.AddressFormatter;
import app.network.Dialogs;
import app.network.IntentNavigator;
import app.network.LoadingIndicators;
import app.location.LocationProvider;
import app.common.model.StoreMarker;

import java.util.ArrayList;
import java.util.List;

public class StoreListOnYandexMapFragment extends BaseFragment implements FilterViewModelContract {
    public static final String          TAG = "StoreListOnYandexMapFragment";
    private             Button          searchButton;
    private             List<Store>    stores          = new ArrayList<>();
    private             MapView         mapView;
    private             CustomerAddress        userLocation;
    /**
     * Shared tap listener for the placemark collection. A tap on a store pin centres the camera on
     * it and adds a second placemark showing a detail view. A tap on that detail placemark hides
     * it and opens the store menu.
     */
    private final MapObjectTapListener markerTapListener = new MapObjectTapListener() {
        private boolean onPlacemarkSelected(StoreMarker storeMarker, MapObject mapObj,
                                            Point point) {
            mapObj.setVisible(false);
            if (storeMarker.getStoreId() != null)
                IntentNavigator.openStoreMenu(requireActivity(), storeMarker.getStoreId());
            // Returning false lets the tap pass on to other listeners, whereas onMapObjectTap
            // returns true and consumes every tap on the collection.
            return false;
        }

        @Override
        public boolean onMapObjectTap(MapObject mapObject, Point point) {
            Object o = mapObject.getUserData();
            // Objects whose user data is not a StoreMarker get no action, but the tap is still
            // consumed.
            if (o instanceof StoreMarker) {
                StoreMarker storeMarker = (StoreMarker) o;
                moveCamera(LocationProvider.createLocation(storeMarker.getLatitude(),
                                                           storeMarker.getLongitude()));
                // The detail placemark goes into the same root collection, so the next
                // renderPlacemarks clear also removes it.
                mapView.getMap()
                       .getMapObjects()
                       .addPlacemark(new Point(storeMarker.getLatitude(), storeMarker.getLongitude()),
                                     new ViewProvider(MarkerViewFactory.createView(getContext(),
                                                                               storeMarker)))
                       .addTapListener(
                               (mapObj, point1) -> onPlacemarkSelected(
                                       storeMarker,
                                       mapObj,
                                       point1));
            }
            return true;
        }
    };

    private void moveCamera(Location location) {
        // Zoom is fixed at 12 with zero azimuth and tilt, animated smoothly over one second.
        mapView.getMap()
               .move(new CameraPosition(new Point(location.getLatitude(), location.getLongitude()),
                                        12, 0, 0),
                     new Animation(Animation.Type.SMOOTH, 1f),
                     null);
    }

    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.browse_f_yandex_map);
        Fragment fragment = new StoreListOnYandexMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void notifyMapRegionChanged() {
        VisibleRegion region = getFocusRegion();
        // Does nothing until mapView exists and reports a focus region.
        if (region != null) getRegionController().reloadWithRegion(region);
    }

    private void renderPlacemarks(List<Store> items) {
        // Clears every map object, including detail placemarks from earlier taps, before adding
        // one pin per located store.
        MapObjectCollection collection = mapView.getMap().getMapObjects();
        collection.clear();
        mapView.getMap().getMapObjects().clear();

        for (Store s : items) {
            LatLng location = null;
            if (s.location != null) {
                location = s.location.toLatLng();
            }
            // Stores without a location or LatLng are skipped. Each pin carries a StoreMarker with
            // the store's coordinates, name, id, phone and formatted address for the tap listener.
            if (location == null) continue;

            collection
                    .addPlacemark(new Point(location.latitude, location.longitude),
                                  ImageProvider.fromResource(requireActivity(),
                                                             R.drawable.ic_pin))
                    .setUserData(
                            new StoreMarker(location.latitude,
                                            location.longitude,
                                            ImageProvider.fromResource(requireActivity(),
                                                                       R.drawable.ic_pin),
                                            s.name,
                                            s.id,
                                            s.phone,
                                            AddressFormatter.format(s.location)));
        }
        collection.addTapListener(markerTapListener);
    }

    private StoreListPresenter getRegionController() {
        return ((StoreListComponent) requireActivity()).getPresenter();
    }

    private void onSearchClick(View view) {
        notifyMapRegionChanged();
    }

    @Override
    public void showError(Throwable t) {
        if (!isHidden())
            Dialogs.showMessage(getContext(), ErrorMessages.getMessage(t, requireContext())
                                                           );
    }

    @Override
    public void addStore(Store store) {

    }

    @Override
    public void resetPaging() {

    }

    @Override
    public com.google.android.gms.maps.model.VisibleRegion getVisibleRegion() {
        return null;
    }

    @Override
    public void showLoading() {
        // Only the search button shows loading; within this class, only onViewCreated hides it.
        LoadingIndicators.show(this.searchButton, null);
    }

    @Override
    public void showStores(List<Store> stores) {
        // Appends with a null guard but does not redraw; the added stores are drawn only if
        // onViewCreated runs again before showPage replaces the list.
        if (stores != null) this.stores.addAll(stores);
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        searchButton = (Button) findView(R.id.map_refreshSearchButton);
        setClickListener(R.id.map_refreshSearchButton, this::onSearchClick);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapKit is initialised here, before onViewCreated finds the MapView and before onStart
        // forwards to MapKitFactory.
        YandexMapInitializer.init(requireContext());
        // Read once per fragment creation, so later location changes do not move the camera.
        userLocation = Application.getAppComponent().locationProvider().getLastLocation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // mapView is assigned in onViewCreated, which runs before onStart.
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
        // The camera moves only when both the address and its Location exist; otherwise the map
        // keeps its default position.
        if (userLocation != null && userLocation.getLocation() != null) {
            moveCamera(userLocation.getLocation());
        }
        LoadingIndicators.hide(searchButton, null);
        renderPlacemarks(stores);
    }

    @Override
    public void showPage(StoreListResult result) {
        stores = result.stores;
        renderPlacemarks(stores);
    }

    public VisibleRegion getFocusRegion() {
        return mapView != null ? mapView.getFocusRegion() : null;
    }
}
