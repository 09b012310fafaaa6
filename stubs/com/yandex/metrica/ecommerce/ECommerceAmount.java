// Stand-in for Yandex AppMetrica (com.yandex.android:mobmetricalib, which no registry serves):
// an amount of money in a currency.
package com.yandex.metrica.ecommerce;

import java.math.BigDecimal;

public final class ECommerceAmount {
    private final BigDecimal amount;
    private final String unit;

    public ECommerceAmount(double amount, String unit) {
        this(BigDecimal.valueOf(amount), unit);
    }

    public ECommerceAmount(BigDecimal amount, String unit) {
        this.amount = amount;
        this.unit = unit;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        return amount + " " + unit;
    }
}
