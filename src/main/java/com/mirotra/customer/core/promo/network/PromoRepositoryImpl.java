/*
 * Implements PromoRepository by wrapping each PromoApi call in ApiCall.execute. The Retrofit Call
 * is built inside a lambda, so the API instance and the current Auth ticket are read each time
 * that lambda is invoked rather than being captured up front.
 */
package com.mirotra.customer.core.promo.network;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.network.ApiCall;
import com.mirotra.customer.core.promo.network.paging.PromoItemResponse;
import com.mirotra.customer.core.promo.network.paging.PromoListResponse;

import app.client.shared.core.data.api.ApiProvider;

import reactive.Promise;

public class PromoRepositoryImpl implements PromoRepository {
    @Override
    public Promise<PromoItemResponse> getPromoDetails2(String promoId) {
        return ApiCall.execute(() -> ApiProvider.getPromoApi().getPromoDetails(promoId, Auth.getTicket()));
    }

    @Override
    public Promise<PromoListResponse> getPersonalPromos2() {
        return ApiCall.execute(() -> ApiProvider.getPromoApi().getPersonalPromos(Auth.getTicket()));
    }
}
