// Stand-in for Yandex MapKit search (com.yandex.android:maps.mobile, which no registry serves):
// where a search looks.
package com.yandex.mapkit.search;

public enum SearchManagerType { ONLINE, OFFLINE, COMBINED }
