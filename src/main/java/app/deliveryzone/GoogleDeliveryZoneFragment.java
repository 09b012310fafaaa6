/*
 * Shows delivery zones on a Google map and an info window for a tapped zone. onViewCreated adds a
 * SupportMapFragment and requests the map. onMapReady stores the map, and setupMap subscribes to
 * the tenant, whose store id drives a delivery-zone request. The response is drawn as polygons,
 * and then the camera moves to the zones' computed center and zoom. Because loading starts only
 * from onMapReady, map is already set when drawing begins; map taps look the point up in the
 * loaded zones and show an info window on an invisible marker, which a tap on that window removes.
 */
package app.deliveryzone;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.MarkerViewFactory;
import com.mirotra.customer.core.store.network.model.DeliveryZone;
import com.mirotra.customer.core.store.network.model.DeliveryZonesRequest;
import com.mirotra.customer.core.store.network.model.DeliveryZonesResponse;
import com.mirotra.customer.core.store.network.model.Tenant;
import com.yumasoft.ypos.aist.customer.R;

import app.common.analytics.Analytics;
import app.deliveryzone.model.DeliveryZoneInfo;
import app.deliveryzone.util.DeliveryZoneUtils;
import app.location.LocationProvider;
import app.common.model.Currency;
import app.network.ErrorLogger;
import app.ui.base.BaseDrawerActivity;
import app.ui.fragment.BaseFragment;
import app.core.result.PaymentResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GoogleDeliveryZoneFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnInfoWindowClickListener {

	public static final String TAG = "DeliveryZoneGoogleMapFragment";

	/**
	 * Set in onMapReady; every drawing and camera method reads it.
	 */
	private GoogleMap map;
	/**
	 * Default zoom, replaced by DeliveryZoneUtils.calculateZoom once zones arrive; moveCamera
	 * reads it at the moment the camera actually moves.
	 */
	private float zoom = 12f;
	/**
	 * Holds the tenant's currency, which is handed to each zone info view.
	 */
	private Currency store;
	/**
	 * Latest marker created by onMapClick, kept so the next click can remove it.
	 */
	private Marker marker;
	/**
	 * Last non-empty zone list received; onMapClick searches it, and it stays null until a
	 * response arrives.
	 */
	private List<DeliveryZone> zones;

	@Override
	protected String getScreenName() {
		return TAG;
	}

	/**
	 * Animates to the point at the current zoom; any exception from the map is logged instead of
	 * thrown.
	 */
	private void moveCamera(LatLng latLng) {
		try {
			final CameraPosition position = new CameraPosition.Builder()
					.target(latLng)
					.zoom(zoom)
					.build();
			map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}

	/**
	 * A null location is ignored; otherwise the move waits until the map reports it has loaded.
	 */
	private void centerOnLocation(Location location) {
		if (location == null) return;
		final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

		map.setOnMapLoadedCallback(() -> moveCamera(latLng));
	}

	public static GoogleDeliveryZoneFragment newInstance() {
		Bundle arguments = new Bundle();
		// The layout resource travels in the fragment arguments under "layoutIdArg".
		arguments.putInt("layoutIdArg", R.layout.delivery_zone_google_map);
		GoogleDeliveryZoneFragment fragment = new GoogleDeliveryZoneFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	private void setupMap() {
		if (map == null) {
			ErrorLogger.logDebug(TAG, "skip setupMap: map is null");
			return;
		}
		map.getUiSettings().setZoomControlsEnabled(true);
		loadDeliveryZones();
	}

	/**
	 * Each ring of each zone becomes its own polygon, filled and stroked in the zone's color, and
	 * zones without geometry are skipped. The click listener is registered only once a ring is
	 * drawn, so taps do nothing while no zone is shown.
	 */
	private void drawZones(List<DeliveryZone> zones) {
		if (zones == null || zones.isEmpty()) return;
		List<LatLng> poly = new ArrayList<>();
		for (int i = 0; i < zones.size(); i++) {
			DeliveryZone zone = zones.get(i);
			List<List<LatLng>> geometry = zone.getPolygons();
			if (geometry == null || geometry.isEmpty()) continue;
			for (List<LatLng> ring : geometry) {
				poly.addAll(ring);
				PolygonOptions polygonOpts = new PolygonOptions();
				polygonOpts.addAll(ring);
				polygonOpts.fillColor(zone.color);
				polygonOpts.strokeColor(zone.color);
				//noinspection ResultOfMethodCallIgnored
				map.addPolygon(polygonOpts);
				map.setOnMapClickListener(this);
			}
		}
	}

	private void loadDeliveryZones() {
		addSubscription(Application.getAppComponent().serviceTenantProvider().getTenantObservable().subscribe(this::handleStore));
	}

	private void onZonesLoaded(PaymentResult paymentResult) {
		// A null result, null data or an empty zone list leaves the map unchanged; the data is
		// read as a DeliveryZonesResponse.
		if (paymentResult != null && paymentResult.data != null && ((DeliveryZonesResponse) paymentResult.data).zones.size() > 0) {
			zones = ((DeliveryZonesResponse) paymentResult.data).zones;
			drawZones(zones);
			// The zoom is updated before centering so the deferred camera move uses the zones'
			// zoom rather than the default.
			zoom = DeliveryZoneUtils.calculateZoom(zones);
			final Location center = DeliveryZoneUtils.calculateCenter(zones);
			centerOnLocation(center);
		}
	}

	private void handleStore(Tenant tenant) {
		// A tenant without a store id makes no request; every other emitted tenant starts a new
		// request for the current date.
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
	public void onMapClick(final LatLng latLng) {
		// zone is null when the tap falls outside every loaded zone, and then the only effect is
		// removing the previous marker.
		final DeliveryZoneInfo zone = DeliveryZoneUtils.findZone(latLng, zones);
		// The previous marker is removed only while its info window is open.
		if (marker != null && marker.isInfoWindowShown()) {
			marker.remove();
		}
		if (zone != null) {
			// hack to prevent actual marker drawing
			Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
			bitmap.eraseColor(Color.TRANSPARENT);

			MarkerOptions markerOptions = new MarkerOptions()
					.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
					.position(latLng);
			marker = map.addMarker(markerOptions);
			// The adapter captures this tap's zone and point, and building the window also
			// re-centers the camera on the tapped point.
			map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
				@Override
				public View getInfoWindow(Marker shownMarker) {
					centerOnLocation(LocationProvider.createLocation(latLng.latitude, latLng.longitude));
					return MarkerViewFactory.createZoneInfoView(getContext(), zone, store, false);
				}

				// The map consults this only when getInfoWindow returns null.
				@Override
				public View getInfoContents(Marker shownMarker) {
					return null;
				}
			});
			marker.showInfoWindow();
			// onInfoWindowClick removes whichever marker's window was tapped.
			map.setOnInfoWindowClickListener(this);
		}
	}

	@Override
	public void onInfoWindowClick(Marker clickedMarker) {
		clickedMarker.remove();
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		map = googleMap;
		setupMap();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Analytics.trackScreen("mirotra.customer.deliveryzone");

		BaseDrawerActivity activity = getDrawerActivity();
		Toolbar toolbar = (Toolbar) view.findViewById(R.id.app_toolbar);
		activity.setToolbar(toolbar);
		toolbar.setTitle(getString(R.string.navDrawer_delivery_zones));

		SupportMapFragment mapFragment = new SupportMapFragment();
		FragmentManager fm = getChildFragmentManager();
		// commitAllowingStateLoss lets the transaction run even after state is saved; getMapAsync
		// then leads to onMapReady.
		fm.beginTransaction().replace(R.id.mapContainer, mapFragment, null).commitAllowingStateLoss();
		mapFragment.getMapAsync(this);
	}
}
