// Stand-in for Yandex AppMetrica (com.yandex.android:mobmetricalib, which no registry serves):
// a price.
package com.yandex.metrica.ecommerce;

public final class ECommercePrice {
    private final ECommerceAmount fiat;

    public ECommercePrice(ECommerceAmount fiat) {
        this.fiat = fiat;
    }

    public ECommerceAmount getFiat() {
        return fiat;
    }

    @Override
    public String toString() {
        return String.valueOf(fiat);
    }
}
