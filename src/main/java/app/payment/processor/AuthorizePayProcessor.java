/*
 * Payment processor whose web form is sent with a body: startFormPayment asks tryPay2 for form
 * data, and parseWebForm turns the returned JSON payload into a URL-encoded body sent with the
 * form URL and return URL. Recurring payments call tryPay2 and then savePayment2, saved cards come
 * from getCards and are charged by id, and creating or paying with a new card fails with
 * NotSupportedException. finishPayment passes the instrument id on to savePayment2 when one is
 * given.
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
import com.mirotra.customer.core.payment.network.model.CardDto;
import com.mirotra.customer.core.payment.network.model.PayResponse;

import app.core.result.PaymentResult;
import app.common.model.PaymentGateway;
import app.common.util.StringUtils;
import app.payment.config.PaymentConfig;
import app.network.ErrorLogger;
import app.payment.details.CardData;
import app.payment.details.FormRequest;
import app.payment.details.PaymentInstrument;

import reactive.Promise;
import rx.Single;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuthorizePayProcessor extends BasePaymentProcessor {

    private static final String TAG2  = "AuthPayProc";

    public AuthorizePayProcessor() {
        super(createSettings(), PaymentGateway.AUTHORIZE);
    }

    private static PaymentConfig createSettings() {
        // All eight configuration flags are false.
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

    private rx.Single parseWebForm(final PayResponse formData) {
        // A missing form URL or payload is logged and reported as EmptyResponseBody; returnUrl is
        // not checked.
        if (formData == null || TextUtils.isEmpty(formData.formUrl) || TextUtils.isEmpty(formData.requestPayload))  {
            ErrorLogger.logWarning(TAG2, "missing formUrl or requestPayload");
            return Promise.error(new EmptyResponseBody());
        }

        Map select;

        try {
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            // The payload is read as a JSON object mapping keys to strings; malformed JSON is
            // logged and returned as a failed Single.
            select = (Map) JsonUtils.fromJson(formData.requestPayload, type);
        } catch (JsonSyntaxException e) {
            ErrorLogger.logException(e);
            return Promise.error(e);
        }

        return Promise.just(select)
            // convert into post-encoded format
            .map(selected -> {
                // Builds key=value pairs joined by & in the map's iteration order, encoding only
                // the values; for example a payload mapping a to "x y" and b to "1" becomes
                // a=x+y&b=1.
                String post = "";
                for (Map.Entry<String, String> pair : ((Map<String, String>)selected).entrySet()) {
                    // The separator goes before every pair except the first, detected by the body
                    // still being empty.
                    if (!StringUtils.isEmpty(post)) post += "&";
                    try {
                        post += pair.getKey() + "=" + URLEncoder.encode(pair.getValue(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                FormRequest result = new FormRequest(formData.formUrl, post, formData.returnUrl);
                // Set after construction because the three-argument constructor does not take this
                // flag.
                result.postBody = true;
                return result;
            });
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.WEB_FORM;
    }

    @Override
    protected Single<PaymentResult> payRecurringOrder(String orderId, String formLanguage, BigDecimal amount, PaymentInstrument instrument) {
        // A placeholder or offline instrument sends a null id; the instrument itself must not be
        // null here.
        String instrumentId = (instrument.isPlaceholder() || !instrument.isOnline()) ? null : instrument.getId();
        // The tryPay2 result only gates the next step: savePayment2 runs after it succeeds, with
        // no instrument id.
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
        String instrumentId = (instrument == null || instrument.isPlaceholder() || !instrument.isOnline()) ? null : instrument.getId();
        // No payload is sent; the form fields come back in the response's requestPayload and
        // parseWebForm turns them into the body.
        return Application.getAppComponent().serviceOrder().tryPay2(orderId, formLanguage, gateway, amount, instrumentId, null)
            .map(r -> r.data)
            .flatMap(this::parseWebForm);
    }

    @Override
    protected Promise<PaymentInstrument> payWithNewInstrument(String orderId, String formLanguage,  BigDecimal amount, CardData formData) {
        return Promise.error(new NotSupportedException());
    }

    @Override
    protected Promise<PaymentInstrument> createInstrument(CardData formData, String formLanguage) {
        return Promise.error(new NotSupportedException());
    }

    @Override
    protected Promise<PaymentResult> chargeInstrument(PaymentInstrument instrument, String formLanguage) {
        return Application.getAppComponent().paymentNetwork().chargeCard(instrument.getId(), formLanguage, null);
    }

    @Override
    protected Single<List<PaymentInstrument>> fetchInstruments(String apiKey) {
        return Application.getAppComponent().paymentNetwork().getCards(apiKey)
            .map(r -> {
                List<PaymentInstrument> result = new ArrayList<>();
                // Missing data or cards give an empty list, and cards that convert to null are
                // skipped.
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
        // Unlike the recurring path, the instrument's id is passed on, or null when there is no
        // instrument.
        return Application.getAppComponent().serviceOrder().savePayment2(orderId, formLanguage, instrument == null ? null : instrument.getId());
    }

    @Nullable
    @Override
    public PaymentInstrument parseInstrumentFromResponse(String body, String formLanguage) {
        // parsing an instrument from a response is not supported
        return null;
    }
}
