// Stand-in for Yandex AppMetrica (com.yandex.android:mobmetricalib, which no registry serves):
// a quantity of a product in the cart at a price.
package com.yandex.metrica.ecommerce;

public final class ECommerceCartItem {
    private final ECommerceProduct product;
    private final ECommercePrice revenue;
    private final double quantity;

    public ECommerceCartItem(ECommerceProduct product, ECommercePrice revenue, double quantity) {
        this.product = product;
        this.revenue = revenue;
        this.quantity = quantity;
    }

    public ECommerceProduct getProduct() {
        return product;
    }

    public ECommercePrice getRevenue() {
        return revenue;
    }

    public double getQuantity() {
        return quantity;
    }

    @Override
    public String toString() {
        return quantity + " x " + product;
    }
}
