package com.mirotra.customer.core.store.network.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An area a store delivers to: its polygons and the colour it is drawn in.
 */
public class StoreArea {

    @SerializedName("polygons")
    private List<List<LatLng>> polygons;

    @SerializedName("color")
    private int color;

    public List<List<LatLng>> getPolygons() {
        return polygons;
    }

    public int getColor() {
        return color;
    }
}
