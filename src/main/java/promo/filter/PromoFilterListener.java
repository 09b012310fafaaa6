/*
 * Callback receiving the Coupon picked through a promo filter.
 */
package promo.filter;

import com.mirotra.customer.core.promo.network.models.Coupon;

public interface PromoFilterListener {
    void onFilterSelected(Coupon coupon);
}
