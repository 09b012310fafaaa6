// Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, which no registry serves):
// the objects a search found.
package com.yandex.mapkit;

import java.util.ArrayList;
import java.util.List;

public final class GeoObjectCollection {
    private final List<Item> children = new ArrayList<>();

    public GeoObjectCollection(List<GeoObject> objects) {
        for (GeoObject object : objects) children.add(new Item(object));
    }

    public List<Item> getChildren() {
        return children;
    }

    public static final class Item {
        private final GeoObject obj;

        Item(GeoObject obj) {
            this.obj = obj;
        }

        public GeoObject getObj() {
            return obj;
        }
    }
}
