// Stand-in for Yandex MapKit search (com.yandex.android:maps.mobile, which no registry serves):
// the search service and its data: the toponyms (addressed places) known to it, none at first.
// addToponym is the stand-in's own way to give it one.
package com.yandex.mapkit.search;

import com.yandex.mapkit.GeoObject;

import java.util.ArrayList;
import java.util.List;

public final class SearchFactory {
    private static final SearchFactory INSTANCE = new SearchFactory();
    private final List<GeoObject> toponyms = new ArrayList<>();

    private SearchFactory() {
    }

    public static SearchFactory getInstance() {
        return INSTANCE;
    }

    public SearchManager createSearchManager(SearchManagerType type) {
        return new SearchManager(toponyms);
    }

    /** A place with ToponymObjectMetadata and a point geometry. */
    public void addToponym(GeoObject toponym) {
        toponyms.add(toponym);
    }

    public void clearToponyms() {
        toponyms.clear();
    }
}
