package app.payment.processor;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.payment.network.models.GatewayResponse;
import com.mirotra.customer.core.payment.network.results.NetworkResult;

import app.common.model.PaymentGateway;
import app.order.model.PaymentResult;
import app.payment.config.PaymentConfig;
import app.payment.details.FormRequest;
import app.payment.details.PaymentInstrument;
import app.payment.details.CardData;

import java.math.BigDecimal;
import java.util.List;

import j.i_2;

/**
 * Payment processor for the TrakN Pay gateway. It runs in WEB_FORM mode, and only startFormPayment
 * and finishPayment do real work. Every other operation hands NotSupportedException to i_2.k
 * instead of throwing it.
 */
public class TrakNPayProvider extends BasePaymentProcessor {

    public TrakNPayProvider() {
        super(createCapabilities(), PaymentGateway.TRAKN_PAY);
    }

    private static PaymentConfig createCapabilities() {
        // Only the second capability flag is set. WorldNetProvider builds the same set.
        return new PaymentConfig(false, true, false, false, false, false, false, false);
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.WEB_FORM;
    }

    @Override
    protected i_2<PaymentResult> payRecurringOrder(final String orderId, final String placeId, final BigDecimal orderSum, final PaymentInstrument instrument) {
        i_2<PaymentResult> promise = i_2.k(new NotSupportedException());
        return promise;
    }

    @Override
    protected i_2<FormRequest> startFormPayment(final String orderId, final String placeId, final BigDecimal orderSum, final PaymentInstrument instrument) {
        // No instrument id is sent (the fifth argument is null), because the card is entered on
        // the gateway's web form rather than taken from a stored instrument.
        i_2<NetworkResult<GatewayResponse>> reg = Application.getAppComponent().getPaymentService().registerPayment(orderId, placeId, gateway, orderSum, null, null);
        return reg.o(networkResult -> {
            final GatewayResponse response = networkResult.body;
            // The form URL and client-side id both come from the gateway's registration response.
            // The FormRequest's middle field is always null for this gateway.
            final String formUrl = response.formUrl;
            final String clientSideId = response.clientSideId;
            return new FormRequest(formUrl, null, clientSideId);
        });
    }

    @Override
    protected i_2<PaymentInstrument> payWithNewInstrument(final String orderId, final String placeId, final BigDecimal orderSum, final CardData cardData) {
        i_2<PaymentInstrument> promise = i_2.k(new NotSupportedException());
        return promise;
    }

    @Override
    protected i_2<PaymentInstrument> createInstrument(CardData data, String gateway) {
        i_2<PaymentInstrument> promise = i_2.k(new NotSupportedException());
        return promise;
    }

    @Override
    protected i_2<PaymentResult> chargeInstrument(PaymentInstrument instrument, String orderId) {
        i_2<PaymentResult> promise = i_2.k(new NotSupportedException());
        return promise;
    }

    @Override
    public PaymentInstrument parseInstrumentFromResponse(String gateway, String rawResponse) {
        // Always null: this gateway yields no instrument that could be read from a raw response.
        return null;
    }

    @Override
    protected i_2<List<PaymentInstrument>> fetchInstruments(String gateway) {
        return i_2.k(new NotSupportedException());
    }

    @Override
    protected i_2<PaymentResult> finishPayment(final String orderId, final String placeId, PaymentInstrument instrument) {
        // The instrument argument is ignored, and the payment is confirmed with a null third
        // argument.
        return Application.getAppComponent().getPaymentService().confirmPayment(orderId, placeId, null);
    }

}
