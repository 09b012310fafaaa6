package com.yandex.mapkit.mapview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Yandex MapKit's map view (com.yandex.android:maps.mobile), which no registry
 * serves. So far only what the layouts need to inflate it; the map itself comes with the rest of
 * the MapKit stand-in.
 */
public class MapView extends FrameLayout {

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
