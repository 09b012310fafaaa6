// Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, which no registry serves):
// hears taps on objects the app put on the map; true means the tap was handled.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

public interface MapObjectTapListener {
    boolean onMapObjectTap(MapObject mapObject, Point point);
}
