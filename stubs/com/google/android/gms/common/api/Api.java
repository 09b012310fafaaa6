// Stand-in for Play services location (play-services-location / -base), which needs Google Play
// services, missing under Robolectric: names a service a GoogleApiClient connects to.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
