package com.mirotra.customer.core.homescreen.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * The home screen's points row: the customer's points and whether a loyalty card is issued.
 */
public class PointsData {
    @SerializedName("points")
    public double points;

    @SerializedName("hasCard")
    public boolean hasCard;
}
