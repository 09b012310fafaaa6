package com.mirotra.customer.core.store.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * An image the server hosts, by its URL. Two are equal when their URLs are: a store's photos hold its
 * main image under another object (StoreFragment.setPhotos removes it from them by equality).
 */
public class ImageDto {

    @SerializedName("url")
    public String url;

    public ImageDto() {
    }

    public ImageDto(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ImageDto && Objects.equals(url, ((ImageDto) other).url);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(url);
    }
}
