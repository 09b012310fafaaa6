/*
 * Response wrapper whose PaymentResult payload is a HomeScreenPage. That page is itself a
 * HomeScreenItem and adds a count plus a list of nested items read from "results".
 */
package com.mirotra.customer.core.homescreen.network.responses;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.homescreen.network.models.HomeScreenItem;

import app.core.result.PaymentResult;

import java.util.List;

public class HomeScreenResponse extends PaymentResult<HomeScreenResponse.HomeScreenPage>{

    public static class HomeScreenPage extends HomeScreenItem{

        @SerializedName("count")
        public Integer count;

        @SerializedName("results")
        public List<HomeScreenItem> results;

        public Integer getCount() {
            return count;
        }

    }


}
