// Stand-in for Play services location (play-services-location / -base), which needs Google Play
// services, missing under Robolectric: the fused provider, answered from the device's
// android.location.LocationManager (under Robolectric, the positions a test or run gives it).
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers the fused-location calls from Android's LocationManager rather than Play services: the
 * last location is the newest fix by time among the enabled providers, and updates come straight
 * from each enabled provider except the passive one.
 */
public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new DeviceLocationApi();

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    /** The newest last-known position of the enabled providers, or null. */
    static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
        }
        return newest;
    }

    private static final class DeviceLocationApi implements FusedLocationProviderApi {
        private final Map<LocationListener, Runnable> requests = new HashMap<>();

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            return lastKnownLocation(client.getContext());
        }

        /** Listens to every enabled provider but the passive one, until numUpdates positions came. */
        @Override
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            removeLocationUpdates(client, listener);
            LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            android.location.LocationListener device = new android.location.LocationListener() {
                private int delivered;

                @Override
                public void onLocationChanged(Location location) {
                    if (++delivered >= request.getNumUpdates()) removeLocationUpdates(client, listener);
                    listener.onLocationChanged(location);
                }
            };
            requests.put(listener, () -> manager.removeUpdates(device));
            for (String provider : manager.getProviders(true)) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    // The request's interval becomes each provider's minimum time, with no
                    // distance limit; a real request's priority plays no part here.
                    manager.requestLocationUpdates(provider, request.getInterval(), 0f, device, Looper.getMainLooper());
                }
            }
        }

        @Override
        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            Runnable stop = requests.remove(listener);
            if (stop != null) stop.run();
        }
    }
}
