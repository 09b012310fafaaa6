// Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, which no registry serves):
// a group of map objects; getChildren() is the stand-in's own way to read what is on the map.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MapObjectCollection extends MapObject {
    private final List<MapObject> children = new ArrayList<>();

    MapObjectCollection(MapObjectCollection parent) {
        super(parent);
    }

    /**
     * The image argument is ignored in this stub and nothing is drawn, unlike MapKit, which shows
     * the image as the placemark's icon.
     */
    public PlacemarkMapObject addPlacemark(Point point, ImageProvider image) {
        return add(new PlacemarkMapObject(this, point));
    }

    /**
     * The view argument is ignored here as well, while MapKit draws the given view at the point.
     */
    public PlacemarkMapObject addPlacemark(Point point, ViewProvider view) {
        return add(new PlacemarkMapObject(this, point));
    }

    public PolygonMapObject addPolygon(Polygon polygon) {
        return add(new PolygonMapObject(this, polygon));
    }

    public MapObjectCollection addCollection() {
        return add(new MapObjectCollection(this));
    }

    public void clear() {
        for (MapObject child : children) child.valid = false;
        children.clear();
    }

    public void remove(MapObject object) {
        if (children.remove(object)) object.valid = false;
    }

    public List<MapObject> getChildren() {
        return Collections.unmodifiableList(children);
    }

    private <T extends MapObject> T add(T object) {
        children.add(object);
        return object;
    }

    @Override
    MapObject hit(Point point, double tapRadiusDegrees) {
        if (!isVisible()) return null;
        for (int i = children.size() - 1; i >= 0; i--) {
            MapObject hit = children.get(i).hit(point, tapRadiusDegrees);
            if (hit != null) return hit;
        }
        return null;
    }
}
