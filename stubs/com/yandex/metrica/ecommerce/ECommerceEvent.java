// Stand-in for Yandex AppMetrica (com.yandex.android:mobmetricalib, which no registry serves):
// one e-commerce event: its type and what it is about.
package com.yandex.metrica.ecommerce;

import java.util.Arrays;
import java.util.List;

public final class ECommerceEvent {
    private final String type;
    private final List<Object> subjects;

    private ECommerceEvent(String type, Object... subjects) {
        this.type = type;
        this.subjects = Arrays.asList(subjects);
    }

    public static ECommerceEvent showScreenEvent(ECommerceScreen screen) {
        return new ECommerceEvent("show_screen", screen);
    }

    public static ECommerceEvent showProductCardEvent(ECommerceProduct product, ECommerceScreen screen) {
        return new ECommerceEvent("show_product_card", product, screen);
    }

    /** The referrer is the screen the product was opened from; null for none. */
    public static ECommerceEvent showProductDetailsEvent(ECommerceProduct product, ECommerceScreen referrer) {
        return new ECommerceEvent("show_product_details", product, referrer);
    }

    public static ECommerceEvent addCartItemEvent(ECommerceCartItem item) {
        return new ECommerceEvent("add_cart_item", item);
    }

    public static ECommerceEvent removeCartItemEvent(ECommerceCartItem item) {
        return new ECommerceEvent("remove_cart_item", item);
    }

    public static ECommerceEvent beginCheckoutEvent(ECommerceOrder order) {
        return new ECommerceEvent("begin_checkout", order);
    }

    public static ECommerceEvent purchaseEvent(ECommerceOrder order) {
        return new ECommerceEvent("purchase", order);
    }

    public String getType() {
        return type;
    }

    /** The product, screen, cart item or order the event is about, as passed. */
    public List<Object> getSubjects() {
        return subjects;
    }

    @Override
    public String toString() {
        return type + " " + subjects;
    }
}
