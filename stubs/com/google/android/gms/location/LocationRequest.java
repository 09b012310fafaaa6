// Stand-in for Play services location (play-services-location / -base), which needs Google Play
// services, missing under Robolectric: how often and how many positions are wanted.
package com.google.android.gms.location;

public final class LocationRequest {
    private long interval = 3_600_000;
    private int numUpdates = Integer.MAX_VALUE;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public int getNumUpdates() {
        return numUpdates;
    }
}
