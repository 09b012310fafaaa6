/*
 * Connects the base flow to a bank gateway that takes payment through a web form. startFormPayment
 * asks the order service to start payment and takes a form URL and a JSON payload from the reply.
 * It posts that payload as form fields and wraps the returned page in a FormRequest; finishPayment
 * then saves the payment for the order. Saved cards are listed from the payment network and can be
 * charged directly. Creating cards ahead of payment, binding a card during payment and reading an
 * instrument from a page are not supported.
 */
package app.payment.processor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.network.errors.EmptyResponseBody;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.payment.network.model.PayResponse;
import com.mirotra.customer.core.payment.network.model.CardDto;

import app.network.ErrorLogger;
import app.common.model.PaymentGateway;
import app.payment.details.CardData;
import app.payment.details.FormRequest;
import app.payment.details.PaymentInstrument;
import app.payment.config.PaymentConfig;
import app.core.result.PaymentResult;
import rx.Single;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BccKzPaymentProcessor extends BasePaymentProcessor {

    private static final String TAG = "BccKzPaymentProcessor";

    public BccKzPaymentProcessor() {
        super(buildConfig(), PaymentGateway.BCC_KZ_BANK);
    }

    private static PaymentConfig buildConfig() {
        return new PaymentConfig(
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false
        );
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.WEB_FORM;
    }

    /**
     * Never reads an instrument from the form's page.
     */
    @Nullable
    @Override
    public PaymentInstrument parseInstrumentFromResponse(String url, String html) {
        return null;
    }

    @Override
    protected Single<PaymentInstrument> createInstrument(CardData cardData, String storeGuid) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single<List<PaymentInstrument>> fetchInstruments(String storeGuid) {
        // Builds the list from response.data.cards and skips entries whose conversion gives null.
        // A missing body or card list yields an empty list, not an error. loadInstruments then
        // copies cached default flags onto it.
        return Application.getAppComponent().paymentNetwork()
                .getCards(storeGuid)
                .map(response -> {
                    List<PaymentInstrument> instruments = new ArrayList<>();
                    PayResponse body;
                    if ((body = response.data) != null && body.cards != null) {
                        for (CardDto dto : body.cards) {
                            PaymentInstrument instr = dto.toPaymentInstrument();
                            if (instr != null) {
                                instruments.add(instr);
                            }
                        }
                    }
                    return instruments;
                });
    }

    @Override
    protected Single<PaymentResult> chargeInstrument(PaymentInstrument instrument, String orderId) {
        // Charges the saved card by its id for the order, with null as the third argument.
        return Application.getAppComponent().paymentNetwork().chargeCard(instrument.getId(), orderId, null);
    }

    @Override
    protected Single<PaymentInstrument> payWithNewInstrument(String orderId, String storeGuid, BigDecimal payAmount, CardData cardData) {
        return Single.error(new NotSupportedException());
    }

    @Nullable
    @Override
    protected Single<PaymentResult> finishPayment(String orderId, String storeGuid, @Nullable PaymentInstrument instrument) {
        // Saves the payment for the order, passing the instrument's id when one was given and null
        // otherwise.
        return Application.getAppComponent().serviceOrder()
                .savePayment2(orderId, storeGuid, instrument != null ? instrument.getId() : null);
    }

    @Nullable
    @Override
    protected Single<PaymentResult> payRecurringOrder(String orderId, String storeGuid, BigDecimal payAmount, PaymentInstrument instrument) {
        // Placeholder or offline instruments are sent with a null id. The tryPay2 response is
        // discarded, and the caller gets the savePayment2 result instead.
        String instrId = instrument.isPlaceholder() || !instrument.isOnline() ? null : instrument.getId();
        return Application.getAppComponent().serviceOrder()
                .tryPay2(orderId, storeGuid, gateway, payAmount, instrId, null)
                .flatMap(voidResponse -> {
                    return Application.getAppComponent().serviceOrder()
                            .savePayment2(orderId, storeGuid, null);
                });
    }

    @Nullable
    @Override
    protected Single<FormRequest> startFormPayment(String orderId, String storeGuid, BigDecimal payAmount, @Nullable PaymentInstrument instrument) {
        // Same id rule as payRecurringOrder, except that a null instrument also gives a null id.
        String instrId = instrument == null || instrument.isPlaceholder() || !instrument.isOnline() ? null : instrument.getId();
        return Application.getAppComponent().serviceOrder()
                .tryPay2(orderId, storeGuid, gateway, payAmount, instrId, null)
                .map(response -> {
                    PayResponse form;
                    if ((form = response.data) != null) {
                        return form;
                    }
                    return null;
                })
                .flatMap(this::createFormPayment);
    }

    /**
     * Needs both formUrl and requestPayload; if either is missing, a warning is logged and the
     * call ends in EmptyResponseBody.
     */
    private Single<FormRequest> createFormPayment(PayResponse form) {

        if (form == null || TextUtils.isEmpty(form.formUrl) || TextUtils.isEmpty(form.requestPayload)) {
            ErrorLogger.logWarning(TAG, "missing formUrl or requestPayload");
            return Single.error(new EmptyResponseBody());
        }

        // requestPayload must be a flat JSON object of string values, which is posted as form
        // parameters. Malformed JSON is logged and returned through Single.error.
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> paramMap;
        try {
            paramMap = JsonUtils.fromJson(form.requestPayload, type);
        } catch (JsonSyntaxException je) {
            ErrorLogger.logException(je);
            return Single.error(je);
        }

        // Posts the decoded fields to formUrl and reads the reply as text. If reading fails, the
        // error is logged and the FormRequest carries a null body instead of failing. requestId is
        // carried over from the pay response.
        return Application.getAppComponent().paymentNetwork()
                .postForm(form.formUrl, paramMap)
                .map(formBody -> {
                    String body = null;
                    try {
                        body = formBody.string();
                    } catch (IOException ignored) {
                        ErrorLogger.logException(ignored);
                    }
                    return body;
                })
                .map(body -> new FormRequest(form.formUrl, body, form.requestId));
    }
}
