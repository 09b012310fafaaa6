package com.mirotra.customer.core.store.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * An image the server hosts, by its URL.
 */
public class ImageDto {

    @SerializedName("url")
    public String url;

    public ImageDto() {
    }

    public ImageDto(String url) {
        this.url = url;
    }
}
