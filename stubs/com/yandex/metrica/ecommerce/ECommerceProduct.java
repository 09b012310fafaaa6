// Stand-in for Yandex AppMetrica (com.yandex.android:mobmetricalib, which no registry serves):
// a product by its SKU.
package com.yandex.metrica.ecommerce;

import java.util.List;

/**
 * Keeps a SKU fixed at construction and optional name, category path and prices, set by setters
 * that return this for chaining.
 */
public final class ECommerceProduct {
    private final String sku;
    private String name;
    private List<String> categoriesPath;
    private ECommercePrice actualPrice;
    private ECommercePrice originalPrice;

    public ECommerceProduct(String sku) {
        this.sku = sku;
    }

    public ECommerceProduct setName(String name) {
        this.name = name;
        return this;
    }

    public ECommerceProduct setCategoriesPath(List<String> categoriesPath) {
        this.categoriesPath = categoriesPath;
        return this;
    }

    public ECommerceProduct setActualPrice(ECommercePrice price) {
        actualPrice = price;
        return this;
    }

    public ECommerceProduct setOriginalPrice(ECommercePrice price) {
        originalPrice = price;
        return this;
    }

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public ECommercePrice getActualPrice() {
        return actualPrice;
    }

    @Override
    public String toString() {
        return "product " + sku + " " + name + " " + categoriesPath + " at " + actualPrice
                + (originalPrice == null ? "" : " (was " + originalPrice + ")");
    }
}
