package app.store.model;

import java.math.BigDecimal;

/**
 * A configured item on its way to the cart: the order line as JSON (with its chosen modifiers),
 * the price the modifiers add, and the customer's comment.
 */
public class CartRequest {
    /** An OrderItemDto as JSON. */
    public final String itemJson;
    public final BigDecimal modifiersPrice;
    public final String comment;

    public CartRequest(String itemJson, BigDecimal modifiersPrice, String comment) {
        this.itemJson = itemJson;
        this.modifiersPrice = modifiersPrice != null ? modifiersPrice : BigDecimal.ZERO;
        this.comment = comment;
    }
}
