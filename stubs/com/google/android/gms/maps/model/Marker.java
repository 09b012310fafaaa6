// Stand-in for the Google Maps SDK (play-services-maps), whose map never becomes ready under Robolectric:
// a marker on the map; the map (its Host) removes it and shows its info window.
package com.google.android.gms.maps.model;

public final class Marker {
    /** The stand-in's own link from a marker to the map that holds it. */
    public interface Host {
        void remove(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);
    }

    private final Host host;
    private final String title;
    private LatLng position;
    private BitmapDescriptor icon;

    public Marker(MarkerOptions options, Host host) {
        this.host = host;
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        host.remove(this);
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }
}
