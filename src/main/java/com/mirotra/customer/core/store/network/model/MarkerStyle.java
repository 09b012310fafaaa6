/*
 * Maps the server's style code to the drawable a map marker is drawn with; "0", the only code
 * here, gives DEFAULT.
 */
package com.mirotra.customer.core.store.network.model;

import com.google.gson.annotations.SerializedName;
import com.yumasoft.ypos.aist.customer.R;

/**
 * How a store's marker looks on a map.
 */
public enum MarkerStyle {
    @SerializedName("0") DEFAULT(R.drawable.ic_pin);

    private final int markerResource;

    /**
     * Each constant passes its drawable resource id here.
     */
    MarkerStyle(int markerResource) {
        this.markerResource = markerResource;
    }

    public int getMarkerResource() {
        return markerResource;
    }
}
