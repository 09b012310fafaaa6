// Stand-in for Yandex MapKit search (com.yandex.android:maps.mobile, which no registry serves):
// search settings (none are used here).
package com.yandex.mapkit.search;

public final class SearchOptions {
}
