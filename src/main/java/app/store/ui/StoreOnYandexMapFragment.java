/*
 * Shows one store on a Yandex MapKit map: a pin, a card that appears when the pin is tapped, and
 * the store's delivery zones as coloured polygons. onCreate initialises MapKit and parses the
 * store JSON from the arguments. onViewCreated then finds the map view and, when the store has a
 * location, adds the pin, draws the zones and moves the camera to the store. onStart and onStop
 * forward to both the map view and MapKitFactory, which MapKit needs in order to render.
 */
package app.store.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonSyntaxException;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.LinearRing;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.map.PolygonMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;
import com.mirotra.customer.core.common.misc.MarkerViewFactory;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.dto.Store;
import com.mirotra.customer.core.store.network.model.DeliveryZone;
import com.yumasoft.ypos.aist.customer.R;

import app.common.constants.YandexMapInitializer;
import app.common.model.StoreMarker;
import app.network.AddressFormatter;
import app.network.ErrorLogger;
import app.network.Dialogs;
import app.network.IntentNavigator;
import app.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class StoreOnYandexMapFragment extends BaseFragment {

    private static final String TAG = "StoreOnYandexMapFragment";

    private MapView mapView;

    private Store store;


    /**
     * Each path of an area is drawn as its own polygon with no holes. An area with polygons of
     * 4 and 3 points becomes two polygons. A null area list draws nothing.
     */
    private void drawPolygons(Store store) {
        // Polygons go into the same collection as the pin, so they must be drawn after
        // addStoreMarker has cleared it.
        MapObjectCollection mapObjects = mapView.getMap().getMapObjects();
        List<DeliveryZone> areas = store.getDeliveryAreas();

        if (areas != null) {
            if (!areas.isEmpty()) {
                // Each new object is appended, so the last element is always the one just added,
                // which the colour calls below read back.
                List<PolygonMapObject> polygons = new ArrayList<>();
                for (int i = 0; i < areas.size(); i++) {

                    ArrayList<Point> pointList = new ArrayList<>();
                    DeliveryZone area = areas.get(i);
                    List<List<LatLng>> polys = area.getPolygons();
                    if (polys == null || polys.isEmpty()) {
                        continue;
                    }
                    for (List<LatLng> paths : polys) {
                        // A fresh list per path keeps one path's points out of the next polygon.
                        pointList = new ArrayList<>();
                        for (LatLng coord : paths) {
                            pointList.add(new Point(coord.latitude, coord.longitude));
                        }
                        // Outer ring only, with an empty list of inner rings, so zones have no
                        // holes.
                        polygons.add(mapObjects.addPolygon(new Polygon(new LinearRing(pointList), new ArrayList<LinearRing>())));
                        polygons.get(polygons.size() - 1).setStrokeColor(area.color);
                        polygons.get(polygons.size() - 1).setFillColor(area.color);
                    }
                }
            }
        }
    }


    private void addStoreMarker(Store store) {
        MapObjectCollection mapObjects = mapView.getMap().getMapObjects();
        // Removes every object in the collection, zones and cards included. Needs a non-null
        // store.location, which onViewCreated checks before calling.
        mapObjects.clear();

        // The user data carries the store's position, icon, name, id, description and formatted
        // address, which the tap listener reads back to build the card.
        mapObjects.addPlacemark(new Point(store.location.latitude, store.location.longitude), ImageProvider.fromResource(requireActivity(), R.drawable.ic_pin))
                .setUserData(
                        new StoreMarker(
                                store.location.latitude,
                                store.location.longitude,
                                ImageProvider.fromResource(requireActivity(), R.drawable.ic_pin),
                                store.name,
                                store.id,
                                store.description,
                                AddressFormatter.format(store.location)
                        )
                );

        // The listener is attached to the whole collection, so taps on zones also reach it; they
        // fail the StoreMarker check and are only consumed.
        mapObjects.addTapListener(markerTapListener);
    }

    /**
     * Each tap on the pin adds a new card placemark at the store's position. Tapping a card hides
     * it and returns false, so that tap is not consumed. The outer listener returns true for every
     * object it receives.
     */
    private final MapObjectTapListener markerTapListener = new MapObjectTapListener() {
        @Override
        public boolean onMapObjectTap(MapObject mapObject, Point point) {
            final Object userData = mapObject.getUserData();
            if (userData instanceof StoreMarker) {
                StoreMarker storeMarker = (StoreMarker) userData;

                mapView.getMap().getMapObjects()
                        .addPlacemark(new Point(store.location.latitude, store.location.longitude),
                                new ViewProvider(MarkerViewFactory.createView(getContext(), storeMarker))
                        ).addTapListener((placemark, point1) -> {
                            placemark.setVisible(false);
                            return false;
                        });
            }

            return true;
        }
    };


    /**
     * Zoom 14 with zero azimuth and tilt, animated smoothly over one second, with no completion
     * callback.
     */
    private void moveCameraTo(Point cameraPos) {
        mapView.getMap().move(
                new CameraPosition(cameraPos, 14.0f, 0.0f, 0.0f),
                new Animation(Animation.Type.SMOOTH, 1),
                null);
    }


    public static Fragment newInstance(String storeJson) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_yandex_map);
        args.putString("store", storeJson);

        Fragment instance = new StoreOnYandexMapFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // MapKit is initialised here, before the view holding the map is created.
        YandexMapInitializer.init(requireContext());

        // onViewCreated draws nothing without store and store.location, so a failed parse leaves
        // the map empty.
        Bundle args = getArguments();
        if (args != null) {
            String storeJson = args.getString("store");
            try {
                store = JsonUtils.getGson().fromJson(storeJson, Store.class);
            } catch (JsonSyntaxException e) {
                ErrorLogger.logInfo(storeJson);
                ErrorLogger.logException(e);
                Dialogs.showError(this, R.string.unexpected_error_occurred);
            }
        }

        if (store != null) {
            requireActivity().setTitle(store.name);
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // mapView is assigned in onViewCreated, which runs before onStart, so it is set by the
        // time it is used here.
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
    protected String getScreenName() {
        return TAG;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mapView = view.findViewById(R.id.mapview);

        // A missing store or location leaves the map empty, with no pin, no zones and no camera
        // move.
        if (store == null || store.location == null) {
            return;
        }

        // Order matters: addStoreMarker clears the collection, so zones drawn before it would be
        // lost.
        addStoreMarker(store);

        drawPolygons(store);

        moveCameraTo(new Point(store.location.latitude, store.location.longitude));
    }

}
