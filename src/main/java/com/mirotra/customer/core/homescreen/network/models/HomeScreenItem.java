/*
 * Gson model for one home screen block: a numeric container type plus untyped content, with the
 * type also serving as the Identifiable id.
 */
package com.mirotra.customer.core.homescreen.network.models;

import com.google.gson.annotations.SerializedName;

import app.client.shared.core.data.model.Identifiable;

public class HomeScreenItem implements Identifiable {

    @SerializedName("containerType")
    public Integer containerType;

    /**
     * Declared as Object, so Gson fills it with generic maps, lists, strings or numbers instead of
     * a typed model.
     */
    @SerializedName("content")
    public Object content;

    public HomeScreenItem() {

    }

    /**
     * Unboxes containerType, so it needs the field to be present in the JSON; if Gson leaves it
     * null, this method and getId throw NullPointerException.
     */
    public int getContainerType() {
        return containerType;
    }

    public void setContainerType(Integer containerType) {
        this.containerType = containerType;
    }

    @Override
    public String getId() {
        return containerType.toString();
    }
}
