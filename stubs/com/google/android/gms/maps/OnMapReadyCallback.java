// Stand-in for the Google Maps SDK (play-services-maps), whose map never becomes ready under
// Robolectric: the callback SupportMapFragment.getMapAsync calls with the map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
