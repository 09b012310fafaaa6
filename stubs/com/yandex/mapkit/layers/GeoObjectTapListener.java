// Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, which no registry serves):
// hears taps on the map's own objects.
package com.yandex.mapkit.layers;

public interface GeoObjectTapListener {
    boolean onObjectTap(GeoObjectTapEvent event);
}
