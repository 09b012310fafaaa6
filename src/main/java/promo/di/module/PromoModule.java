/*
 * Keeps the view and promo id given at construction and builds a new presenter from them on each
 * request.
 */
package promo.di.module;

import promo.presenter.PromoPresenter;
import promo.view.PromoView;

public class PromoModule {
    private final PromoView view;
    private final String promoId;

    public PromoModule(PromoView view, String promoId) {
        this.view = view;
        this.promoId = promoId;
    }

    PromoPresenter providePresenter(){
        return new PromoPresenter(view, promoId);
    }


}
