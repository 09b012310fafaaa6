package com.mirotra.customer.core.payment.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What the server answers to a payment request (Orders/TryPay) or to a saved-card request: the
 * gateway's hosted page (formUrl, formMethod, the form fields as a JSON object in requestPayload,
 * the page it returns to, the gateway's ids of the request), or the card(s) concerned.
 */
public class PayResponse {

    @SerializedName("formUrl")
    public String formUrl;

    @SerializedName("formMethod")
    public String formMethod;

    @SerializedName("requestPayload")
    public String requestPayload;

    @SerializedName("returnUrl")
    public String returnUrl;

    @SerializedName("requestId")
    public String requestId;

    @SerializedName("clientSideId")
    public String clientSideId;

    @SerializedName("card")
    public CardDto card;

    @SerializedName("cards")
    public List<CardDto> cards;
}
