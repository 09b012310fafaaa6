/*
 * Reads a menu reply: the categories arrive as the PaymentResult's payload, and the meta timestamp
 * sits beside it on the response itself.
 */
package com.mirotra.customer.core.store.network.response;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.dto.MenuCategory;

import app.core.result.PaymentResult;

import java.util.Date;
import java.util.List;

/**
 * A store's menu, and when the server made it.
 */
public class MenuResponse extends PaymentResult<MenuResponse.Payload> {

    public static class Payload {
        @SerializedName("menu")
        public List<MenuCategory> menu;
    }

    public static class Meta {
        @SerializedName("timestamp")
        public Date timestamp;
    }

    /**
     * Null when the reply has no meta field.
     */
    @SerializedName("meta")
    public Meta meta;
}
