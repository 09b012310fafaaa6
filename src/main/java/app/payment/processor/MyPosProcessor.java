/*
 * Drives the MY_POS gateway as a web form. startFormPayment begins the payment with tryPay2, and
 * buildPostForm turns the returned formUrl and JSON requestPayload into a URL-encoded body for
 * that URL. Saved cards are listed with getCards and charged with chargeCard, and finishPayment
 * records the outcome through savePayment2. Recurring orders call tryPay2 and then savePayment2.
 * Paying with a new card and creating an instrument fail with NotSupportedException.
 */
package app.payment.processor;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.network.errors.EmptyResponseBody;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.payment.network.model.PayResponse;

import app.network.ErrorLogger;
import app.common.model.PaymentGateway;
import app.common.util.StringUtils;
import app.payment.details.FormRequest;
import app.payment.details.PaymentInstrument;
import app.payment.details.CardData;
import app.payment.config.PaymentConfig;
import app.core.result.PaymentResult;
import reactive.Promise;
import rx.Single;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyPosProcessor extends BasePaymentProcessor {

    /**
     * Tag under which buildPostForm logs a missing formUrl or requestPayload.
     */
    private static final String logTag = "MyPosPaymentProcessor";

    public MyPosProcessor() {
        super(createCapabilities(), PaymentGateway.MY_POS);
    }

    private static PaymentConfig createCapabilities() {
        return new PaymentConfig(false, false, false, false, false, false, false, false);
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.WEB_FORM;
    }

    @Override
    protected Single<PaymentResult> payRecurringOrder(String orderId, String recurringOrderId, BigDecimal amount, app.payment.details.PaymentInstrument paymentInstrument) {
        String cardId = (paymentInstrument.isPlaceholder() || !paymentInstrument.isOnline()) ? null : paymentInstrument.getId();
        return Application.getAppComponent().serviceOrder()
                .tryPay2(orderId, recurringOrderId, gateway, amount, cardId, null)
                .flatMap(tryPayResult -> Application.getAppComponent().serviceOrder().savePayment2(orderId, recurringOrderId, null));
    }

    @Override
    protected Single<FormRequest> startFormPayment(String orderId, String instrumentId, BigDecimal amount, app.payment.details.PaymentInstrument paymentInstrument) {
        // Unlike payRecurringOrder, this accepts a null instrument and sends a null card id for
        // it, just as it does for placeholder or offline instruments.
        String cardId = (paymentInstrument == null || paymentInstrument.isPlaceholder() || !paymentInstrument.isOnline()) ? null : paymentInstrument.getId();

        return Application.getAppComponent().serviceOrder()
                .tryPay2(orderId, instrumentId, gateway, amount, cardId, null)
                .map(tryPayResult -> tryPayResult.data)
                .flatMap(this::buildPostForm);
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
        return Application.getAppComponent().paymentNetwork().chargeCard(paymentInstrument.getId(), orderId, null);
    }

    @Override
    protected Single<List<PaymentInstrument>> fetchInstruments(String orderId) {
        // A response with no data or no card list yields an empty list rather than an error, and
        // any card whose toPaymentInstrument returns null is dropped.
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
        // Passes the instrument's id as the third argument when an instrument is given, and null
        // otherwise; the other web-form processors here always pass null.
        return Application.getAppComponent().serviceOrder().savePayment2(orderId, instrumentId, paymentInstrument != null ? paymentInstrument.getId() : null);
    }

    @Override
    public PaymentInstrument parseInstrumentFromResponse(String s, String s1) {
        return null;
    }

    private rx.Single buildPostForm(PayResponse orderData) {
        // A missing response, or an empty formUrl or requestPayload, is logged and surfaced as
        // EmptyResponseBody instead of building a form with no target or body.
        if (orderData == null || TextUtils.isEmpty(orderData.formUrl) || TextUtils.isEmpty(orderData.requestPayload)) {
            ErrorLogger.logError(logTag, "missing formUrl or requestPayload");
            return Promise.error(new EmptyResponseBody());
        }

        Map<String, String> data;
        try {
            // The anonymous TypeToken subclass keeps the Map<String, String> type argument, which
            // erasure would otherwise lose, so the payload parses into string pairs.
            java.lang.reflect.Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            data = JsonUtils.fromJson(orderData.requestPayload, type);
        } catch (JsonSyntaxException e) {
            ErrorLogger.logException(e);
            return Promise.error(e);
        }

        return Promise.just(data)
                .map(value -> {
                    String urlStr = "";
                    // Pairs are joined as key=value with & between them, in the map's iteration
                    // order, and only the values are URL-encoded: {"a":"x y","b":"1"} gives
                    // a=x+y&b=1.
                    for (Map.Entry<String, String> entry : value.entrySet()) {
                        // The separator goes before every pair except the first, which is detected
                        // by the body still being empty.
                        if (!StringUtils.isEmpty(urlStr)) {
                            urlStr += "&";
                        }
                        try {
                            urlStr += entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    FormRequest formRequest = new FormRequest(orderData.formUrl, urlStr, orderData.returnUrl);
                    // postBody is set here, unlike the FormRequests that OpenBankProcessor and
                    // PayOnlineProcessor build with a null body.
                    formRequest.postBody = true;
                    return formRequest;
                });

    }
}
