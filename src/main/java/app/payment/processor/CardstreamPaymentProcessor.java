/*
 * Handles web-form payments for the Cardstream gateway. startFormPayment starts payment through
 * the order service, decodes the reply's JSON payload into form fields, posts them to the returned
 * URL and hands back the page in a FormRequest; finishPayment then saves the payment for the
 * order. parseInstrumentFromResponse scans such a page for an xref value and a card number mask
 * and turns them into a PaymentInstrument. Listing, creating and directly charging saved cards
 * answer NotSupportedException, which the base class turns into a cache fallback or a plain
 * success.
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
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardstreamPaymentProcessor extends BasePaymentProcessor {

    private static final String TAG = "CardstreamPaymentProcessor";

    public CardstreamPaymentProcessor() {
        super(buildConfig(), PaymentGateway.CARDSTREAM);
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

    @Nullable
    @Override
    public PaymentInstrument parseInstrumentFromResponse(String url, @Nullable String html) {
        // Returns null for an empty page or when no xref is found. A missing mask on its own still
        // yields an instrument, with a null mask.
        if (TextUtils.isEmpty(html)) return null;

        // parse xref
        Pattern xrefPattern = Pattern.compile("input[^\\n\\r>]+?xref[^\\n\\r>]*?value=.\"([\\d\\w]+).\"(?=\\s*>|\\s*\\/>)", Pattern.CASE_INSENSITIVE);
        Matcher xrefMatcher = xrefPattern.matcher(html);
        String xref = null;
        if (xrefMatcher.find()) {
            try {
                xref = xrefMatcher.group(1);
            } catch (IllegalStateException ignored) {
            }
        }

        // parse card number mask
        Pattern maskPattern = Pattern.compile("input[^\\n\\r>]+?cardNumberMask[^\\n\\r>]*?value=.\"([\\d\\*]+).\"(?=\\s*>|\\s*\\/>)", Pattern.CASE_INSENSITIVE);
        Matcher maskMatcher = maskPattern.matcher(html);
        String mask = null;
        if (maskMatcher.find()) {
            try {
                mask = maskMatcher.group(1);
            } catch (IllegalStateException ignored) {
            }
        }

        if (TextUtils.isEmpty(xref)) return null;

        // The xref becomes the instrument id; the fourth argument is passed as null.
        return PaymentInstrument.create(xref, PaymentGateway.CARDSTREAM, mask, null);
    }

    @Override
    protected Single<PaymentInstrument> createInstrument(CardData cardData, String storeGuid) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single<List<PaymentInstrument>> fetchInstruments(String storeGuid) {
        // Unsupported, so loadInstruments returns only the store's cached cards for this gateway.
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single<PaymentResult> chargeInstrument(PaymentInstrument instrument, String orderId) {
        // payWithSavedInstrument treats this as success and only marks the card default.
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single<PaymentInstrument> payWithNewInstrument(String orderId, String storeGuid, BigDecimal payAmount, CardData cardData) {
        return Single.error(new NotSupportedException());
    }

    @Nullable
    @Override
    protected Single<PaymentResult> finishPayment(String orderId, String storeGuid, @Nullable PaymentInstrument instrument) {
        // Passes the instrument's id to the order service, or null when no instrument was given.
        return Application.getAppComponent().serviceOrder()
                .savePayment2(orderId, storeGuid, instrument != null ? instrument.getId() : null);
    }

    @Nullable
    @Override
    protected Single<PaymentResult> payRecurringOrder(String orderId, String storeGuid, BigDecimal payAmount, PaymentInstrument instrument) {
        // Placeholder or offline instruments go with a null id; the tryPay2 response is ignored
        // and the savePayment2 result is returned.
        String instrId = instrument.isPlaceholder() || !instrument.isOnline() ? null : instrument.getId();
        return Application.getAppComponent().serviceOrder()
                .tryPay2(orderId, storeGuid, gateway, payAmount, instrId, null)
                .flatMap(voidResponse -> Application.getAppComponent().serviceOrder()
                        .savePayment2(orderId, storeGuid, null));
    }

    @Nullable
    @Override
    protected Single<FormRequest> startFormPayment(String orderId, String storeGuid, BigDecimal payAmount, @Nullable PaymentInstrument instrument) {
        // A null, placeholder or offline instrument gives a null id.
        String instrId = instrument == null || instrument.isPlaceholder() || !instrument.isOnline() ? null : instrument.getId();
        return Application.getAppComponent().serviceOrder()
                .tryPay2(orderId, storeGuid, gateway, payAmount, instrId, null)
                .map(response -> {
                    PayResponse form;
                    // Missing data maps to null, which createFormPayment turns into
                    // EmptyResponseBody.
                    if ((form = response.data) != null) {
                        return form;
                    }
                    return null;
                })
                .flatMap(this::createFormPayment);
    }

    private Single<FormRequest> createFormPayment(PayResponse form) {
        if (form == null || TextUtils.isEmpty(form.formUrl) || TextUtils.isEmpty(form.requestPayload)) {
            ErrorLogger.logWarning(TAG, "missing formUrl or requestPayload");
            return Single.error(new EmptyResponseBody());
        }

        // Decodes the payload as a flat map of string fields, which is posted to formUrl as it
        // stands.
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        // requestPayload must be a flat JSON object of string values. Malformed JSON is logged and
        // returned through Single.error.
        Map<String, String> param;
        try {
            param = JsonUtils.fromJson(form.requestPayload, type);
        } catch (JsonSyntaxException je) {
            ErrorLogger.logException(je);
            return Single.error(je);
        }

        // If reading the reply fails, the error is logged and the FormRequest gets a null body
        // rather than an error; requestId comes from the pay response.
        return Application.getAppComponent().paymentNetwork()
                .postForm(form.formUrl, param)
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
