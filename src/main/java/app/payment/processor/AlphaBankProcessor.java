/*
 * Payment processor for its gateway that takes online payments through a web form. A recurring
 * payment calls tryPay2 and then savePayment2; a form payment calls tryPay2 with a fixed JSON
 * payload and turns the returned form and return URLs into a FormRequest. Saved cards are listed
 * through getCards and charged by id, while paying with or creating a new card fails with
 * NotSupportedException.
 */
package app.payment.processor;

import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.payment.network.model.CardDto;

import app.core.result.PaymentResult;
import app.common.model.PaymentGateway;
import app.payment.config.PaymentConfig;
import app.payment.details.CardData;
import app.payment.details.FormRequest;
import app.payment.details.PaymentInstrument;

import reactive.Promise;
import rx.Single;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @see BasePaymentProcessor
 */
public class AlphaBankProcessor extends BasePaymentProcessor {

    public AlphaBankProcessor() {
        super(createSettings(), PaymentGateway.ALPHA_BANK);
    }

    private static PaymentConfig createSettings() {
        // Only the second of the eight flags is set; their order is fixed by PaymentConfig's
        // constructor.
        return new PaymentConfig(false, true, false, false, false, false, false, false);
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.WEB_FORM;
    }

    @Override
    protected Single<PaymentResult> payRecurringOrder(
        String orderId,
        String formLanguage,
        BigDecimal amount,
        PaymentInstrument instrument
    ) {
        // The instrument must be non-null here; placeholders and offline instruments send a null
        // id, so no generated placeholder id reaches tryPay2.
        String instrumentId = (instrument.isPlaceholder() || !instrument.isOnline()) ? null : instrument.getId();
        // The tryPay2 response is ignored; the payment is saved only after it succeeds, with no
        // instrument id.
        return Application.getAppComponent().serviceOrder().tryPay2(orderId, formLanguage, gateway, amount, instrumentId, null)
            .flatMap(r -> Application.getAppComponent().serviceOrder().savePayment2(orderId, formLanguage, null));
    }

    @Override
    protected Single<FormRequest> startFormPayment(
        String orderId,
        String formLanguage,
        BigDecimal amount,
        PaymentInstrument instrument
    ) {
        // Unlike payRecurringOrder, a null instrument is accepted and also sends a null id.
        String instrumentId = (instrument == null || instrument.isPlaceholder() || !instrument.isOnline()) ? null : instrument.getId();
        // This fixed JSON payload goes with the pay request. The form is then opened from the
        // returned URL with a null body; the return URL marks its end.
        String payload = "{\"hidegpaybutton\" : true}";
        return Application.getAppComponent().serviceOrder().tryPay2(orderId, formLanguage, gateway, amount, instrumentId, payload)
            .map(r -> r.data)
            .map(r -> new FormRequest(r.formUrl, null, r.returnUrl));
    }

    // NOTE: alpha bank payment control scheme currently does not have such method
    @Override
    protected Promise<PaymentInstrument> payWithNewInstrument(String orderId, String formLanguage,  BigDecimal amount, CardData formData) {
        return Promise.error(new NotSupportedException());
    }

    // NOTE: alpha bank payment control scheme currently does not have such method
    @Override
    protected Promise<PaymentInstrument> createInstrument(CardData formData, String formLanguage) {
        return Promise.error(new NotSupportedException());
    }

    @Override
    protected Promise<PaymentResult> chargeInstrument(PaymentInstrument instrument, String formLanguage) {
        // The card is identified by the instrument's id alone; the third argument is always null
        // here.
        return Application.getAppComponent().paymentNetwork().chargeCard(instrument.getId(), formLanguage, null);
    }

    @Override
    protected Single<List<PaymentInstrument>> fetchInstruments(String apiKey) {
        return Application.getAppComponent().paymentNetwork().getCards(apiKey)
            .map(r -> {
                List<PaymentInstrument> result = new ArrayList<>();
                // A response without data or cards yields an empty list rather than an error, and
                // cards that convert to null are dropped.
                if (r.data == null || r.data.cards == null) return result;
                for (CardDto d : r.data.cards) {
                    PaymentInstrument i = d.toPaymentInstrument();
                    if (i != null) result.add(i);
                }
                return result;
            });
    }

    @Override
    protected Promise<PaymentResult> finishPayment(String orderId, String formLanguage, PaymentInstrument instrument) {
        // The instrument is ignored and no instrument id is sent when saving.
        return Application.getAppComponent().serviceOrder().savePayment2(orderId, formLanguage, null);
    }

    @Nullable
    @Override
    public PaymentInstrument parseInstrumentFromResponse(String body, String formLanguage) {
        // parsing an instrument from a response is not supported
        return null;
    }
}
