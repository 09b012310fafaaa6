/*
 * Response type extending PaymentResult with MessagesPage as its type argument; the page holds the
 * messages read from results and a count.
 */
package com.mirotra.customer.core.messages.network.response;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.messages.network.model.Message;

import app.core.result.PaymentResult;

import java.util.List;

public class MessagesResponse extends PaymentResult<MessagesResponse.MessagesPage> {

    public static class MessagesPage {
        @SerializedName("results")
        public List<Message> messages;

        @SerializedName("count")
        public Integer count;
    }
}
