/*
 * Shows delivery zones on a Yandex MapKit map, with a placemark view describing the zone a user
 * taps. Loading starts in onCreate, before the view exists. The tenant's store id drives a zone
 * request, and the response is kept in zones, drawn if the MapView is ready, and used to move the
 * camera. onViewCreated binds the MapView, creates the placemark collection and redraws zones that
 * already arrived, so either order of view creation and response ends with polygons on screen.
 * onStart and onStop forward lifecycle calls to the MapView and MapKit.
 */
package app.deliveryzone;

import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.model.LatLng;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.LinearRing;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.map.PolygonMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.ui_view.ViewProvider;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.MarkerViewFactory;
import com.mirotra.customer.core.store.network.model.DeliveryZone;
import com.mirotra.customer.core.store.network.model.DeliveryZonesRequest;
import com.mirotra.customer.core.store.network.model.DeliveryZonesResponse;
import com.mirotra.customer.core.store.network.model.Tenant;
import com.yumasoft.ypos.aist.customer.R;

import app.common.analytics.Analytics;
import app.common.constants.YandexMapInitializer;
import app.deliveryzone.data.model.DeliveryZoneDetails;
import app.deliveryzone.model.DeliveryZoneInfo;
import app.deliveryzone.util.DeliveryZoneUtils;
import app.location.LocationProvider;
import app.common.model.Currency;
import app.network.DialogUtils;
import app.ui.base.BaseDrawerActivity;
import app.ui.fragment.BaseFragment;
import app.core.result.PaymentResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YandexDeliveryZoneFragment extends BaseFragment implements MapObjectTapListener {

	public static final String TAG = "DeliveryZoneYandexMapFragment";
	/**
	 * Null until onViewCreated; drawing and camera moves return early while it is null.
	 */
	private MapView mapView;
	private float zoom = 12f;
	/**
	 * Child collection holding only tap placemarks, so clearing it leaves the zone polygons, which
	 * live in the map's root collection, untouched.
	 */
	MapObjectCollection mapObjects;
	PlacemarkMapObject placemark;
	private Currency store;
	private List<DeliveryZone> zones;
	/**
	 * Elapsed-realtime milliseconds of the last accepted tap, used to ignore taps within one
	 * second of it.
	 */
	private long lastTapTime = 0;

	/**
	 * Moves the camera smoothly over 2 seconds to the location at the current zoom, with zero
	 * azimuth and tilt.
	 */
	private void moveToLocation(Location location) {
		if (location == null || mapView == null) return;
		final Map map = mapView.getMap();
		final CameraPosition newCamera = new CameraPosition(
				new Point(location.getLatitude(), location.getLongitude()),
				zoom, 0f, 0f
		);
		map.move(newCamera, new Animation(Animation.Type.SMOOTH, 2f), null);
	}

	public static YandexDeliveryZoneFragment newInstance() {
		Bundle arguments = new Bundle();
		arguments.putInt("layoutIdArg", R.layout.delivery_zone_yandex_map);
		YandexDeliveryZoneFragment fragment = new YandexDeliveryZoneFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * Does nothing before the view is created. Every ring of a zone is drawn as its own polygon.
	 */
	private void drawZones(List<DeliveryZone> zones) {
		if (mapView == null) return;
		final Map map = mapView.getMap();
		// Polygons go into the map's root collection, not into the mapObjects field.
		final MapObjectCollection mapObjects = map.getMapObjects();
		if (zones == null || zones.isEmpty()) return;
		List<PolygonMapObject> allPolygons = new ArrayList<>();
		for (int i = 0; i < zones.size(); i++) {
			DeliveryZone zone = zones.get(i);
			List<List<LatLng>> geometry = zone.getPolygons();
			if (geometry == null || geometry.isEmpty()) continue;
			for (List<LatLng> ring : geometry) {
				List<Point> friendFigurePoints = new ArrayList<>();
				for (LatLng point: ring) {
					friendFigurePoints.add(new Point(point.latitude, point.longitude));
				}
				// The empty list gives the polygon no inner rings.
				Polygon polygon = new Polygon(new LinearRing(friendFigurePoints), new ArrayList());
				PolygonMapObject zonePolygon = mapObjects.addPolygon(polygon);
				allPolygons.add(zonePolygon);
				zonePolygon.setStrokeColor(zone.color);
				zonePolygon.setFillColor(zone.color);
				// The fragment handles taps on each polygon.
				zonePolygon.addTapListener(this);
				// Each detail overwrites the user data, so the polygon keeps the info of the
				// zone's last detail; a zone with no details gets none, and taps on it show
				// nothing.
				for (DeliveryZoneDetails geoZone: zone.details) {
					zonePolygon.setUserData(new DeliveryZoneInfo(geoZone.name, geoZone.deliveryPrice, geoZone.minOrderAmount, geoZone.deliveryTime));
				}
			}
		}
	}

	private void loadDeliveryZones() {
		addSubscription(Application.getAppComponent().serviceTenantProvider().getTenantObservable().subscribe(this::handleStore));
	}

	private void onZonesLoaded(PaymentResult paymentResult) {
		if (paymentResult != null && paymentResult.data != null && ((DeliveryZonesResponse) paymentResult.data).zones.size() > 0) {
			zones = ((DeliveryZonesResponse) paymentResult.data).zones;
			drawZones(zones);
			// Zoom is set before moving so the camera uses the zones' zoom rather than the
			// default.
			zoom = DeliveryZoneUtils.calculateZoom(zones);
			final Location center = DeliveryZoneUtils.calculateCenter(zones);
			moveToLocation(center);
		} else {
			// A null result, null data or an empty zone list shows an unavailable message instead
			// of drawing.
			DialogUtils.showMessageDialog(requireContext(), getString(R.string.info_message), getString(R.string.delivery_zones_unavailable));
		}
	}

	private void handleStore(Tenant tenant) {
		if (tenant == null || tenant.getStoreId() == null) return;
		store = tenant.currency;
		addSubscription(Application.getAppComponent().serviceLocationNetwork()
				.getDeliveryZones(
						new DeliveryZonesRequest(
								tenant.id,
								new Date(), tenant.getStoreId()
						)
				)
				.subscribe(this::onZonesLoaded));
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the MapView is inflated, because onCreate precedes onViewCreated.
		YandexMapInitializer.init(requireContext());
		loadDeliveryZones();
	}

	@Override
	public boolean onMapObjectTap(@NonNull MapObject mapObject, @NonNull Point point) {
		// Clearing happens before the debounce check, so even an ignored tap closes the open
		// placemark.
		if (mapObjects != null) {
			mapObjects.clear();
		}
		// Example: a tap 800 ms after the last accepted one returns here without updating
		// lastTapTime.
		if (SystemClock.elapsedRealtime() - lastTapTime < 1000) {
			return true;
		}
		lastTapTime = SystemClock.elapsedRealtime();
		Object userData = mapObject.getUserData();
		// User data only marks the object as a zone; the info shown comes from findZone on the
		// tapped point, and a point outside every loaded zone shows nothing.
		if (userData instanceof DeliveryZoneInfo) {
			DeliveryZoneInfo zone = DeliveryZoneUtils.findZone(LocationProvider.toLatLng(point), zones);
			if (zone == null) return true;
			placemark = mapObjects.addPlacemark(
					new Point(point.getLatitude(), point.getLongitude()),
					new ViewProvider(MarkerViewFactory.createZoneInfoView(getContext(), zone, store, true))
			);
			// Tapping the placemark hides it, and it stays in the collection until the next clear.
			placemark.addTapListener((mapObject1, point1) -> {
				mapObject1.setVisible(false);
				return true;
			});
			Map map = mapView.getMap();
			map.move(
					new CameraPosition(point, zoom, 0f, 0f),
					new Animation(Animation.Type.LINEAR, 1f), null
			);
		}
		// Returning true marks each tap as handled, so it is not passed on to objects underneath.
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// mapView is set in onViewCreated, which runs before onStart.
		mapView.onStart();
		MapKitFactory.getInstance().onStart();
	}

	@Override
	public void onStop() {
		// The MapView and MapKit are stopped before the fragment's own stop.
		mapView.onStop();
		MapKitFactory.getInstance().onStop();
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Analytics.trackScreen("mirotra.customer.deliveryzone");

		mapView = view.findViewById(R.id.mapview);
		BaseDrawerActivity activity = getDrawerActivity();
		Toolbar toolbar = (Toolbar) view.findViewById(R.id.app_toolbar);
		activity.setToolbar(toolbar);
		toolbar.setTitle(getString(R.string.navDrawer_delivery_zones));
		// A new collection is created each time the view is created, and later taps clear only
		// this one.
		mapObjects = mapView.getMap().getMapObjects().addCollection();
		// Zones that arrived while there was no view were skipped by drawZones, so they are drawn
		// here with the zoom already computed.
		if (zones != null) {
			drawZones(zones);
			moveToLocation(DeliveryZoneUtils.calculateCenter(zones));
		}
	}

	@Override
	protected String getScreenName() {
		return TAG;
	}
}
