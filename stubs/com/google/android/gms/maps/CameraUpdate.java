// Stand-in for the Google Maps SDK (play-services-maps): a camera change, made by
// CameraUpdateFactory and applied by GoogleMap.moveCamera/animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current, Projection view);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
