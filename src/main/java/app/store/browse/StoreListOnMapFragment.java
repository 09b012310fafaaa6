/*
 * Shows the presenter's stores as Google Maps markers and reports the visible region back to the
 * presenter. onViewCreated resets state and attaches a SupportMapFragment. onMapReady(GoogleMap)
 * stores the map, enables location and zoom controls and centres on the user. Once the map has
 * loaded, the private onMapReady pushes the region, draws markers and starts watching camera
 * idles. The presenter, reached through the host activity, drives showLoading, showStores,
 * showPage and showError, and markers are redrawn only when googleMap is set and mapReady is true,
 * with markerStores linking each drawn marker to its store for taps and info windows.
 */
package app.store.browse;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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
import com.google.maps.android.ui.IconGenerator;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.store.result.StoreListResult;
import app.store.list.StoreListComponent;
import app.filter.apply.StoreListPresenter;
import app.filter.model.FilterViewModelContract;
import app.network.AddressFormatter;
import app.network.Dialogs;
import app.network.IntentNavigator;
import app.network.LoadingIndicators;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreListOnMapFragment extends BaseFragment implements OnMapReadyCallback, FilterViewModelContract {
    public static final String      TAG                = "StoreListOnMapFragment";
    public static final int         DEFAULT_ZOOM       = 15;
    private        Button           searchButton;
    private        SupportMapFragment mapFragment;
    private        GoogleMap        googleMap;
    /**
     * Filled only by renderMarkers and cleared there on each call; it is created in onViewCreated,
     * so it is null until the view exists.
     */
    private        Map<Marker, Store> markerStores;
    private        List<Store>     stores             = new ArrayList<>();
    /**
     * Set once the map has finished loading; store updates that arrive earlier are kept in stores
     * and drawn by the private onMapReady.
     */
    private        boolean          mapReady;
    /**
     * Whether markers currently show name labels; compared with the zoom level on each camera idle
     * so icons are rebuilt only when the label state flips.
     */
    private        boolean          zoomedIn;
    private        SwipeRefreshLayout refreshLayout;

    /**
     * Info-window clicks land here; markers with no entry in markerStores are ignored.
     */
    private void onMarkerTapped(Marker marker) {
        Store store = markerStores.get(marker);
        if (store != null) IntentNavigator.openStoreMenu(requireActivity(), store.id);
    }

    /**
     * Both notify methods do nothing before the map exists, because getVisibleRegion then returns
     * null. This one asks the presenter to locate within the region, while the idle variant asks
     * it to reload.
     */
    private void notifyMapRegionMoved() {
        VisibleRegion region = getVisibleRegion();
        if (region != null) getRegionController().locateWithSelection(region);
    }

    public static StoreListOnMapFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.browse_f_map);
        StoreListOnMapFragment fragment = new StoreListOnMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void notifyMapRegionIdle() {
        VisibleRegion region = getVisibleRegion();
        if (region != null) getRegionController().reloadWithSelection(region);
    }

    private void enableMyLocation(GoogleMap map, Boolean isEnabled) {
        // Compares both fine and coarse permission checks with PERMISSION_GRANTED (0), and either
        // grant is enough. When allowed, the location layer is always switched on, and isEnabled
        // only toggles the my-location button.
        if (map != null && (androidx.core.content.ContextCompat.checkSelfPermission(requireContext(),
                                                     "android.permission.ACCESS_FINE_LOCATION") == 0 ||
                androidx.core.content.ContextCompat.checkSelfPermission(requireContext(),
                                          "android.permission.ACCESS_COARSE_LOCATION") == 0)) {
            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(isEnabled);
        }
    }

    private void initMapFragment() {
        mapFragment = new SupportMapFragment();
        // commitAllowingStateLoss attaches the child map fragment even after state was saved;
        // getMapAsync then calls back onMapReady(GoogleMap).
        getChildFragmentManager().beginTransaction().replace(R.id.mapContainer, mapFragment, null).commitAllowingStateLoss();
        mapFragment.getMapAsync(this);
    }

    private void renderMarkers(GoogleMap map, List<Store> items, boolean showLabel) {
        // One template view and icon generator serve every marker: the label text is swapped
        // before each makeIcon call, so each bitmap captures the current store's name.
        IconGenerator clusterIconGenerator = new IconGenerator(getContext());

        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_v_marker,
                                                              (ViewGroup) getView(), false);
        TextView textView = view.findViewById(R.id.markerText);
        textView.setVisibility(showLabel ? View.VISIBLE : View.GONE);
        clusterIconGenerator.setContentView(view);
        clusterIconGenerator.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent)));
        // Old markers are removed from the map before the lookup is cleared; otherwise they would
        // stay visible with no store behind them.
        for (Marker marker : markerStores.keySet()) {
            marker.remove();
        }
        markerStores.clear();
        for (Store s : items) {
            LatLng location = null;
            if (s.location != null) {
                location = s.location.toLatLng();
            }
            // Stores without a location, or whose location gives no LatLng, get no marker.
            if (location == null) continue;
            if (showLabel) textView.setText(s.name);
            Marker marker = map.addMarker(new MarkerOptions().position(location)
                                        .title(s.name)
                                        .icon(BitmapDescriptorFactory.fromBitmap(clusterIconGenerator.makeIcon())));
            markerStores.put(marker, s);
        }
        // Returning null from getInfoWindow keeps the default frame and uses getInfoContents for
        // its body; a marker with no store returns null contents and falls back to the default.
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker marker) {
                View view = requireActivity().getLayoutInflater()
                                             .inflate(R.layout.browse_map_info_window, null);
                TextView storeName = view.findViewById(R.id.map_storeName);
                TextView storeAddress = view.findViewById(R.id.map_storeAddress);

                Store store = markerStores.get(marker);
                if (store != null) {
                    storeName.setText(store.name);
                    storeAddress.setText(AddressFormatter.format(store.location));
                    return view;
                }
                return null;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }
        });
        map.setOnInfoWindowClickListener(this::onMarkerTapped);
    }

    /**
     * Rebuilds the icons of existing markers in place instead of re-adding them, using the same
     * template-and-generator approach as renderMarkers.
     */
    private void updateMarkerLabels(boolean showLabel) {
        IconGenerator clusterIconGenerator = new IconGenerator(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_v_marker,
                                                              (ViewGroup) getView(), false);
        TextView textView = view.findViewById(R.id.markerText);
        textView.setVisibility(showLabel ? View.VISIBLE : View.GONE);
        clusterIconGenerator.setContentView(view);
        clusterIconGenerator.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent)));
        for (Marker marker : markerStores.keySet()) {
            Store store = markerStores.get(marker);
            if (showLabel) textView.setText(store != null ? store.name : null);

            marker.setIcon(BitmapDescriptorFactory.fromBitmap(clusterIconGenerator.makeIcon()));
        }
    }

    private void moveToUserLocation() {
        CustomerAddress location = Application.getAppComponent()
                                       .locationProvider()
                                       .getLastLocation();
        if (location != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()),
                              DEFAULT_ZOOM));
        }
    }

    private StoreListPresenter getRegionController() {
        return ((StoreListComponent) requireActivity()).getPresenter();
    }

    private void onZoomChanged() {
        // Labels appear only above DEFAULT_ZOOM: at zoom 15 they stay hidden, and at 15.5 they
        // show. Each camera idle also hides the search button's loading indicator.
        boolean showLabel = googleMap.getCameraPosition().zoom > DEFAULT_ZOOM;
        if (zoomedIn != showLabel) {
            zoomedIn = showLabel;
            updateMarkerLabels(showLabel);
        }
        LoadingIndicators.hide(searchButton, null);
    }

    /**
     * Reports the region before drawing markers from whatever stores arrived earlier; the idle
     * listener is attached only here.
     */
    private void onMapReady() {
        mapReady = true;
        if (googleMap != null) {
            notifyMapRegionMoved();
            renderMarkers(googleMap, stores, zoomedIn);
            googleMap.setOnCameraIdleListener(this::onZoomChanged);
        }
    }

    private void onSearchClick(View view) {
        notifyMapRegionIdle();
    }

    @Override
    public void showError(Throwable t) {
        refreshLayout.setRefreshing(false);
        if (!isHidden())
            Dialogs.showMessage(getContext(), ErrorMessages.getMessage(t, requireContext())
                                                           );
    }

    @Override
    public void addStore(Store store) {

    }

    @Override
    public void showLoading() {
        LoadingIndicators.show(this.searchButton, null);
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void showStores(List<Store> stores) {
        // Appends to the list instead of replacing it, unlike showPage, which swaps the whole
        // list; markers are redrawn from the full accumulated list.
        this.stores.addAll(stores);
        if (this.googleMap != null && mapReady) {
            renderMarkers(googleMap, this.stores, zoomedIn);
        }
    }

    @Override
    public VisibleRegion getVisibleRegion() {
        return googleMap != null ? googleMap.getProjection().getVisibleRegion() : null;
    }

    @Override
    public void resetPaging() {
        if (this.googleMap != null && mapReady) {
            renderMarkers(googleMap, stores, zoomedIn);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A map that arrives after the view is gone is ignored, leaving googleMap null.
        if (getView() == null) {
            return;
        }
        this.googleMap = googleMap;
        enableMyLocation(this.googleMap, true);
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        moveToUserLocation();

        this.googleMap.setOnMapLoadedCallback(this::onMapReady);
    }

    @Override
    protected void bindViews(View rootView) {
        searchButton = (Button) findView(R.id.map_refreshSearchButton);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.map_refresh);
        // The pull gesture is disabled, so the layout serves only as a refreshing indicator driven
        // by showLoading, showPage and showError.
        refreshLayout.setEnabled(false);
        setClickListener(R.id.map_refreshSearchButton, this::onSearchClick);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the visible region is reloaded; hiding it only turns
        // off the my-location button.
        if (googleMap != null && mapReady) {
            enableMyLocation(googleMap, !hidden);
            if (!hidden) notifyMapRegionIdle();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resets map state for a fresh view; the marker lookup is recreated here, so renderMarkers
        // depends on this running first.
        mapReady = false;
        markerStores = new HashMap<>();
        initMapFragment();
    }

    @Override
    public void showPage(StoreListResult result) {
        // Replaces the list with the page's stores and stops the refresh indicator before
        // redrawing.
        stores = result.stores;
        refreshLayout.setRefreshing(false);
        if (this.googleMap != null && mapReady) {
            renderMarkers(googleMap, stores, zoomedIn);
        }
    }
}
