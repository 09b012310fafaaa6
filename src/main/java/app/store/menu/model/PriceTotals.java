package app.store.menu.model;

import java.math.BigDecimal;

/**
 * What an item's chosen modifiers add to its price: at the regular prices and at the promo prices.
 */
public class PriceTotals {
    public final BigDecimal baseTotal;
    public final BigDecimal promoTotal;

    public PriceTotals(BigDecimal baseTotal, BigDecimal promoTotal) {
        this.baseTotal = baseTotal;
        this.promoTotal = promoTotal;
    }

    /** The amount the cart charges for the modifiers: the promo total. */
    public BigDecimal toCartTotal() {
        return promoTotal;
    }
}
