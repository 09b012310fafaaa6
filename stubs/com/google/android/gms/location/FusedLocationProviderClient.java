// Stand-in for Play services location (play-services-location / -base), which needs Google Play
// services, missing under Robolectric: the device's last known position as a (served) Task.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /** The newest position the device's LocationManager knows, or null. */
    public Task<Location> getLastLocation() {
        return Tasks.forResult(LocationServices.lastKnownLocation(context));
    }

    public Task<Void> flushLocations() {
        return Tasks.forResult(null);
    }
}
