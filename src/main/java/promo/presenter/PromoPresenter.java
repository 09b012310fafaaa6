/*
 * Loads one promo by id for its view and keeps the first successful result in memory, so later
 * loads skip the repository. start shows progress, then passes the promo or an error to the view.
 * applyFilters limits the store filter to the promo's relevant stores under its coupon id, then
 * closes the view. Both subscribe to the same Observable, whose source emits the cached promo or
 * fetches and caches it.
 */
package promo.presenter;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.promo.network.models.Promo;
import com.mirotra.customer.core.promo.network.paging.PromoItemResponse;

import app.base.network.models.PromoEntry;
import promo.view.PromoView;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class PromoPresenter {
    private final PromoView view;
    private final String promoId;

    private Promo cachedPromo;

    public PromoPresenter(PromoView view, String promoId) {
        this.view = view;
        this.promoId = promoId;
    }

    private Observable<Promo> promoObservable() {
        return Observable.create(this::loadPromo);
    }

    private void onPromoLoaded(Subscriber subscriber, PromoItemResponse response) {
        // Cached before emitting, so any later subscription takes the cached branch.
        cachedPromo = response.data;
        subscriber.onNext(cachedPromo);
        subscriber.onCompleted();
    }

    private void loadPromo(Subscriber subscriber) {
        // The cached branch emits the promo but does not call onCompleted, unlike the network
        // branch.
        if (cachedPromo != null) {
            subscriber.onNext(cachedPromo);
        }else {
            Application.getAppComponent().promoRepository()
                    .getPromoDetails2(promoId)
                    .subscribe((response) -> onPromoLoaded(subscriber, response), subscriber::onError);
        }

    }

    private void saveFilters(Promo promo) {
        List<String> storeIds = new ArrayList<>();
        // An empty relevant-store list sends an empty id list to the repository.
        for (PromoEntry entry : promo.relevantStores) {
            storeIds.add(entry.storeId);
        }
        Application.getAppComponent().storeFilterRepository()
                .filterStoresByIds(promo.couponId, storeIds);

        // The view closes only after the filter is saved; a load error goes to showError and
        // leaves it open.
        view.finish();
    }

    public void start() {
        // Progress is shown before loading starts; applyFilters shows none.
        view.showProgress();
        promoObservable()
                .subscribe(view::showPromo, view::showError);
    }

    public void applyFilters() {
        promoObservable()
                .subscribe(promo -> saveFilters(promo), view::showError);
    }
}
