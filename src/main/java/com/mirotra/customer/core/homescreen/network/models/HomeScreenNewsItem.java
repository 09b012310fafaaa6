/*
 * Gson model of a news card; the annotations map the JSON keys, "newsId" onto id.
 */
package com.mirotra.customer.core.homescreen.network.models;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.models.ImageDto;

import java.util.Date;

/**
 * A news card of the home screen's news row.
 */
public class HomeScreenNewsItem {
    @SerializedName("newsId")
    public String id;

    @SerializedName("title")
    public String title;

    /**
     * Read through JsonUtils' Gson in the yyyy-MM-dd'T'HH:mm:ss form; any other form throws
     * JsonParseException.
     */
    @SerializedName("publishDate")
    public Date date;

    @SerializedName("image")
    public ImageDto image;
}
