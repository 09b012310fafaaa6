// Stand-in for the Google Maps SDK (play-services-maps): the map's view of the world, in Web
// Mercator with 256 dp tiles, from the camera and the map view's size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Works out screen geometry itself in Web Mercator and ignores the camera's tilt and bearing, so
 * the visible region is an upright rectangle even where the real map's, under a tilted camera, is
 * not.
 */
public final class Projection {
    private static final float MAX_ZOOM = 21f;
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final float tile;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.tile = 256f * density;
    }

    public VisibleRegion getVisibleRegion() {
        double scale = worldSize(camera.zoom);
        double x = x(camera.target), y = y(camera.target);
        double halfW = width / 2.0 / scale, halfH = height / 2.0 / scale;
        LatLng nearLeft = latLng(x - halfW, y + halfH), nearRight = latLng(x + halfW, y + halfH);
        LatLng farLeft = latLng(x - halfW, y - halfH), farRight = latLng(x + halfW, y - halfH);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    /** Pixels between two points on screen at the current zoom. */
    double distance(LatLng a, LatLng b) {
        double dx = Math.abs(x(a) - x(b));
        dx = Math.min(dx, 1 - dx);
        return Math.hypot(dx, y(a) - y(b)) * worldSize(camera.zoom);
    }

    CameraPosition fit(LatLngBounds bounds, int padding) {
        double west = x(bounds.southwest), east = x(bounds.northeast);
        double spanX = east >= west ? east - west : east + 1 - west;
        double north = y(bounds.northeast), south = y(bounds.southwest);
        double spanY = south - north;
        double fitX = spanX == 0 ? Double.MAX_VALUE : (width - 2.0 * padding) / (tile * spanX);
        double fitY = spanY == 0 ? Double.MAX_VALUE : (height - 2.0 * padding) / (tile * spanY);
        float zoom = (float) Math.max(0, Math.min(MAX_ZOOM, Math.log(Math.min(fitX, fitY)) / Math.log(2)));
        LatLng center = latLng(west + spanX / 2, (north + south) / 2);
        return new CameraPosition(center, zoom, camera.tilt, camera.bearing);
    }

    private double worldSize(float zoom) {
        return tile * Math.pow(2, zoom);
    }

    // Web Mercator, the world as the unit square: x east from -180°, y south from the top.
    private static double x(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double y(LatLng p) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, p.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static LatLng latLng(double x, double y) {
        y = Math.max(0, Math.min(1, y));
        double lat = 90 - 360 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI;
        return new LatLng(lat, x * 360 - 180);
    }
}
