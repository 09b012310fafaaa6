/*
 * Gson model of one news entry's full details; getImageUrl joins imageId to the configured image
 * base URL, and getId returns newsId.
 */
package com.mirotra.customer.core.news.network.detail;

import com.google.gson.annotations.SerializedName;

import app.client.shared.core.data.model.Identifiable;

import java.util.Date;

public class NewsDetails implements Identifiable {

    @SerializedName("newsId")
    public String newsId;

    @SerializedName("title")
    public String title;

    @SerializedName("body")
    public String body;

    @SerializedName("description")
    public String description;

    @SerializedName("keywords")
    public String keywords;

    @SerializedName("h1")
    public String headline;

    @SerializedName("publishDate")
    public Date publishDate;

    @SerializedName("imageId")
    public String imageId;

    @SerializedName("redirectUrl")
    public String redirectUrl;

    /** The image's URL on the image server, or null when the entry has none. */
    public String getImageUrl() {
        // An empty imageId is handled the same as a missing one.
        if (imageId == null || imageId.isEmpty()) {
            return null;
        }
        String base = com.mirotra.customer.core.common.application.Application.getAppComponent().urlSource().getImageBaseUrl();
        // A slash is added only when the base lacks one: base "img" with id "a1" and base "img/"
        // with id "a1" both give "img/a1".
        return base.endsWith("/") ? base + imageId : base + "/" + imageId;
    }

    @Override
    public String getId() {
        return newsId;
    }
}
