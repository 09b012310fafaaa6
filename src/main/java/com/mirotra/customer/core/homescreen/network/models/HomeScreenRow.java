/*
 * Gson model for a row of home screen categories, holding the category list and an itemsPerRow
 * figure that is parsed as a double.
 */
package com.mirotra.customer.core.homescreen.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeScreenRow {

    @SerializedName("itemsPerRow")
    public double itemsPerRow;
    @SerializedName("items")
    public List<HomeScreenCategory> items;

}
