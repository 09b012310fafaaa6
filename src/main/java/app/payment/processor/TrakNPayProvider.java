/*
 * Connects the TrakN Pay gateway to the shared BasePaymentProcessor by passing it a fixed
 * capability set and the TRAKN_PAY gateway constant. A payment through this class uses two network
 * calls on the order service. startFormPayment registers the payment and turns the reply into a
 * FormRequest holding the form URL and client-side id. finishPayment saves the payment for the
 * same order and place. The class declares no fields of its own and keeps no state between those
 * calls.
 */
package app.payment.processor;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.payment.network.model.PayResponse;
import com.mirotra.customer.core.payment.network.model.TryPayResult;

import app.common.model.PaymentGateway;
import app.core.result.PaymentResult;
import app.payment.config.PaymentConfig;
import app.payment.details.FormRequest;
import app.payment.details.PaymentInstrument;
import app.payment.details.CardData;

import java.math.BigDecimal;
import java.util.List;

import rx.Single;

/**
 * Payment processor for the TrakN Pay gateway. It runs in WEB_FORM mode, and only startFormPayment
 * and finishPayment do real work. Every other operation hands NotSupportedException to Single.error
 * instead of throwing it.
 */
public class TrakNPayProvider extends BasePaymentProcessor {

    public TrakNPayProvider() {
        super(createCapabilities(), PaymentGateway.TRAKN_PAY);
    }

    private static PaymentConfig createCapabilities() {
        // Only the second of the eight flags is true, the same set WorldNetProvider builds.
        return new PaymentConfig(false, true, false, false, false, false, false, false);
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.WEB_FORM;
    }

    @Override
    protected Single<PaymentResult> payRecurringOrder(final String orderId, final String placeId, final BigDecimal orderSum, final PaymentInstrument instrument) {
        // The failure is delivered through the Single, so it reaches the subscriber's error path
        // when subscribed rather than being thrown at the call site.
        Single<PaymentResult> promise = Single.error(new NotSupportedException());
        return promise;
    }

    @Override
    protected Single<FormRequest> startFormPayment(final String orderId, final String placeId, final BigDecimal orderSum, final PaymentInstrument instrument) {
        // The two trailing nulls mean no saved instrument id is sent, so the instrument argument
        // plays no part; the amount is orderSum as given.
        Single<TryPayResult> reg = Application.getAppComponent().serviceOrder().tryPay2(orderId, placeId, gateway, orderSum, null, null);
        // Nothing goes over the network until the Single is subscribed. A network error passes
        // through map untouched, and on success only formUrl and clientSideId are kept, with the
        // middle FormRequest argument left null.
        return reg.map(networkResult -> {
            final PayResponse response = networkResult.data;
            final String formUrl = response.formUrl;
            final String clientSideId = response.clientSideId;
            return new FormRequest(formUrl, null, clientSideId);
        });
    }

    @Override
    protected Single<PaymentInstrument> payWithNewInstrument(final String orderId, final String placeId, final BigDecimal orderSum, final CardData cardData) {
        Single<PaymentInstrument> promise = Single.error(new NotSupportedException());
        return promise;
    }

    @Override
    protected Single<PaymentInstrument> createInstrument(CardData data, String gateway) {
        Single<PaymentInstrument> promise = Single.error(new NotSupportedException());
        return promise;
    }

    @Override
    protected Single<PaymentResult> chargeInstrument(PaymentInstrument instrument, String orderId) {
        Single<PaymentResult> promise = Single.error(new NotSupportedException());
        return promise;
    }

    @Override
    public PaymentInstrument parseInstrumentFromResponse(String gateway, String rawResponse) {
        // Gives callers null rather than a failed Single, so a raw gateway response never yields
        // an instrument here.
        return null;
    }

    @Override
    protected Single<List<PaymentInstrument>> fetchInstruments(String gateway) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single<PaymentResult> finishPayment(final String orderId, final String placeId, PaymentInstrument instrument) {
        // Saves with a null third argument; the instrument passed in is not used.
        return Application.getAppComponent().serviceOrder().savePayment2(orderId, placeId, null);
    }

}
