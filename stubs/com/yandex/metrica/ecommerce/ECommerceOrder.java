// Stand-in for Yandex AppMetrica (com.yandex.android:mobmetricalib, which no registry serves):
// an order's id and cart.
package com.yandex.metrica.ecommerce;

import java.util.List;

public final class ECommerceOrder {
    private final String identifier;
    private final List<ECommerceCartItem> cartItems;

    public ECommerceOrder(String identifier, List<ECommerceCartItem> cartItems) {
        this.identifier = identifier;
        this.cartItems = cartItems;
    }

    public String getIdentifier() {
        return identifier;
    }

    public List<ECommerceCartItem> getCartItems() {
        return cartItems;
    }

    @Override
    public String toString() {
        return "order " + identifier + " " + cartItems;
    }
}
