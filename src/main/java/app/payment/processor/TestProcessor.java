/*
 * Defines a processor whose mode is NONE and whose only working call is fetchPaymentResult, which
 * succeeds at once with a new, empty PaymentResult for any order and instrument id. Every other
 * payment operation returns a Promise that fails with NotSupportedException, and
 * parseInstrumentFromResponse always returns null. No network call is made anywhere in the class.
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

public class TestProcessor extends BasePaymentProcessor {
    public TestProcessor() {
        super(createCapabilities(), PaymentGateway.TEST_PROCESSOR);
    }

    private static PaymentConfig createCapabilities() {
        // Eight positional flags with only the second one set, the same set that OpenBankProcessor
        // and PayOnlineProcessor use.
        return new PaymentConfig(false, true, false, false, false, false, false, false);
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.NONE;
    }

    @Override
    protected Promise<PaymentResult> payRecurringOrder(String orderId, String recurringOrderId, BigDecimal amount, PaymentInstrument paymentInstrument) {
        return Promise.error(new NotSupportedException());
    }

    @Override
    protected Promise<FormRequest> startFormPayment(String orderId, String instrumentId, BigDecimal amount, PaymentInstrument paymentInstrument) {
        return Promise.error(new NotSupportedException());
    }

    @Override
    protected Promise<PaymentInstrument> payWithNewInstrument(String orderId, String instrumentId, BigDecimal amount, CardData cardData) {
        return Promise.error(new NotSupportedException());
    }

    /**
     * Ignores both ids and never fails, so every result lookup for this gateway succeeds with a
     * default-constructed PaymentResult.
     */
    @Override
    public Promise<PaymentResult> fetchPaymentResult(String orderId, String instrumentId) {
        PaymentResult paymentResult = new PaymentResult<>();
        return Promise.just(paymentResult);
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

    /**
     * No instrument is ever parsed from a response, whatever it contains.
     */
    @Override
    public PaymentInstrument parseInstrumentFromResponse(String s, String s1) {
        return null;
    }
}
