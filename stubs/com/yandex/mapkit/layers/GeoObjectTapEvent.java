// Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, which no registry serves):
// a tap on one of the map's own objects.
package com.yandex.mapkit.layers;

import com.yandex.mapkit.GeoObject;

public final class GeoObjectTapEvent {
    private final GeoObject geoObject;

    public GeoObjectTapEvent(GeoObject geoObject) {
        this.geoObject = geoObject;
    }

    public GeoObject getGeoObject() {
        return geoObject;
    }
}
