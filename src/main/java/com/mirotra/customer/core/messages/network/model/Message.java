/*
 * Gson model of one message, mapped field by field from JSON keys; getId returns id so the message
 * can be handled as an Identifiable.
 */
package com.mirotra.customer.core.messages.network.model;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.promo.network.models.PromoCode;

import app.client.shared.core.data.model.Identifiable;

import java.util.Date;
import java.util.List;

public class Message implements Identifiable {

    @SerializedName("id")
    public String id;

    @SerializedName("type")
    public MessageType type;

    @SerializedName("sendAt")
    public Date sendAt;

    @SerializedName("created")
    public Date created;

    @SerializedName("sent")
    public Date sent;

    @SerializedName("subject")
    public String subject;

    @SerializedName("text")
    public String text;

    /**
     * Gson leaves this null when the JSON has no promoCodes key, because the empty constructor
     * sets nothing.
     */
    @SerializedName("promoCodes")
    public List<PromoCode> promoCodes;

    public Message() {
    }

    @Override
    public String getId() {
        return id;
    }
}
