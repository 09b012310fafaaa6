// Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, which no registry serves):
// a thing on the map or in search results: a name, its geometry and typed metadata.
package com.yandex.mapkit;

import com.yandex.mapkit.geometry.Geometry;

import java.util.Arrays;
import java.util.List;

public final class GeoObject {
    private final String name;
    private final List<Geometry> geometry;
    private final Metadata metadata;

    public GeoObject(String name, List<Geometry> geometry, Object... metadata) {
        this.name = name;
        this.geometry = geometry;
        this.metadata = new Metadata(Arrays.asList(metadata));
    }

    public String getName() {
        return name;
    }

    public List<Geometry> getGeometry() {
        return geometry;
    }

    public Metadata getMetadataContainer() {
        return metadata;
    }

    public static final class Metadata {
        private final List<Object> items;

        Metadata(List<Object> items) {
            this.items = items;
        }

        /** The item of that type, or null. */
        public <T> T getItem(Class<T> type) {
            for (Object item : items) if (type.isInstance(item)) return type.cast(item);
            return null;
        }
    }
}
