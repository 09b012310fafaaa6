/*
 * Handles the OPEN_BANK gateway as a web form. startFormPayment begins the payment with tryPay2
 * and returns the response's formUrl and returnUrl with no body, and finishPayment later records
 * the payment through savePayment2. Saved cards are listed through getCards and charged through
 * chargeCard. Recurring orders call tryPay2 and then savePayment2. Paying with a new card and
 * creating an instrument fail with NotSupportedException.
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
import java.util.ArrayList;
import java.util.List;

public class OpenBankProcessor extends BasePaymentProcessor {

    public OpenBankProcessor() {
        super(createCapabilities(), PaymentGateway.OPEN_BANK);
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
        // The instrument must be non-null here; placeholder or offline instruments send a null
        // card id.
        String cardId = (paymentInstrument.isPlaceholder() || !paymentInstrument.isOnline()) ? null : paymentInstrument.getId();
        return Application.getAppComponent().serviceOrder()
                .tryPay2(orderId, recurringOrderId, gateway, amount, cardId, null)
                .flatMap(tryPayResult -> Application.getAppComponent().serviceOrder().savePayment2(orderId, recurringOrderId, null));
    }

    @Override
    protected Single<FormRequest> startFormPayment(String orderId, String instrumentId, BigDecimal amount, PaymentInstrument paymentInstrument) {
        // Null-safe, unlike payRecurringOrder: a missing, placeholder or offline instrument each
        // sends a null card id.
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
        // Charges the stored card by its id for the given order, passing null as the third
        // argument.
        return Application.getAppComponent().paymentNetwork().chargeCard(paymentInstrument.getId(), orderId, null);
    }

    @Override
    protected Single<List<PaymentInstrument>> fetchInstruments(String orderId) {
        // Missing data or a missing card list gives an empty list, and cards that convert to null
        // are skipped.
        return Application.getAppComponent().paymentNetwork().getCards(orderId)
                .map(tryPayResult -> {
                    List<PaymentInstrument> instruments = new ArrayList<>();
                    if (tryPayResult.data != null && tryPayResult.data.cards != null) {
                        for (com.mirotra.customer.core.payment.network.model.CardDto card : tryPayResult.data.cards) {
                            PaymentInstrument paymentInstrument = card.toPaymentInstrument();
                            if (paymentInstrument != null) {
                                instruments.add(paymentInstrument);
                            }
                        }
                    }
                    return instruments;
                });
    }

    @Override
    protected Promise<PaymentResult> finishPayment(String orderId, String instrumentId, PaymentInstrument paymentInstrument) {
        // The third argument is always null here, whatever instrument the caller passes.
        return Application.getAppComponent().serviceOrder().savePayment2(orderId, instrumentId, null);
    }

    @Override
    public PaymentInstrument parseInstrumentFromResponse(String s, String s1) {
        return null;
    }
}
