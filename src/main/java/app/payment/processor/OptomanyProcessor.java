/*
 * Pays OPTOMANY orders by sending the card number, CVN and expiry as a JSON string inside the
 * tryPay2 call, then converts any card in the response into a PaymentInstrument. Recurring orders
 * call tryPay2 and then savePayment2. All other operations fail with NotSupportedException.
 */
package app.payment.processor;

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

public class OptomanyProcessor extends BasePaymentProcessor {
    /**
     * Four %s slots that String.format fills in order with number, CVN, expiry month and expiry
     * year; unlike DeepStackProcessor's template, it carries no postal code, address or name.
     */
    private static final String cardJsonTemplate = "{ \"Number\":\"%s\", \"CVN\":\"%s\", \"ExpiryMonth\":\"%s\", \"ExpiryYear\":\"%s\" }";

    public OptomanyProcessor() {
        super(createCapabilities(), PaymentGateway.OPTOMANY);
    }

    private static PaymentConfig createCapabilities() {
        return new PaymentConfig(false, false, true, false, false, false, false, false);
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.AFTER_PAYMENT;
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
    protected Promise<FormRequest> startFormPayment(String orderId, String instrumentId, BigDecimal amount, PaymentInstrument paymentInstrument) {
        return Promise.error(new NotSupportedException());
    }

    @Override
    protected Single<PaymentInstrument> payWithNewInstrument(String orderId, String instrumentId, BigDecimal amount, CardData cardData) {
        String cardPayload = String.format(cardJsonTemplate, cardData.number, cardData.cvn,
                cardData.expiryMonth, cardData.expiryYear);

        return Application.getAppComponent().serviceOrder()
                .tryPay2(orderId, instrumentId, gateway, amount, null, cardPayload)
                .map(tryPayResult -> {
                    com.mirotra.customer.core.payment.network.model.CardDto card = tryPayResult.data.card;
                    // A response with no card gives a null instrument rather than an error.
                    if (card != null) {
                        // The alias comes from cardData.getNumberPart(0, 4), not from getAlias()
                        // as in DeepStackProcessor.
                        card.alias = cardData.getNumberPart(0, 4);
                        PaymentInstrument paymentInstrument = card.toPaymentInstrument();
                        // isDefault is taken from the entered card data.
                        paymentInstrument.isDefault = cardData.isDefault;
                        return paymentInstrument;
                    }
                    return null;
                });
    }

    @Override
    protected Promise<PaymentInstrument> createInstrument(CardData cardData, String orderId) {
        return Promise.error(new NotSupportedException());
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
