// Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, which no registry serves):
// a pin or a view at a point.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

public final class PlacemarkMapObject extends MapObject {
    private final Point geometry;

    PlacemarkMapObject(MapObjectCollection parent, Point geometry) {
        super(parent);
        this.geometry = geometry;
    }

    public Point getGeometry() {
        return geometry;
    }

    @Override
    MapObject hit(Point point, double tapRadiusDegrees) {
        boolean near = Math.abs(point.getLatitude() - geometry.getLatitude()) <= tapRadiusDegrees
                && Math.abs(point.getLongitude() - geometry.getLongitude()) <= tapRadiusDegrees;
        return isVisible() && near ? this : null;
    }
}
