// Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, which no registry serves):
// a filled polygon; a tap inside its outer ring and outside its holes hits it.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.LinearRing;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;

import java.util.List;

public final class PolygonMapObject extends MapObject {
    private final Polygon geometry;
    private int strokeColor;
    private int fillColor;

    PolygonMapObject(MapObjectCollection parent, Polygon geometry) {
        super(parent);
        this.geometry = geometry;
    }

    public Polygon getGeometry() {
        return geometry;
    }

    /**
     * The color is only stored; this stub draws nothing, while MapKit paints the polygon's outline
     * in it.
     */
    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    @Override
    MapObject hit(Point point, double tapRadiusDegrees) {
        if (!isVisible() || !inside(geometry.getOuterRing(), point)) return null;
        for (LinearRing hole : geometry.getInnerRings()) if (inside(hole, point)) return null;
        return this;
    }

    private static boolean inside(LinearRing ring, Point p) {
        List<Point> pts = ring.getPoints();
        boolean in = false;
        for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
            Point a = pts.get(i), b = pts.get(j);
            if ((a.getLatitude() > p.getLatitude()) != (b.getLatitude() > p.getLatitude())
                    && p.getLongitude() < (b.getLongitude() - a.getLongitude()) * (p.getLatitude() - a.getLatitude())
                    / (b.getLatitude() - a.getLatitude()) + a.getLongitude()) {
                in = !in;
            }
        }
        return in;
    }
}
