// Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, which no registry serves):
// the geometry of a GeoObject (only points here).
package com.yandex.mapkit.geometry;

public final class Geometry {
    private final Point point;

    private Geometry(Point point) {
        this.point = point;
    }

    public static Geometry fromPoint(Point point) {
        return new Geometry(point);
    }

    public Point getPoint() {
        return point;
    }
}
