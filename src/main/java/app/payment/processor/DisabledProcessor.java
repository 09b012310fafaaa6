/*
 * Represents a gateway with payments switched off. Its mode is NONE, and every payment operation,
 * fetchPaymentResult included, returns a Promise that fails with NotSupportedException.
 * parseInstrumentFromResponse always yields null, and nothing in the class touches the network, so
 * choosing this processor makes every payment attempt fail at once.
 */
package app.payment.processor;

import com.mirotra.customer.core.common.misc.NotSupportedException;

import app.common.model.PaymentGateway;
import app.payment.details.FormRequest;
import app.payment.details.PaymentInstrument;
import app.payment.details.CardData;
import app.payment.config.PaymentConfig;
import app.core.result.PaymentResult;
import reactive.Promise;

import java.math.BigDecimal;
import java.util.List;

public class DisabledProcessor extends BasePaymentProcessor {
    public DisabledProcessor() {
        super(createCapabilities(), PaymentGateway.DISABLED_PROCESSOR);
    }

    private static PaymentConfig createCapabilities() {
        // The eight flags are positional and must follow the PaymentConfig constructor's order;
        // among the processors here, only this one sets the sixth flag.
        return new PaymentConfig(false, true, false, false, false, true, false, false);
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.NONE;
    }

    @Override
    protected Promise<PaymentResult> payRecurringOrder(String s, String s1, BigDecimal bigDecimal, PaymentInstrument paymentInstrument) {
        return Promise.error(new NotSupportedException());
    }

    @Override
    protected Promise<FormRequest> startFormPayment(String s, String s1, BigDecimal bigDecimal, PaymentInstrument paymentInstrument) {
        return Promise.error(new NotSupportedException());
    }

    @Override
    protected Promise<PaymentInstrument> payWithNewInstrument(String s, String s1, BigDecimal bigDecimal, CardData cardData) {
        return Promise.error(new NotSupportedException());
    }

    /**
     * Unlike most processors here, it also overrides fetchPaymentResult, so even a result lookup
     * for this gateway errors instead of using BasePaymentProcessor's version.
     */
    @Override
    public Promise<PaymentResult> fetchPaymentResult(String s, String s1) {
        return Promise.error(new NotSupportedException());
    }

    @Override
    protected Promise<PaymentInstrument> createInstrument(CardData cardData, String s) {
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

    /**
     * Returns null for any response, so no instrument can ever be recovered from a payment page.
     */
    @Override
    public PaymentInstrument parseInstrumentFromResponse(String s, String s1) {
        return null;
    }
}
