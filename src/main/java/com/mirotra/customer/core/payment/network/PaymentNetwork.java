package com.mirotra.customer.core.payment.network;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.network.ApiCall;
import com.mirotra.customer.core.payment.network.model.CardDto;
import com.mirotra.customer.core.payment.network.model.TryPayResult;

import java.util.Map;

import app.client.shared.core.data.api.ApiProvider;
import app.core.result.PaymentResult;
import app.payment.details.CardData;
import okhttp3.ResponseBody;
import reactive.Promise;

/**
 * The payment gateways' network side (AppComponent.paymentNetwork()): the customer's saved cards
 * per store key, and posting a gateway's payment form.
 */
public class PaymentNetwork {

    /** The cards saved under {@code storeKey}: data.cards. */
    public Promise<TryPayResult> getCards(String storeKey) {
        return ApiCall.execute(() -> ApiProvider.getPaymentApi().getCards(storeKey, Auth.getTicket()));
    }

    /** Binds a new card under {@code storeKey}: data is the saved card. */
    public Promise<PaymentResult<CardDto>> createInstrument(CardData card, String storeKey, String clientSideId) {
        return ApiCall.execute(() -> ApiProvider.getPaymentApi().addCard(card, storeKey, clientSideId, Auth.getTicket()));
    }

    /** Pays order {@code orderId} with a saved card. */
    public Promise<PaymentResult> chargeCard(String cardId, String orderId, String clientSideId) {
        return ApiCall.execute(() -> ApiProvider.getPaymentApi().chargeCard(cardId, orderId, clientSideId, Auth.getTicket(), orderId));
    }

    /** Posts a gateway's form fields to its url; the answer is the page it returns. */
    public Promise<ResponseBody> postForm(String url, Map<String, String> fields) {
        return ApiCall.execute(() -> ApiProvider.getPaymentApi().postForm(url, fields));
    }
}
