// Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, which no registry serves):
// an object the app put on the map. A tap goes to its listeners, then to its collections'.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.List;

public abstract class MapObject {
    private final MapObjectCollection parent;
    private final List<MapObjectTapListener> tapListeners = new ArrayList<>();
    private Object userData;
    private boolean visible = true;
    boolean valid = true;

    MapObject(MapObjectCollection parent) {
        this.parent = parent;
    }

    public MapObjectCollection getParent() {
        return parent;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** False once removed from the map. */
    public boolean isValid() {
        return valid;
    }

    public void addTapListener(MapObjectTapListener listener) {
        tapListeners.add(listener);
    }

    /** The visible object of this subtree that a tap at the point hits, topmost first. */
    abstract MapObject hit(Point point, double tapRadiusDegrees);

    /** The tap on this object: its listeners, then those of its collections, until one handles it. */
    boolean tap(Point point) {
        for (MapObject o = this; o != null; o = o.parent) {
            for (MapObjectTapListener listener : new ArrayList<>(o.tapListeners)) {
                if (listener.onMapObjectTap(this, point)) return true;
            }
        }
        return false;
    }
}
