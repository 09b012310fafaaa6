/*
 * Callbacks the presenter uses for progress, the promo, errors and closing.
 */
package promo.view;

import com.mirotra.customer.core.promo.network.models.Promo;

public interface PromoView {
    void showPromo(Promo promo);

    void showError(Throwable e);

    void showProgress();

    void finish();
}
