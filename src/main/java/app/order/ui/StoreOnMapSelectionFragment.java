/*
 * Shows stores as Google Maps markers and fetches them for whatever region the camera shows.
 * onViewCreated resets marker and region state and adds a SupportMapFragment; onMapReady centers
 * on the parent list's selected address or on the user's location, and once the map has loaded,
 * onCameraReady sets loaded and hooks the camera listeners. Each camera idle updates label
 * visibility by zoom and schedules a debounced region query, which loads the saved filter, skips
 * regions already covered, searches on the IO scheduler and adds markers for unseen store ids on
 * the main thread. Tapping a marker's info window passes the store up through the parent
 * StoreListSelectionFragment. visitedRegions is used from several threads and guarded by locking
 * on itself.
 */
package app.order.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.ui.IconGenerator;
import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.injection.AppComponent;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.common.misc.MarkerViewFactory;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.store.network.model.Filter;
import com.mirotra.customer.core.store.network.dto.Store;
import com.mirotra.customer.core.store.network.model.StoreLocation;
import com.yumasoft.ypos.aist.customer.R;

import app.common.model.AddressInfo;
import app.common.util.DebounceUtils;
import app.ui.fragment.BaseFragment;
import app.network.AddressFormatter;
import app.network.ErrorLogger;
import app.store.filter.FilterField;
import app.store.filter.StoreFilter;
import app.store.repository.StoreRepository;
import app.store.result.StoreListResult;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class StoreOnMapSelectionFragment extends BaseFragment implements OnMapReadyCallback {
    private static final String TAG = "StoreOnMapSelectionFragment";
    
    /**
     * Same tag the list fragment uses when it adds this fragment.
     */
    public static final String MAP_FRAGMENT_TAG = "StoreListOnMapFragment";

    /**
     * Zoom for every camera move here, and the threshold above which marker labels show.
     */
    public static final int DEFAULT_ZOOM = 15;

    private SwipeRefreshLayout swipeRefresh;

    private GoogleMap googleMap;

    /**
     * Stores accumulated across region fetches, one entry per newly seen id.
     */
    private List<Store> stores = new ArrayList<>();
    /**
     * Ids already handled by addStoreMarkers, used to drop duplicates from overlapping regions; a
     * store without coordinates is recorded here too, so it is not reconsidered later.
     */
    private HashSet<String> markerStoreIds = new HashSet<>();
    /**
     * Marker-to-store lookup for info windows, taps and relabelling; created anew in
     * onViewCreated, so it is null before the view exists.
     */
    private Map<Marker, Store> markerStores;
    /**
     * Pin for the selected address, moved rather than re-added by setUserMarker.
     */
    private Marker userMarker;

    private final AppComponent session = Application.getAppComponent();
    /**
     * Set only after the map finishes loading and reset to false on each new view; it gates marker
     * adds, selected-location moves and hidden-state handling.
     */
    private boolean loaded;
    /**
     * Whether marker icons currently carry the store name; changed only in onCameraIdle when the
     * zoom crosses DEFAULT_ZOOM.
     */
    private boolean labelsVisible;

    /**
     * Key shared by DebounceUtils.debounce and cancel, so a camera move can cancel the pending
     * region query.
     */
    private Object lock = new Object();
    // Regions already queried, so stores inside them are not requested again
    private List<List<LatLng>> visitedRegions = new ArrayList<>();

    /**
     * Runs from the map-loaded callback. The camera listeners are attached only here, so no camera
     * event queries before the map has loaded; the direct onCameraIdle call makes the first query
     * for the initial view.
     */
    private void onCameraReady(AddressInfo selectedLocation, LatLng locationReceived) {
        loaded = true;
        if (googleMap == null) return;

        if (selectedLocation != null && locationReceived != null) {
            setUserMarker(locationReceived);
        }

        onCameraIdle();

        googleMap.setOnCameraIdleListener(this::onCameraIdle);
        googleMap.setOnCameraMoveStartedListener(this::onMapClick);
    }

    private void openStore(Marker marker) {
        getListFragment().selectStore(markerStores.get(marker));
    }

    private void onInfoWindowClick(Marker marker) {
        // Posting defers the selection to a later main-thread pass instead of running it inside
        // the map's click callback.
        Application.mainThreadHandler.post(()-> openStore(marker));
    }

    /**
     * setMyLocationEnabled checks the permissions itself and returns early while the map is not
     * ready; in that case onMapReady enables the layer later.
     */
    private void enableMyLocation(Boolean granted) {
        setMyLocationEnabled(googleMap, true);
    }

    private void loadStoresInRegion(VisibleRegion region) {
        queryStores(region);
    }

    /**
     * Called from doOnNext, so a region is remembered only after its search emits; a failed
     * request leaves it open for the next query. The write runs on logicHandler under the same
     * lock as the reads.
     */
    private void cacheVisibleRegion(List<LatLng> polygon, StoreListResult result) {
        Application.logicHandler.post(()->rememberRegion(polygon));
    }

    /**
     * Corners go in the order nearLeft, nearRight, farRight, farLeft so they form one outline for
     * both the containment test and the encoded polyline.
     */
    private Observable<StoreListResult> fetchStoresInRegion(VisibleRegion region, StoreRepository repository, StoreFilter listFilter) {
        List<LatLng> polygon = new ArrayList<>();
        polygon.add(region.nearLeft);
        polygon.add(region.nearRight);
        polygon.add(region.farRight);
        polygon.add(region.farLeft);

        // Example: after one view is loaded, zooming in keeps all four new corners inside its
        // polygon and the fetch is skipped; panning so one corner leaves it starts a new search.
        // Each earlier region is tested alone, so a view spread over two of them is fetched again.
        synchronized (visitedRegions) {
            for (List<LatLng> previousRegion : visitedRegions) {
                boolean insideRegion = true;
                for (LatLng point : polygon) {
                    // If point is not inside of previous polygon, then we do not skip this region
                    if (!PolyUtil.containsLocation(point, previousRegion, true)) {
                        insideRegion = false;
                        break;
                    }
                }
                if (insideRegion) {
                    // The null item flows to showFetchedStores, which returns on it.
                    return Observable.just(null);
                }
            }
        }

        String polygonString = AddressFormatter.encodePolyline(polygon);
        // The visible outline is sent as an encoded polyline condition added to the saved filter.
        listFilter.addFilter(new Filter(polygonString, FilterField.POLYLINE.selectorValue, Filter.FilterOperator.EXISTS, Filter.FilterLogic.AND));

        // The result carries the filter's location and the current login state along with the
        // stores.
        return repository.searchStores(listFilter, 0, 100, null)
                .map((insideRegionStores) -> new StoreListResult(insideRegionStores, listFilter.getLocation(), Auth.isLoggedIn()))
                .doOnNext((rs) -> cacheVisibleRegion(polygon, rs));
    }

    /**
     * Markers are added only once the map exists and has loaded; results arriving earlier are not
     * shown, though their region is still remembered.
     */
    private void showFetchedStores(StoreListResult stores) {
        if (stores == null) return;

        swipeRefresh.setRefreshing(false);
        if (googleMap != null && loaded) {
            addStoreMarkers(stores.stores);
        }
    }

    private void showFetchError(Throwable e) {
        ErrorMessages.createErrorDialog(e, getActivity());
    }

    /**
     * Beyond 200 entries the oldest polygon is dropped, which keeps the list bounded and lets
     * long-past regions be fetched again.
     */
    private void rememberRegion(List<LatLng> polygon) {
        synchronized (visitedRegions) {
            visitedRegions.add(polygon);
            if (visitedRegions.size() > 200) {
                visitedRegions.remove(0);
            }
        }
    }

    /**
     * There is no region before the map is set, and the query is skipped then.
     */
    private void loadVisibleRegion() {
        VisibleRegion region = getVisibleRegion();
        if (region != null) {
            updateVisibleRegion(region);
        }
    }

    /**
     * A null location is ignored; address picks animate, while initial positioning jumps straight
     * to the spot.
     */
    private void moveCamera(LatLng location, boolean animate) {
        if (location == null) return;

        if (animate) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, DEFAULT_ZOOM));
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, DEFAULT_ZOOM));
        }
    }

    public static StoreOnMapSelectionFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_store_map);

        StoreOnMapSelectionFragment fragment = new StoreOnMapSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The location can arrive after the view is gone; the null-view check stops the camera move
     * then.
     */
    private void moveToLocation(CustomerAddress location) {
        if (getView() == null) return;

        moveCamera(new LatLng(location.getLatitude(), location.getLongitude()), false);
    }

    /**
     * Each idle restarts the 200 ms timer, so a burst of pans ends in one query for the last
     * region.
     */
    private void updateVisibleRegion(VisibleRegion region) {
        swipeRefresh.setRefreshing(true);
        DebounceUtils.debounce(() -> loadStoresInRegion(region), 200, lock);
    }

    /**
     * The saved filter loads first, then the region check and search run on the IO scheduler and
     * results come back on the main thread.
     */
    private void queryStores(VisibleRegion region) {
        StoreRepository repository = session.storeRepository();

        addSubscription(
                session.storeFilterRepository().loadFilter()
                        .observeOn(DebounceUtils.IO_SCHEDULER)
                        .flatMap((b) -> fetchStoresInRegion(region, repository, b))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showFetchedStores, this::showFetchError)
        );
    }

    private void removeUserMarker() {
        if (userMarker != null) {
            userMarker.remove();
            userMarker = null;
        }
    }

    /**
     * Turns on the my-location layer when either fine or coarse permission is held; needCenter
     * only controls the my-location button. Without either permission nothing changes.
     */
    private void setMyLocationEnabled(GoogleMap googleMap, Boolean needCenter) {
        if (googleMap == null) {
            return;
        }

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(needCenter);
        }
    }

    /**
     * replace keeps one map in mapContainer, and getMapAsync calls onMapReady once the map exists.
     */
    private void addMapFragment() {
        // Get a handle to the Map Fragment
        SupportMapFragment map = new SupportMapFragment();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.mapContainer, map, null)
                .commitAllowingStateLoss();
        map.getMapAsync(this);
    }

    /**
     * Two passes: the first collects stores with a new id, recording the id and appending the
     * store; the second renders one icon per store from a shared IconGenerator, setting the name
     * first when labels are on. Stores without a location or LatLng get no marker.
     */
    private void addStoreMarkers(List<Store> stores) {
        List<Store> newStores = new ArrayList<>();
        for (Store store : stores) {
            if (!markerStoreIds.contains(store.id)) {
                newStores.add(store);
                markerStoreIds.add(store.id);
                this.stores.add(store);
            }
        }

        IconGenerator iconFactory = new IconGenerator(getContext());
        View markerView = LayoutInflater.from(getContext()).inflate(R.layout.store_v_marker, (ViewGroup) getView(), false);
        TextView markerText = markerView.findViewById(R.id.markerText);
        // Label visibility is fixed once for the whole batch from labelsVisible.
        markerText.setVisibility(labelsVisible ? View.VISIBLE : View.GONE);
        iconFactory.setContentView(markerView);
        iconFactory.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent)));

        for (Store store : newStores) {
            LatLng latlng = null;
            StoreLocation storeLocation = store.location;
            if (storeLocation != null) {
                latlng = storeLocation.toLatLng();
            }
            if (latlng == null) {
                continue;
            }

            if (labelsVisible) {
                markerText.setText(store.name);
            }

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latlng)
                    .title(store.name)
                    .icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon()));

            Marker newMarker = googleMap.addMarker(markerOptions);

            markerStores.put(newMarker, store);
        }
    }

    /**
     * Rebuilds the icon of every existing marker with labels shown or hidden, reusing one inflated
     * view and setting each store's name before rendering.
     */
    private void updateMarkerLabels(boolean showingLabels) {
        IconGenerator iconFactory = new IconGenerator(getContext());
        View markerView = LayoutInflater.from(getContext()).inflate(R.layout.store_v_marker, (ViewGroup) getView(), false);
        TextView markerText = markerView.findViewById(R.id.markerText);
        markerText.setVisibility(showingLabels ? View.VISIBLE : View.GONE);
        iconFactory.setContentView(markerView);
        iconFactory.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent)));

        for (Marker marker : markerStores.keySet()) {
            Store store = markerStores.get(marker);
            if (showingLabels) {
                markerText.setText(store.name);
            }
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon()));
        }
    }

    private void moveToUserLocation() {
        // The last known location may be null; the camera then stays where it is.
        CustomerAddress location = session.locationProvider().getLastLocation();
        if (location != null) {
            moveCamera(new LatLng(location.getLatitude(), location.getLongitude()), false);
        }
    }

    /**
     * A null location is ignored; an existing pin is moved instead of adding a second one.
     */
    private void setUserMarker(LatLng location) {
        if (location == null) return;

        if (userMarker != null) {
            userMarker.setPosition(location);
        } else {
            MarkerOptions userMarkerOptions = new MarkerOptions().position(location);
            userMarker = googleMap.addMarker(userMarkerOptions);
        }
    }

    /**
     * This fragment is added to the list fragment's child manager, so its parent is that list.
     */
    private StoreListSelectionFragment getListFragment() {
        return (StoreListSelectionFragment) getParentFragment();
    }

    private void onCameraIdle() {
        // Example: zoom 15.0 hides labels and 15.5 shows them; icons are rebuilt only when this
        // result flips.
        boolean shouldShowLabels = googleMap.getCameraPosition().zoom > DEFAULT_ZOOM;
        if (labelsVisible != shouldShowLabels) {
            labelsVisible = shouldShowLabels;
            updateMarkerLabels(shouldShowLabels);
        }

        loadVisibleRegion();
    }

    /**
     * Wired to camera move start: cancels a pending region query so it cannot fire for a region
     * the camera is leaving.
     */
    private void onMapClick(int i) {
        DebounceUtils.cancel(lock);
    }

    public VisibleRegion getVisibleRegion() {
        if (googleMap != null) {
            return googleMap.getProjection().getVisibleRegion();
        }
        return null;
    }

    /**
     * Ignored until the map has loaded. Otherwise the old pin is removed and, for a non-null
     * address, a pin is set and the camera animates to it; an address without a LatLng gives
     * neither, since both helpers ignore null.
     */
    public void showSelectedLocation(AddressInfo address) {
        if (loaded) {
            removeUserMarker();
            if (address != null) {
                LatLng location = address.getLatLng();
                setUserMarker(location);
                moveCamera(location, true);
            }
        }
    }

    //<editor-fold desc="Overrides">
    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected void bindViews(View view) {
        // The refresh layout is hidden and disabled; only its refreshing flag is set by the query
        // code.
        swipeRefresh = (SwipeRefreshLayout) findView(R.id.map_refresh);
        swipeRefresh.setEnabled(false);
        swipeRefresh.setVisibility(View.GONE);
    }

    @Override
    public void onMapReady(GoogleMap mapReady) {
        // The map can be delivered after the view is destroyed; it is then not kept.
        if (getView() == null) {
            return;
        }

        googleMap = mapReady;
        setMyLocationEnabled(googleMap, true);

        googleMap.getUiSettings().setZoomControlsEnabled(true);
        // The selected address is read once here, and onCameraReady receives this snapshot.
        AddressInfo selectedLocation = getListFragment().getSelectedLocation();
        LatLng location = null;
        if (selectedLocation != null) {
            location = selectedLocation.getLatLng();
        }
        LatLng locationReceived = location;
        googleMap.setOnMapLoadedCallback(() -> onCameraReady(selectedLocation, locationReceived));


        // getInfoWindow returning null keeps the default frame, filled here with the store name
        // and formatted address; for a marker with no store, getInfoContents returns null and the
        // default contents are used.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker marker) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.browse_map_info_window, null);
                // for storename and address data
                TextView txtStoreName = view.findViewById(R.id.map_storeName);
                TextView txtAddress = view.findViewById(R.id.map_storeAddress);
                Store store = markerStores.get(marker);
                if (store != null) {
                    txtStoreName.setText(store.name);
                    txtAddress.setText(AddressFormatter.format(store.location));
                    return view;
                }
                return null;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }
        });

        googleMap.setOnInfoWindowClickListener(this::onInfoWindowClick);

        // Without selected coordinates, the camera jumps to the last known location and then to
        // the first non-null fix from observeLocation.
        if (location != null) {
            moveCamera(location, false);
        } else {
            moveToUserLocation();
            addSubscription(
                    session.locationProvider().observeLocation(getActivity())
                            .filter((location1) -> location1 != null)
                            .take(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::moveToLocation, ErrorLogger::logException)
            );
        }
    }

    /**
     * Hiding turns off the my-location button; showing again reruns onCameraIdle to refresh labels
     * and query the current region.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (googleMap != null && loaded) {
            setMyLocationEnabled(googleMap, !hidden);
            if (!hidden) {
                onCameraIdle();
            }
        }
    }

    /**
     * A new view resets loaded, the marker lookup, the seen ids and the visited regions before
     * addMapFragment creates a fresh map, so nothing from an earlier map is assumed present.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Application.getInstance().getSdkHelper().requestPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ).subscribe(this::enableMyLocation, ErrorLogger::logException);

        MarkerViewFactory.applyInsets(view.findViewById(R.id.mapContainer), 0);
        loaded = false;
        markerStores = new HashMap<>();
        markerStoreIds.clear();
        synchronized (visitedRegions) {
            visitedRegions.clear();
        }
        addMapFragment();
    }
    //</editor-fold>
}
