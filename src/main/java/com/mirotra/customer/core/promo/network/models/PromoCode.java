/*
 * Gson model of one promo code with its validity in days. fromList wraps plain code strings and
 * leaves daysOfValidity null.
 */
package com.mirotra.customer.core.promo.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PromoCode {

    @SerializedName("promoCode")
    public String promoCode;

    @SerializedName("daysOfValidity")
    public Integer daysOfValidity;

    /** One PromoCode per code text; a null list gives an empty list. */
    public static List<PromoCode> fromList(List<String> codes) {
        List<PromoCode> result = new ArrayList<>();
        if (codes == null) return result;
        // Order and duplicates are kept; a null entry becomes a PromoCode with a null code.
        for (String code : codes) {
            PromoCode promoCode = new PromoCode();
            promoCode.promoCode = code;
            result.add(promoCode);
        }
        return result;
    }
}
