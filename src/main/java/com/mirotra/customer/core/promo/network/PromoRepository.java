/*
 * Promise-based access to one promotion's details by id and to the personal promotions of the
 * authenticated customer.
 */
package com.mirotra.customer.core.promo.network;

import com.mirotra.customer.core.promo.network.paging.PromoItemResponse;
import com.mirotra.customer.core.promo.network.paging.PromoListResponse;

import reactive.Promise;

public interface PromoRepository {
    Promise<PromoItemResponse> getPromoDetails2(String promoId);
    Promise<PromoListResponse> getPersonalPromos2();
}
