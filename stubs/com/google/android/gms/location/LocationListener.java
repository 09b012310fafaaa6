// Stand-in for Play services location (play-services-location / -base), which needs Google Play
// services, missing under Robolectric: hears new positions.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
