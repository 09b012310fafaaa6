package app.payment.processor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.store.network.dto.StoreDto;

import app.network.ErrorLogger;
import app.common.constants.PaymentGateway;
import app.payment.details.CardData;
import app.payment.details.FormRequest;
import app.payment.details.PaymentInstrument;
import app.payment.config.PaymentConfig;
import app.payment.cache.InstrumentCache;
import app.core.model.PaymentResult;
import j.i_2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared entry points for every payment gateway. Each public method checks arguments, and usually
 * getPaymentMode(), before it calls an abstract hook. A gateway returns NotSupportedException from
 * hooks it cannot serve, and some paths here treat that as an expected outcome rather than a
 * failure.
 */
public abstract class BasePaymentProcessor {
    private static final String TAG = "BasePaymentProcessor";

    /**
     * A new cache is created in the constructor for each processor instance. Nothing in this class
     * hands it to another instance.
     */
    protected InstrumentCache instrumentCache;

    public final PaymentGateway gateway;
    public final PaymentConfig config;

    public BasePaymentProcessor(PaymentConfig config, PaymentGateway gateway) {
        this.config = config;
        this.gateway = gateway;
        instrumentCache = new InstrumentCache();
    }


    /**
     * rawValue is set explicitly on each constant, so reordering the constants leaves it
     * unchanged, unlike ordinal().
     */
    public enum PaymentMode {
        NONE(0),
        /**
         * Web payment form
         * Processors:
         * - CardStream
         * - BCC.kz
         */
        WEB_FORM(1),
        /**
         * Instruments are created from card data before payment
         * Processors:
         * - BluePay
         * - DeepStack
         */
        STAND_ALONE(2),
        /**
         * New instrument is bound while paying the order
         */
        AFTER_PAYMENT(3);

        public final int rawValue;

        PaymentMode(int v) {
            rawValue = v;
        }

    }


    /**
     * NotSupportedException counts as success here. The instrument is marked processed under
     * processorHash, and an empty PaymentResult goes out through i_2.n. Any other error is passed
     * on unchanged through i_2.k.
     */
    private i_2<PaymentResult> finishPaymentWithSavedInstrument(PaymentInstrument instrument, String processorHash, Throwable e) {
        final i_2<PaymentResult> result;
        if (e instanceof NotSupportedException) {
            instrumentCache.markProcessed(instrument.getId(), processorHash);
            result = i_2.n(new PaymentResult());
        } else {
            result = i_2.k(e);
        }
        return result;
    }


    //---------------------------------------------------------------------------------
    // abstract and overriding methods
    //---------------------------------------------------------------------------------

    public abstract PaymentMode getPaymentMode();

    @Nullable
    public abstract PaymentInstrument parseInstrumentFromResponse(String url, String body);

    protected abstract i_2<PaymentInstrument> createInstrument(CardData cardData, String storeGuid);

    protected abstract i_2<List<PaymentInstrument>> fetchInstruments(String storeGuid);

    protected abstract i_2<PaymentResult> chargeInstrument(PaymentInstrument instrument, String orderId);

    protected abstract i_2<PaymentInstrument> payWithNewInstrument(String orderId, String storeGuid, BigDecimal payAmount, CardData cardData);

    @Nullable
    protected abstract i_2<PaymentResult> finishPayment(String orderId, String storeGuid, PaymentInstrument instrument);

    @Nullable
    protected abstract i_2<PaymentResult> payRecurringOrder(String orderId, String storeGuid, BigDecimal payAmount, PaymentInstrument instrument);

    @Nullable
    protected abstract i_2<FormRequest> startFormPayment(String orderId, String storeGuid, BigDecimal payAmount, @Nullable PaymentInstrument instrument);

    //---------------------------------------------------------------------------------
    // public interface
    //---------------------------------------------------------------------------------

    public i_2<FormRequest> startPaymentForm(
            String orderId, String storeGuid, BigDecimal payAmount, @Nullable PaymentInstrument instrument) {

        // Only WEB_FORM gateways go past this point. Other modes get NotSupportedException before
        // any service call.
        if (getPaymentMode() != PaymentMode.WEB_FORM) {
            return i_2.k(new NotSupportedException("form payment not supported"));
        }

        // TextUtils.isEmpty rejects both null and "".
        if (TextUtils.isEmpty(orderId) ||
                TextUtils.isEmpty(storeGuid)) {
            return i_2.k(new IllegalArgumentException("startPaymentForm missing orderId or storeId"));
        }

        ErrorLogger.logInfo(TAG, "startPaymentForm: orderId: " + orderId);

        // A null amount is sent as zero instead of being rejected.
        BigDecimal amount = payAmount == null ? BigDecimal.ZERO : payAmount;
        return startFormPayment(orderId, storeGuid, amount, instrument);
    }

    public i_2<PaymentResult> finishPaymentForm(String orderId, String storeGuid, @Nullable PaymentInstrument instrument) {
        if (getPaymentMode() != PaymentMode.WEB_FORM) {
            return i_2.k(new NotSupportedException("form payment not supported"));
        }

        if (TextUtils.isEmpty(orderId) ||
                TextUtils.isEmpty(storeGuid)) {
            return i_2.k(new IllegalArgumentException("finishPaymentForm missing orderId or storeId"));
        }

        ErrorLogger.logInfo(TAG, "finishPaymentForm: orderId: " + orderId);

        // A null instrument is passed on unchanged, and each gateway decides what id to send for
        // it.
        return finishPayment(orderId, storeGuid, instrument);
    }

    public i_2<PaymentResult> recurringPayOrder(
            String orderId, String storeGuid, String payAmount, PaymentInstrument instrument, String processorHash) {

        // This method has no getPaymentMode() check, so gateways in every mode reach
        // payRecurringOrder.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(storeGuid)) {
            return i_2.k(new IllegalArgumentException("recurringPayOrder missing orderId or storeId"));
        }
        if (TextUtils.isEmpty(processorHash) || instrument == null) {
            return i_2.k(new IllegalArgumentException("recurringPayOrder missing instrument or processorHash"));
        }

        ErrorLogger.logInfo(TAG, "recurringPayOrder: orderId: " + orderId + " PI: " + instrument);

        // A null or empty amount becomes zero. Non-numeric text makes the BigDecimal constructor
        // throw NumberFormatException from this method itself, not through i_2.k.
        BigDecimal payAmountSanitized = TextUtils.isEmpty(payAmount) ? BigDecimal.ZERO : new BigDecimal(payAmount);

        // The g callback fetches the order's payment result again. It ignores that value and only
        // logs an error from the fetch.
        return payRecurringOrder(orderId, storeGuid, payAmountSanitized, instrument)
                .i(result -> {
                    // Only this callback records processorHash for the instrument. The error path
                    // below records nothing.
                    instrumentCache.saveHash(instrument.getId(), processorHash);
                })
                .g(e ->
                        fetchPaymentResult(orderId, storeGuid)
                                .w(
                                        result -> {
                                            // nothing
                                        },
                                        ErrorLogger::logError
                                )
                );
    }

    public i_2<PaymentResult> payOrderWithNewInstrument(
            String orderId, String storeGuid, String payAmount, CardData cardData, String processorHash) {

        if (getPaymentMode() != PaymentMode.AFTER_PAYMENT) {
            return i_2.k(new NotSupportedException("payment with new binding not supported"));
        }
        // processorHash is required up front because the new instrument is cached under it in the
        // final step of the chain.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(storeGuid) ||
                TextUtils.isEmpty(processorHash) || cardData == null) {
            return i_2.k(new IllegalArgumentException("payOrderWithNewInstrument missing arguments"));
        }
        ErrorLogger.logInfo(TAG, "payOrderWithNewInstrument: orderId: " + orderId);

        BigDecimal payAmountSanitized = TextUtils.isEmpty(payAmount) ? BigDecimal.ZERO : new BigDecimal(payAmount);

        // The steps run in this order: payWithNewInstrument, then completePayment with a null
        // instrument id, then instrumentCache.save for the instrument the first step returned.
        return payWithNewInstrument(orderId, storeGuid, payAmountSanitized, cardData)
                .g(e ->
                        fetchPaymentResult(orderId, storeGuid)
                                .w(
                                        result -> {
                                            // nothing
                                        },
                                        ErrorLogger::logError
                                )
                )
                .l(instrument ->
                        Application.getAppComponent().getPaymentService()
                                .completePayment(orderId, storeGuid, null)
                                .i(result -> instrumentCache.save(instrument, processorHash))
                );

    }

    @Nullable
    public PaymentInstrument getCachedInstrument(String instrumentId) {
        return instrumentCache.getById(instrumentId);
    }

    public i_2<PaymentResult> fetchPaymentResult(String orderId, String storeGuid) {
        return Application.getAppComponent().getPaymentService().getPaymentResult(orderId, storeGuid);
    }

    public i_2<PaymentInstrument> createStandaloneInstrument(CardData cardData, String storeGuid, String processorHash) {

        if (getPaymentMode() != PaymentMode.STAND_ALONE) {
            return i_2.k(new NotSupportedException("creating standalone instruments are not supported"));
        }

        return createInstrument(cardData, storeGuid)
                .i(instrument -> {
                    saveInstrument(instrument, processorHash);
                });
    }

    /**
     * A null store, or one without the MOBILE payment type, gets an empty list and no fetch.
     */
    public i_2<List<PaymentInstrument>> loadInstruments(StoreDto store) {
        if (store == null || !store.supportsPaymentType(OrderDto.PaymentType.MOBILE)) {
            return i_2.n(new ArrayList<>());
        }
        // The fetch is keyed by storeGuid, while every cache call in this chain uses storeId.
        return fetchInstruments(store.storeGuid)
                .o(paymentInstruments -> {
                    // set default from cache
                    if (paymentInstruments != null && !paymentInstruments.isEmpty()) {
                        for (PaymentInstrument instrument : paymentInstruments) {
                            // For an instrument that is already cached, the locally cached
                            // isDefault replaces the fetched value. Instruments that are not
                            // cached keep the value the gateway sent.
                            PaymentInstrument cached = instrumentCache.findCached(store.storeId, instrument.getId());
                            if (cached != null) {
                                instrument.isDefault = cached.isDefault;
                            }
                        }
                    }
                    return paymentInstruments;
                })
                .i(paymentInstruments -> {
                    // The whole list, including the restored isDefault flags, is written back for
                    // this storeId.
                    instrumentCache.saveAll(paymentInstruments, store.storeId);
                })
                .r(e -> {
                    // Gateways that cannot list instruments get the store's cached list instead.
                    // Every other error is passed on.
                    if (e instanceof NotSupportedException) {
                        return i_2.n(instrumentCache.getByStore(store.storeId));
                    }
                    return i_2.k(e);
                });
    }

    @Nullable
    public List<PaymentInstrument> getCachedInstruments(String storeGuid) {
        return instrumentCache.getByStore(storeGuid);
    }

    /**
     * The same instrument is returned so the call can sit inside a mapping step.
     */
    public PaymentInstrument saveInstrument(PaymentInstrument instrument, String processorHash) {
        instrumentCache.save(instrument, processorHash);
        return instrument;
    }

    public i_2<PaymentInstrument> saveInstrumentLater(PaymentInstrument instrument, String processorHash) {
        return i_2.m(() -> saveInstrument(instrument, processorHash));
    }

    /**
     * This method has no mode check. Both the callback and a NotSupportedException from
     * chargeInstrument mark the instrument processed, and in the NotSupportedException case the
     * caller receives an empty PaymentResult.
     */
    public i_2<PaymentResult> payWithSavedInstrument(PaymentInstrument instrument, String orderId, String processorHash) {

        return chargeInstrument(instrument, orderId)
                .i(result -> {
                    onPaymentFinished(instrument, processorHash, result);
                })
                .r(e -> finishPaymentWithSavedInstrument(instrument, processorHash, e));
    }

    //---------------------------------------------------------------------------------
    // callbacks
    //---------------------------------------------------------------------------------

    private void onPaymentFinished(PaymentInstrument instrument, String processorHash, PaymentResult result) {
        // result is not read here. Only the instrument id and processorHash are recorded.
        instrumentCache.markProcessed(instrument.getId(), processorHash);
    }
}
