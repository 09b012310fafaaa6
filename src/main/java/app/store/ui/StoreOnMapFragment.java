/*
 * Shows one store on a Google map, with its marker, its info window and its coloured delivery
 * zones. The store comes as JSON in the arguments and is parsed in onViewCreated. That method also
 * sets the activity title and adds a child SupportMapFragment whose getMapAsync calls back
 * onMapReady. onMapReady draws at once only when the store has no delivery zones; in every case it
 * registers an on-loaded callback that draws again through onMapReadyDeferred. drawStoreAreas adds
 * the zone polygons, resets the marker, installs the info-window adapter and moves the camera,
 * fitting the view to the zones when there are any.
 */
package app.store.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.model.MarkerStyle;
import com.mirotra.customer.core.store.network.dto.Store;
import com.mirotra.customer.core.store.network.model.DeliveryZone;
import com.yumasoft.ypos.aist.customer.R;

import app.network.AddressFormatter;
import app.network.ErrorLogger;
import app.network.Dialogs;
import app.network.IntentNavigator;
import app.ui.fragment.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreOnMapFragment extends BaseFragment implements OnMapReadyCallback {

    private static final String TAG = "StoreOnMapFragment";

    private Store store;
    private SupportMapFragment mapFragment;

    /**
     * Maps each marker on the map to its store so the info-window adapter can look the store up.
     * It is created in onViewCreated before the map is requested and holds at most one entry,
     * since addStoreMarker clears it first.
     */
    private Map<Marker, Store> markerStores;


    /**
     * With a bounds builder holding zone coordinates, adds the store point and animates to fit
     * them all with 70 pixels of padding; without one, jumps to the store at zoom 13. A store with
     * no location leaves the camera where it is.
     */
    private void moveCameraToStore(GoogleMap map, Store store, LatLngBounds.Builder boundsBuilder) {
        LatLng storeLatLng = null;
        if (store != null && store.location != null) {
            storeLatLng = store.location.toLatLng();
        }

        if (storeLatLng != null) {
            if (boundsBuilder != null) {
                boundsBuilder.include(storeLatLng);
                // newLatLngBounds needs the map to have been laid out, which is why zone drawing
                // waits for the map-loaded callback.
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 70));
            } else {
                float zoom = 13.0f;
                map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(storeLatLng).zoom(zoom).build()));
            }
        }
    }

    private void onMapReadyDeferred(GoogleMap map) {
        // The map can finish loading after the fragment is gone, so drawing is skipped when
        // isAlive reports false.
        if (!isAlive())
            return;

        drawStoreAreas(map);
    }

    /**
     * The store travels as a JSON string under "store"; onViewCreated parses it back.
     */
    public static Fragment newInstance(String storeJson) {
        StoreOnMapFragment instance = new StoreOnMapFragment();

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_restaurants_map);
        args.putString("store", storeJson);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    private void addStoreMarker(GoogleMap map, Store store) {

        // drawStoreAreas can run twice for one map, once from onMapReady and once after loading,
        // so old markers are removed first to keep a single pin.
        for (Marker m : markerStores.keySet()) {
            m.remove();
        }
        markerStores.clear();

        LatLng storeLocation = null;
        if (store.location != null) {
            storeLocation = store.location.toLatLng();
        }
        if (storeLocation != null) {

            MarkerStyle markerStyle = store.markerStyle;
            // A store without a marker style gets the default pin.
            int markerRes = markerStyle == null ? R.drawable.ic_pin : markerStyle.getMarkerResource();

            Marker marker = map.addMarker(new MarkerOptions()
                    .position(storeLocation)
                    .title(store.name)
                    .icon(BitmapDescriptorFactory.fromResource(markerRes)));

            markerStores.put(marker, store);
        }
    }

    private void drawStoreAreas(GoogleMap map) {
        if (store != null) {

            LatLngBounds.Builder boundsBuilder = null;

            // If every area has null or empty polygons, the builder ends up holding only the store
            // point that moveCameraToStore adds.
            List<DeliveryZone> areas = store.getDeliveryAreas();

            if (areas != null && !areas.isEmpty()) {

                boundsBuilder = LatLngBounds.builder();

                for (int i = 0; i < areas.size(); i++) {

                    DeliveryZone area = areas.get(i);

                    List<List<LatLng>> areaPolygons = area.getPolygons();
                    if (areaPolygons == null || areaPolygons.isEmpty()) {
                        continue;
                    }
                    // Each path is its own polygon, filled and stroked in the zone colour, and
                    // each of its points widens the camera bounds.
                    for (List<LatLng> paths : areaPolygons) {
                        for (LatLng coord : paths) {
                            boundsBuilder.include(coord);
                        }

                        PolygonOptions polygon = new PolygonOptions();
                        polygon.addAll(paths);
                        polygon.fillColor(area.color);
                        polygon.strokeColor(area.color);
                        map.addPolygon(polygon);
                    }
                }
            }

            addStoreMarker(map, store);

            // Installed on each draw, replacing any earlier adapter. Returning null from
            // getInfoWindow keeps the default window frame; getInfoContents supplies the inner
            // view, or null (default contents) for a marker not in markerStores.
            map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoContents(Marker marker) {
                    LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                    View infoWindow = layoutInflater.inflate(R.layout.browse_map_info_window, null);

                    TextView nameView = infoWindow.findViewById(R.id.map_storeName);
                    TextView addressView = infoWindow.findViewById(R.id.map_storeAddress);

                    //Set info from Store
                    Store store = markerStores.get(marker);
                    if (store != null) {
                        nameView.setText(store.name);
                        addressView.setText(AddressFormatter.format(store.location));
                        return infoWindow;
                    }

                    return null;
                }

                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }
            });

            moveCameraToStore(map, store, boundsBuilder);
        }
    }


    @Override
    public void onMapReady(GoogleMap map) {

        // The callback can come after the view is destroyed, and nothing is drawn for a store that
        // failed to parse.
        if (getView() == null || store == null) {
            return;
        }

        map.getUiSettings().setZoomControlsEnabled(true);

        // With no zones, the marker and the zoom-13 camera need no layout, so they are drawn right
        // away; zones wait for onMapReadyDeferred because fitting bounds needs a laid-out map.
        List<DeliveryZone> areas = store.getDeliveryAreas();
        if (areas == null || areas.isEmpty()) {
            drawStoreAreas(map);
        }

        map.setOnMapLoadedCallback(() -> StoreOnMapFragment.this.onMapReadyDeferred(map));
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created before getMapAsync, so the marker map exists when drawing starts.
        markerStores = new HashMap<>();

        Bundle args = getArguments();
        if (args != null) {
            String storeJson = args.getString("store");
            // A malformed string is logged and reported in an error dialog; store stays null, so
            // onMapReady draws nothing.
            try {
                store = JsonUtils.getGson().fromJson(storeJson, Store.class);
            } catch (JsonSyntaxException e) {
                ErrorLogger.logInfo(storeJson);
                ErrorLogger.logException(e);
                Dialogs.showError(this, R.string.unexpected_error_occurred);
            }
        }

        if (store != null) {
            getActivity().setTitle(store.name);
        }

        mapFragment = new SupportMapFragment();

        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost of it possibly being lost on restore.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.mapContainer, mapFragment, null)
                .commitAllowingStateLoss();

        mapFragment.getMapAsync(this);
    }
}
