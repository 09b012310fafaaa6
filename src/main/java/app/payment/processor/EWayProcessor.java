/*
 * Handles the E_WAY gateway in STAND_ALONE mode. A card is registered on its own through the
 * payment network's createInstrument call and turned into a PaymentInstrument, apart from any
 * charge. Recurring orders go through tryPay2 and then savePayment2. Every other operation,
 * including paying with a new card and charging an instrument, fails with NotSupportedException.
 */
package app.payment.processor;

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
import java.util.UUID;

public class EWayProcessor extends BasePaymentProcessor {

    public EWayProcessor() {
        super(createCapabilities(), PaymentGateway.E_WAY);
    }

    private static PaymentConfig createCapabilities() {
        return new PaymentConfig(false, true, true, true, true, false, false, false);
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.STAND_ALONE;
    }

    @Override
    protected Single<PaymentResult> payRecurringOrder(String orderId, String recurringOrderId, BigDecimal amount, PaymentInstrument paymentInstrument) {
        // Placeholder or offline instruments send a null card id; the instrument must be non-null
        // because it is dereferenced without a check.
        String cardId = (paymentInstrument.isPlaceholder() || !paymentInstrument.isOnline()) ? null : paymentInstrument.getId();
        return Application.getAppComponent().serviceOrder()
                .tryPay2(orderId, recurringOrderId, gateway, amount, cardId, null)
                .flatMap(tryPayResult -> Application.getAppComponent().serviceOrder().savePayment2(orderId, recurringOrderId, null));
    }

    @Override
    protected Promise<FormRequest> startFormPayment(String orderId, String instrumentId, BigDecimal amount, PaymentInstrument paymentInstrument) {
        return Promise.error(new NotSupportedException());
    }

    @Override
    protected Promise<PaymentInstrument> payWithNewInstrument(String orderId, String instrumentId, BigDecimal amount, CardData cardData) {
        return Promise.error(new NotSupportedException());
    }

    @Override
    protected Single<PaymentInstrument> createInstrument(CardData cardData, String orderId) {
        // The random key is created once, when this method is called and not on subscription, so
        // resubscribing to the returned Single sends the same key again.
        return Application.getAppComponent().paymentNetwork().createInstrument(cardData,
                orderId, UUID.randomUUID().toString())
                .map(response -> {
                    com.mirotra.customer.core.payment.network.model.CardDto card = response.data;
                    // A non-empty alias from the server is kept; only a null or empty one is
                    // replaced by the alias the user entered.
                    if (TextUtils.isEmpty(card.alias)) {
                        card.alias = cardData.getAlias();
                    }
                    PaymentInstrument paymentInstrument = card.toPaymentInstrument();
                    // isDefault comes from the entered card data, not from the response.
                    paymentInstrument.isDefault = cardData.isDefault;
                    return paymentInstrument;
                });
    }

    @Override
    protected Promise<PaymentResult> chargeInstrument(PaymentInstrument paymentInstrument, String s) {
        return Promise.error(new NotSupportedException());
    }

    @Override
    protected Promise<List<PaymentInstrument>> fetchInstruments(String s) {
        return Promise.error(new NotSupportedException());
    }

    @Override
    protected Promise<PaymentResult> finishPayment(String s, String s1, PaymentInstrument paymentInstrument) {
        return Promise.error(new NotSupportedException());
    }

    @Override
    public PaymentInstrument parseInstrumentFromResponse(String s, String s1) {
        return null;
    }
}
