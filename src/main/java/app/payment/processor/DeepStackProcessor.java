/*
 * Pays DEEP_STACK_V2 orders by putting the raw card details, as a JSON string, into the same
 * tryPay2 service call that starts the payment. Any card the server returns is then mapped into a
 * PaymentInstrument. Recurring orders call tryPay2 and then savePayment2, in that order. Form
 * payment, separate instrument creation, charging, listing and finishing all fail at once with
 * NotSupportedException, so this gateway is reached only through payWithNewInstrument or
 * payRecurringOrder.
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

public class DeepStackProcessor extends BasePaymentProcessor {
    /**
     * Seven %s slots that payWithNewInstrument fills in order; only the last three values pass
     * through escapeJson before they are substituted.
     */
    private static final String cardJsonTemplate = "{ \"Number\":\"%s\", \"CVN\":\"%s\", \"ExpiryMonth\":\"%s\", \"ExpiryYear\":\"%s\", \"CardholderPostalCode\":\"%s\", \"CardholderAddress\":\"%s\", \"CardholderName\":\"%s\" }";

    public DeepStackProcessor() {
        super(createCapabilities(), PaymentGateway.DEEP_STACK_V2);
    }

    /**
     * The eight flags are positional, so their order must match the PaymentConfig constructor.
     */
    private static PaymentConfig createCapabilities() {
        return new PaymentConfig(false, true, true, false, false, false, true, true);
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.AFTER_PAYMENT;
    }

    @Override
    protected Single<PaymentResult> payRecurringOrder(String orderId, String recurringOrderId, BigDecimal amount, PaymentInstrument paymentInstrument) {
        // The instrument must be non-null because it is dereferenced here; a placeholder or
        // offline instrument sends a null card id.
        String cardId = (paymentInstrument.isPlaceholder() || !paymentInstrument.isOnline()) ? null : paymentInstrument.getId();
        // savePayment2 runs only after tryPay2 emits successfully; the tryPay2 result is
        // discarded, and an error from either call ends the chain.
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
        // A null postal code, address or name comes back null from escapeJson, and String.format
        // then writes the text null between the quotes.
        String cardPayload = String.format(cardJsonTemplate, cardData.number, cardData.cvn,
                cardData.expiryMonth, cardData.expiryYear,
                escapeJson(cardData.postalCode), escapeJson(cardData.address), escapeJson(cardData.cardholderName));

        return Application.getAppComponent().serviceOrder()
                .tryPay2(orderId, instrumentId, gateway, amount, null, cardPayload)
                .map(tryPayResult -> {
                    // When the response carries no card, the Single emits null rather than an
                    // error, so callers must handle a null instrument.
                    com.mirotra.customer.core.payment.network.model.CardDto card = tryPayResult.data.card;
                    if (card != null) {
                        card.alias = cardData.getAlias();
                        PaymentInstrument paymentInstrument = card.toPaymentInstrument();
                        // The default flag is copied from what the user entered, not from the
                        // response.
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
    protected Promise<PaymentResult> finishPayment(String orderId, String instrumentId, PaymentInstrument paymentInstrument) {
        return Promise.error(new NotSupportedException());
    }

    @Override
    public PaymentInstrument parseInstrumentFromResponse(String s, String s1) {
        return null;
    }

    // Escapes characters that would otherwise break the hand-built JSON payload
    private static String escapeJson(Object value) {
        // Backslashes are doubled first so that the backslashes added for quotes are not doubled
        // again: a"b becomes a\"b, while replacing quotes first would give a\\"b, which ends the
        // JSON string early.
        return value == null ? null : value.toString()
                .replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }
}
