// Stand-in for Yandex MapKit search (com.yandex.android:maps.mobile, which no registry serves):
// what a search found.
package com.yandex.mapkit.search;

import com.yandex.mapkit.GeoObjectCollection;

public final class Response {
    private final GeoObjectCollection collection;

    public Response(GeoObjectCollection collection) {
        this.collection = collection;
    }

    public GeoObjectCollection getCollection() {
        return collection;
    }
}
