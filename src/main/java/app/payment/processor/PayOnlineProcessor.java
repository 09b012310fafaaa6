/*
 * Handles PAY_ONLINE as a web form. startFormPayment begins the payment with tryPay2 and returns
 * its formUrl and returnUrl, and finishPayment records the payment with savePayment2.
 * parseInstrumentFromResponse reads a saved card from the query parameters of a response string.
 * Recurring orders call tryPay2 and then savePayment2. Paying with a new card, and creating,
 * charging or listing instruments, fail with NotSupportedException.
 */
package app.payment.processor;

import android.net.Uri;
import android.text.TextUtils;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;

import app.common.model.PaymentGateway;
import app.payment.details.FormRequest;
import app.payment.details.PaymentInstrument;
import app.payment.details.CardData;
import app.payment.config.PaymentConfig;
import app.core.result.PaymentResult;
import reactive.Promise;
import rx.Single;

import java.math.BigDecimal;
import java.util.List;

public class PayOnlineProcessor extends BasePaymentProcessor {
    public PayOnlineProcessor() {
        super(createCapabilities(), PaymentGateway.PAY_ONLINE);
    }

    private static PaymentConfig createCapabilities() {
        return new PaymentConfig(false, true, false, false, false, false, false, false);
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.WEB_FORM;
    }

    @Override
    protected Single<PaymentResult> payRecurringOrder(String orderId, String recurringOrderId, BigDecimal amount, PaymentInstrument paymentInstrument) {
        // The instrument must be non-null; placeholder or offline instruments send a null card id.
        String cardId = (paymentInstrument.isPlaceholder() || !paymentInstrument.isOnline()) ? null : paymentInstrument.getId();
        return Application.getAppComponent().serviceOrder()
                .tryPay2(orderId, recurringOrderId, gateway, amount, cardId, null)
                .flatMap(tryPayResult -> Application.getAppComponent().serviceOrder().savePayment2(orderId, recurringOrderId, null));
    }

    @Override
    protected Single<FormRequest> startFormPayment(String orderId, String instrumentId, BigDecimal amount, PaymentInstrument paymentInstrument) {
        // A null instrument is accepted here and treated like a placeholder.
        String cardId = (paymentInstrument == null || paymentInstrument.isPlaceholder() || !paymentInstrument.isOnline()) ? null : paymentInstrument.getId();
        return Application.getAppComponent().serviceOrder()
                .tryPay2(orderId, instrumentId, gateway, amount, cardId, null)
                .map(tryPayResult -> new FormRequest(tryPayResult.data.formUrl, null, tryPayResult.data.returnUrl));
    }

    @Override
    protected Promise<PaymentInstrument> payWithNewInstrument(String orderId, String instrumentId, BigDecimal amount, CardData cardData) {
        return Promise.error(new NotSupportedException());
    }

    @Override
    protected Promise<PaymentInstrument> createInstrument(CardData cardData, String orderId) {
        return Promise.error(new NotSupportedException());
    }

    @Override
    protected Promise<PaymentResult> chargeInstrument(PaymentInstrument paymentInstrument, String orderId) {
        return Promise.error(new NotSupportedException());
    }

    @Override
    protected Promise<List<PaymentInstrument>> fetchInstruments(String orderId) {
        return Promise.error(new NotSupportedException());
    }

    @Override
    protected Promise<PaymentResult> finishPayment(String orderId, String instrumentId, PaymentInstrument paymentInstrument) {
        // The third argument is always null, so any instrument passed in is not forwarded.
        return Application.getAppComponent().serviceOrder().savePayment2(orderId, instrumentId, null);
    }

    @Override
    public PaymentInstrument parseInstrumentFromResponse(String response, String s1) {
        // Null or empty input yields null before any parsing.
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        // The response is parsed as a URI; the second parameter is never read.
        Uri uri = Uri.parse(response);
        String cardNumber = uri.getQueryParameter("CardNumber");
        String instrumentId = uri.getQueryParameter("RebillAnchor");

        // Both query values must be non-empty, or the result is null: a query of
        // CardNumber=1234&RebillAnchor=r1 gives an instrument with id r1 and card number 1234,
        // while a missing RebillAnchor gives null.
        return !TextUtils.isEmpty(cardNumber) && !TextUtils.isEmpty(instrumentId) ?
                PaymentInstrument.create(instrumentId, PaymentGateway.PAY_ONLINE, cardNumber, null) : null;
    }
}
