// Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, which no registry serves):
// the initialized SDK, started and stopped with the screens that show a map.
package com.yandex.mapkit;

public final class MapKit {
    MapKit() {
    }

    /** Nothing runs in the background here: start and stop do nothing. */
    public void onStart() {
    }

    public void onStop() {
    }
}
