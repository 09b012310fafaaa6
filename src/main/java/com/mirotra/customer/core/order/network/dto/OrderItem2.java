package com.mirotra.customer.core.order.network.dto;

import com.google.gson.annotations.SerializedName;

/** An order line the store could not supply, kept on the order to tell the customer. */
public class OrderItem2 {

    @SerializedName("name")
    public String name;

    @SerializedName("quantity")
    public int quantity;

    @SerializedName("image")
    public com.mirotra.customer.core.store.network.models.ImageDto image;

    /** The line's modifiers. */
    @SerializedName("modifiers")
    public java.util.List<OrderModifierStore> modifiers;

    /** The line's optional choices. */
    @SerializedName("optionalModifiers")
    public java.util.List<OrderModifierStore> optionalModifiers;
}
