/*
 * Declares the one call that fills a PromoFragment's dependencies.
 */
package promo.di.component;

import app.promo.ui.PromoFragment;

public interface PromoInjector {
    void inject(PromoFragment promoFragment);

}
