package com.mirotra.customer.core.order.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A free item an order may take (Orders/GetAvailableFreeItems): a product with its options, each
 * with the quantity the customer picks. A product without options is its own single option.
 */
public class OrderItem {

    public interface OptionAction {
        void call(OrderItem option, OrderItem product);
    }

    @SerializedName("id")
    public String id;

    @SerializedName("productId")
    public String productId;

    @SerializedName("name")
    public String name;

    @SerializedName("quantity")
    public int quantity;

    @SerializedName("options")
    public List<OrderItem> options;

    /** Calls {@code action} with every option of every product in {@code items}. */
    public static void forEachOption(List<OrderItem> items, OptionAction action) {
        if (items == null) return;
        for (OrderItem product : items) {
            if (product.options == null || product.options.isEmpty()) {
                action.call(product, product);
            } else {
                for (OrderItem option : product.options) {
                    action.call(option, product);
                }
            }
        }
    }

    /** Sets the quantity of option {@code optionId} from a stored choice; no choice means none. */
    public void setSelection(String optionId, FreeItemMatcher matcher) {
        int selected = matcher != null ? matcher.quantity : 0;
        if (options == null || options.isEmpty()) {
            if (optionId != null && optionId.equals(id)) quantity = selected;
            return;
        }
        for (OrderItem option : options) {
            if (optionId != null && optionId.equals(option.id)) option.quantity = selected;
        }
    }
}
