// Stand-in for Yandex AppMetrica (com.yandex.android:mobmetricalib, which no registry serves):
// the screen a product was seen on.
package com.yandex.metrica.ecommerce;

import java.util.List;

public final class ECommerceScreen {
    private String name;
    private List<String> categoriesPath;

    public ECommerceScreen setName(String name) {
        this.name = name;
        return this;
    }

    public ECommerceScreen setCategoriesPath(List<String> categoriesPath) {
        this.categoriesPath = categoriesPath;
        return this;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "screen " + name + " " + categoriesPath;
    }
}
