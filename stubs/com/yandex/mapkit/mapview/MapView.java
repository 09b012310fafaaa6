// Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, which no registry serves):
// the map's view; its map is there at once and keeps what the app puts on it.
package com.yandex.mapkit.mapview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.VisibleRegion;

public class MapView extends FrameLayout {
    private final Map map = new Map(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Map getMap() {
        return map;
    }

    /** Nothing is drawn in the background here: start and stop do nothing. */
    public void onStart() {
    }

    public void onStop() {
    }

    /** The part of the map not covered by the app's controls: here the whole view. */
    public VisibleRegion getFocusRegion() {
        return map.getVisibleRegion();
    }
}
