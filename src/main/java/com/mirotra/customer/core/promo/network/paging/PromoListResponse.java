/*
 * Response wrapper for a promo list: Gson fills PromoResults from a JSON object whose results
 * array holds the Promo entries.
 */
package com.mirotra.customer.core.promo.network.paging;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.promo.network.models.Promo;

import java.util.List;

import app.core.result.PaymentResult;

public class PromoListResponse extends PaymentResult<PromoListResponse.PromoResults> {
    public static class PromoResults {
        @SerializedName("results")
        public List<Promo> results;
    }
}
