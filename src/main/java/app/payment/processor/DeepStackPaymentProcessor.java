/*
 * Serves a gateway where cards are created ahead of payment and can then be charged directly or
 * used for recurring order payments. createInstrument sends the card data with a fresh random UUID
 * string and builds a PaymentInstrument from the reply. It takes the alias from the entered card
 * when the reply lacks one, and the default flag always comes from the entered card.
 * chargeInstrument charges a saved card by id, and payRecurringOrder starts payment through the
 * order service and then saves it. Listing cards, form payment and binding during payment answer
 * NotSupportedException, so loadInstruments falls back to cached cards.
 */
package app.payment.processor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.payment.network.model.CardDto;

import app.common.model.PaymentGateway;
import app.payment.details.CardData;
import app.payment.details.FormRequest;
import app.payment.details.PaymentInstrument;
import app.payment.config.PaymentConfig;
import app.core.result.PaymentResult;
import rx.Single;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

public class DeepStackPaymentProcessor extends BasePaymentProcessor {
    public DeepStackPaymentProcessor() {
        super(buildConfig(), PaymentGateway.DEEP_STACK);
    }

    private static PaymentConfig buildConfig() {
        return new PaymentConfig(
                false,
                false,
                true,
                false,
                false,
                false,
                true,
                true
        );
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.STAND_ALONE;
    }

    @Nullable
    @Override
    public PaymentInstrument parseInstrumentFromResponse(String url, String body) {
        return null;
    }

    @Override
    protected Single<PaymentInstrument> createInstrument(CardData cardData, String storeGuid) {
        // An empty alias in the reply is replaced by cardData's alias, and isDefault is always
        // taken from cardData.
        return Application.getAppComponent().paymentNetwork()
                .createInstrument(cardData, storeGuid, UUID.randomUUID().toString())
                .map(response -> {
                    CardDto paymentInstrumentDto = response.data;
                    if (TextUtils.isEmpty(paymentInstrumentDto.alias)) {
                        paymentInstrumentDto.alias = cardData.getAlias();
                    }
                    PaymentInstrument paymentInstrument = paymentInstrumentDto.toPaymentInstrument();
                    paymentInstrument.isDefault = cardData.isDefault;
                    return paymentInstrument;
                });
    }

    @Override
    protected Single<List<PaymentInstrument>> fetchInstruments(String storeGuid) {
        // Unsupported, so loadInstruments returns the store's cached cards instead of a fetched
        // list.
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single<PaymentResult> chargeInstrument(PaymentInstrument instrument, String orderId) {
        // A real network charge by card id. On success, payWithSavedInstrument marks the card
        // default under processorHash.
        return Application.getAppComponent().paymentNetwork().chargeCard(instrument.getId(), orderId, null);
    }

    @Override
    protected Single<PaymentInstrument> payWithNewInstrument(String orderId, String storeGuid, BigDecimal payAmount, CardData cardData) {
        return Single.error(new NotSupportedException());
    }

    @Nullable
    @Override
    protected Single<FormRequest> startFormPayment(String orderId, String storeGuid, BigDecimal payAmount, @Nullable PaymentInstrument instrument) {
        return Single.error(new NotSupportedException());
    }

    @Nullable
    @Override
    protected Single<PaymentResult> finishPayment(String orderId, String storeGuid, @Nullable PaymentInstrument instrument) {
        return Single.error(new NotSupportedException());
    }

    @Nullable
    @Override
    protected Single<PaymentResult> payRecurringOrder(String orderId, String storeGuid, BigDecimal payAmount, PaymentInstrument instrument) {

        // Placeholder or offline instruments go with a null id, and the savePayment2 result
        // replaces the tryPay2 response.
        String instrId = instrument.isPlaceholder() || !instrument.isOnline() ? null : instrument.getId();
        return Application.getAppComponent().serviceOrder()
                .tryPay2(orderId, storeGuid, gateway, payAmount, instrId, null)
                .flatMap(voidResponse -> Application.getAppComponent().serviceOrder()
                        .savePayment2(orderId, storeGuid, null));
    }
}
