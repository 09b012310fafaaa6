/*
 * Connects the WorldNet gateway to the shared BasePaymentProcessor in STAND_ALONE mode. Three
 * hooks talk to the network. payRecurringOrder asks the order service to attempt the payment and
 * then save it. createInstrument registers card data with the payment network and converts the
 * reply into a PaymentInstrument. chargeInstrument charges a stored instrument by id for an order.
 * The form, new-instrument, listing and finish hooks fail with NotSupportedException, and parsing
 * a raw response returns null.
 */
package app.payment.processor;

import android.text.TextUtils;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.payment.network.model.CardDto;

import app.common.model.PaymentGateway;
import app.core.result.PaymentResult;
import app.payment.config.PaymentConfig;
import app.payment.details.FormRequest;
import app.payment.details.PaymentInstrument;
import app.payment.details.CardData;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import rx.Single;

public class WorldNetProvider extends BasePaymentProcessor {

    public WorldNetProvider() {
        super(createCapabilities(), PaymentGateway.WORLD_NET);
    }

    private static PaymentConfig createCapabilities() {
        // Only the second of the eight flags is true, matching the TrakN Pay set.
        return new PaymentConfig(false, true, false, false, false, false, false, false);
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.STAND_ALONE;
    }

    @Override
    protected Single<PaymentResult> payRecurringOrder(String orderId, String placeId, BigDecimal amount, PaymentInstrument instrument) {
        // An instrument id is sent only when the instrument is neither a placeholder nor offline.
        // A placeholder that is online still sends null. The instrument must be non-null, since it
        // is dereferenced before any Single is built.
        final String instrumentId = !instrument.isPlaceholder() && instrument.isOnline() ? instrument.getId() : null;
        // flatMap starts the save only after the attempt succeeds, so a failed attempt skips the
        // save and its error reaches the subscriber; the attempt's own response is discarded.
        return Application.getAppComponent().serviceOrder().tryPay2(orderId, placeId, gateway, amount, instrumentId, null)
                .flatMap((resp) -> Application.getAppComponent().serviceOrder().savePayment2(orderId, placeId, null));
    }

    @Override
    protected Single<FormRequest> startFormPayment(String orderId, String placeId, BigDecimal amount, PaymentInstrument instrument) {
        Single<FormRequest> promise = Single.error(new NotSupportedException());
        return promise;
    }

    @Override
    protected Single<PaymentInstrument> payWithNewInstrument(final String orderId, final String merchantId, final BigDecimal orderSum, final CardData cardData) {
        Single<PaymentInstrument> promise = Single.error(new NotSupportedException());
        return promise;
    }

    @Override
    protected Single<PaymentInstrument> createInstrument(final CardData data, String merchantId) {
        // A new random UUID string is generated on every call, so two calls with the same card
        // never send the same value.
        return Application.getAppComponent().paymentNetwork().createInstrument(data, merchantId, UUID.randomUUID().toString()).map(response -> {
            final CardDto i = response.data;
            // When the reply has no card number, the card's masked number from the input data is
            // used instead.
            if (TextUtils.isEmpty(i.cardNumber)) i.cardNumber = data.getMaskedNumber();
            PaymentInstrument instrument = i.toPaymentInstrument();
            // The default flag comes from the submitted card data, not from the server reply.
            instrument.isDefault = data.isDefault;
            return instrument;
        });
    }

    @Override
    protected Single<PaymentResult> chargeInstrument(final PaymentInstrument instrument, final String orderId) {
        // Sends the instrument's clientSideId along with its id; the instrument must be non-null.
        return Application.getAppComponent().paymentNetwork().chargeCard(instrument.getId(), orderId, instrument.clientSideId);
    }

    @Override
    public PaymentInstrument parseInstrumentFromResponse(String gateway, String rawResponse) {
        return null;
    }

    @Override
    protected Single<List<PaymentInstrument>> fetchInstruments(String gateway) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single<PaymentResult> finishPayment(final String orderId, final String placeId, PaymentInstrument instrument) {
        return Single.error(new NotSupportedException());
    }

}
