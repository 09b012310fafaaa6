/*
 * Response wrapper for one page of promos: Gson maps the page's count field and its results array
 * of PromoWithTenant entries into PromoPage.
 */
package com.mirotra.customer.core.promo.network.paging;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.promo.network.models.PromoWithTenant;

import java.util.List;

import app.core.result.PaymentResult;

public class PromoPageResponse extends PaymentResult<PromoPageResponse.PromoPage> {

    public static class PromoPage {

        @SerializedName("count")
        public Integer count;
        @SerializedName("results")
        public List<PromoWithTenant> results;
    }
}
