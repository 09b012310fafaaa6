// Stand-in for Yandex MapKit search (com.yandex.android:maps.mobile, which no registry serves):
// reverse geocoding over the toponyms the service knows.
package com.yandex.mapkit.search;

import com.yandex.mapkit.GeoObject;
import com.yandex.mapkit.GeoObjectCollection;
import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class SearchManager {
    private static final double EARTH_CIRCUMFERENCE_M = 40_075_016.686;
    private final List<GeoObject> toponyms;

    SearchManager(List<GeoObject> toponyms) {
        this.toponyms = toponyms;
    }

    /**
     * The known toponyms within one 256-pixel tile's width (at that zoom) of the point, nearest
     * first; none known there gives an empty response. The answer comes next on the main thread.
     */
    public Session submit(Point point, int zoom, SearchOptions options, Session.SearchListener listener) {
        double radius = EARTH_CIRCUMFERENCE_M / Math.pow(2, zoom);
        List<GeoObject> found = new ArrayList<>();
        for (GeoObject toponym : toponyms) {
            if (toponym.getMetadataContainer().getItem(ToponymObjectMetadata.class) != null
                    && distance(point, toponym) <= radius) {
                found.add(toponym);
            }
        }
        found.sort(Comparator.comparingDouble(t -> distance(point, t)));
        return new Session(listener, new Response(new GeoObjectCollection(found)));
    }

    private static double distance(Point a, GeoObject toponym) {
        Point b = toponym.getGeometry().get(0).getPoint();
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return EARTH_CIRCUMFERENCE_M / Math.PI * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
