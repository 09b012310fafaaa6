/*
 * Holds one tip choice, an amount that may be null plus a selected flag, built from a TipOption or
 * a bare amount.
 */
package app.payment.details;

import androidx.annotation.Nullable;

import com.mirotra.customer.core.order.network.dto.TipOption;

public class TipsHolder {

    @Nullable
    public Integer amount;

    public boolean selected;

    public TipsHolder(TipOption tippingOption) {
        this.amount = tippingOption.amount;
    }

    public TipsHolder(@Nullable Integer amount) {
        this.amount = amount;
    }
}
