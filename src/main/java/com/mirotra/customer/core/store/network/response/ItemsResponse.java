package com.mirotra.customer.core.store.network.response;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.order.network.dto.CategoryItem;

import app.core.result.PaymentResult;

import java.util.List;

/**
 * The items of a store's menu that are sold in a time window.
 */
public class ItemsResponse extends PaymentResult<ItemsResponse.Result> {

    public static class Result {
        @SerializedName("items")
        public List<CategoryItem> items;
    }
}
