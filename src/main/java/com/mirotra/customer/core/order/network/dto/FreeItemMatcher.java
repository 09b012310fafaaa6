package com.mirotra.customer.core.order.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * A gift (free item) chosen for an order: which product, which of its options and how many.
 */
public class FreeItemMatcher {

    @SerializedName("productId")
    public String productId;

    @SerializedName("optionId")
    public String optionId;

    @SerializedName("quantity")
    public int quantity;

    /** The choice for this product and option in {@code list}, or null. */
    public static FreeItemMatcher find(List<FreeItemMatcher> list, String productId, String optionId) {
        if (list == null) return null;
        for (FreeItemMatcher matcher : list) {
            if (Objects.equals(matcher.productId, productId) && Objects.equals(matcher.optionId, optionId)) {
                return matcher;
            }
        }
        return null;
    }

    /** The choice an option stands for, or null when none of it is chosen. */
    public static FreeItemMatcher fromOption(String productId, OrderItem option) {
        if (option.quantity <= 0) return null;
        FreeItemMatcher matcher = new FreeItemMatcher();
        matcher.productId = productId;
        matcher.optionId = option.id;
        matcher.quantity = option.quantity;
        return matcher;
    }
}
