/*
 * Typed response wrapper whose payload is a single Promo.
 */
package com.mirotra.customer.core.promo.network.paging;

import com.mirotra.customer.core.promo.network.models.Promo;

import app.core.result.PaymentResult;

public class PromoItemResponse extends PaymentResult<Promo> {

}
