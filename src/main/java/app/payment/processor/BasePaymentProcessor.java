/*
 * Shared payment flow for card gateways: the public methods check the processor's PaymentMode and
 * their arguments, turn amounts into BigDecimal, then call the abstract gateway hooks each
 * subclass supplies, and record outcomes in an InstrumentCache. Subclasses return
 * NotSupportedException from a hook they lack. The base class turns that error into a cache
 * fallback when loading instruments, and into a plain success when charging a saved instrument.
 * Web-form payments need startPaymentForm before finishPaymentForm. A failed recurring or new-card
 * payment starts a background re-fetch of the order's payment result, whose outcome is only
 * logged.
 */
package app.payment.processor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.store.network.dto.Store;

import app.network.ErrorLogger;
import app.common.model.PaymentGateway;
import app.payment.details.CardData;
import app.payment.details.FormRequest;
import app.payment.details.PaymentInstrument;
import app.payment.config.PaymentConfig;
import app.payment.storage.InstrumentCache;
import app.core.result.PaymentResult;
import rx.Single;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePaymentProcessor {
    private static final String TAG = "BasePaymentProcessor";

    /**
     * Created fresh in the constructor for each processor. Default-card marks and saved cards are
     * stored under the caller's processorHash, while card lists are read, replaced and pruned by
     * store id, so callers must pass the matching key to each method.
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
     * Chooses which gated entry points a processor accepts: WEB_FORM enables startPaymentForm and
     * finishPaymentForm, STAND_ALONE enables createStandaloneInstrument, and AFTER_PAYMENT enables
     * payOrderWithNewInstrument. NONE enables none of them, and the remaining public methods do
     * not check the mode at all.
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

        /**
         * Fixed numeric code for each mode, 0 to 3 in declaration order.
         */
        public final int rawValue;

        PaymentMode(int v) {
            rawValue = v;
        }

    }


    /**
     * NotSupportedException counts as success here. The instrument is marked processed under
     * processorHash, and an empty PaymentResult goes out through Single.just. Any other error is passed
     * on unchanged through Single.error.
     */
    private Single<PaymentResult> finishPaymentWithSavedInstrument(PaymentInstrument instrument, String processorHash, Throwable e) {
        final Single<PaymentResult> result;
        if (e instanceof NotSupportedException) {
            instrumentCache.setDefaultCard(instrument.getId(), processorHash);
            result = Single.just(new PaymentResult());
        } else {
            result = Single.error(e);
        }
        return result;
    }


    //---------------------------------------------------------------------------------
    // abstract and overriding methods
    //---------------------------------------------------------------------------------

    public abstract PaymentMode getPaymentMode();

    /**
     * Returns null when no instrument can be read from the page loaded at url with the given body.
     */
    @Nullable
    public abstract PaymentInstrument parseInstrumentFromResponse(String url, String body);

    /**
     * Any hook below may return Single.error(NotSupportedException) to say the gateway lacks that
     * step; the public methods decide whether that error is passed on, replaced by cached data or
     * treated as success.
     */
    protected abstract Single<PaymentInstrument> createInstrument(CardData cardData, String storeGuid);

    protected abstract Single<List<PaymentInstrument>> fetchInstruments(String storeGuid);

    /**
     * A NotSupportedException from here is turned into success by payWithSavedInstrument.
     */
    protected abstract Single<PaymentResult> chargeInstrument(PaymentInstrument instrument, String orderId);

    /**
     * Emits the instrument bound during payment; payOrderWithNewInstrument then saves the order's
     * payment and only afterwards caches this instrument.
     */
    protected abstract Single<PaymentInstrument> payWithNewInstrument(String orderId, String storeGuid, BigDecimal payAmount, CardData cardData);

    @Nullable
    protected abstract Single<PaymentResult> finishPayment(String orderId, String storeGuid, PaymentInstrument instrument);

    @Nullable
    protected abstract Single<PaymentResult> payRecurringOrder(String orderId, String storeGuid, BigDecimal payAmount, PaymentInstrument instrument);

    @Nullable
    protected abstract Single<FormRequest> startFormPayment(String orderId, String storeGuid, BigDecimal payAmount, @Nullable PaymentInstrument instrument);

    //---------------------------------------------------------------------------------
    // public interface
    //---------------------------------------------------------------------------------

    public Single<FormRequest> startPaymentForm(
            String orderId, String storeGuid, BigDecimal payAmount, @Nullable PaymentInstrument instrument) {

        // The mode check comes before the argument checks, so a processor that is not WEB_FORM
        // reports NotSupportedException even when orderId or storeGuid is empty.
        if (getPaymentMode() != PaymentMode.WEB_FORM) {
            return Single.error(new NotSupportedException("form payment not supported"));
        }

        if (TextUtils.isEmpty(orderId) ||
                TextUtils.isEmpty(storeGuid)) {
            return Single.error(new IllegalArgumentException("startPaymentForm missing orderId or storeId"));
        }

        ErrorLogger.logInfo(TAG, "startPaymentForm: orderId: " + orderId);

        // A null amount is sent as zero rather than rejected.
        BigDecimal amount = payAmount == null ? BigDecimal.ZERO : payAmount;
        return startFormPayment(orderId, storeGuid, amount, instrument);
    }

    public Single<PaymentResult> finishPaymentForm(String orderId, String storeGuid, @Nullable PaymentInstrument instrument) {
        if (getPaymentMode() != PaymentMode.WEB_FORM) {
            return Single.error(new NotSupportedException("form payment not supported"));
        }

        if (TextUtils.isEmpty(orderId) ||
                TextUtils.isEmpty(storeGuid)) {
            return Single.error(new IllegalArgumentException("finishPaymentForm missing orderId or storeId"));
        }

        ErrorLogger.logInfo(TAG, "finishPaymentForm: orderId: " + orderId);

        // The instrument may be null and is handed to finishPayment unchanged.
        return finishPayment(orderId, storeGuid, instrument);
    }

    public Single<PaymentResult> recurringPayOrder(
            String orderId, String storeGuid, String payAmount, PaymentInstrument instrument, String processorHash) {

        // All argument errors come back through Single.error rather than being thrown, so callers
        // see them only on subscribe.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(storeGuid)) {
            return Single.error(new IllegalArgumentException("recurringPayOrder missing orderId or storeId"));
        }
        if (TextUtils.isEmpty(processorHash) || instrument == null) {
            return Single.error(new IllegalArgumentException("recurringPayOrder missing instrument or processorHash"));
        }

        ErrorLogger.logInfo(TAG, "recurringPayOrder: orderId: " + orderId + " PI: " + instrument);

        // A null or empty amount becomes zero. Non-numeric text makes the BigDecimal constructor
        // throw NumberFormatException from this method itself, not through Single.error.
        BigDecimal payAmountSanitized = TextUtils.isEmpty(payAmount) ? BigDecimal.ZERO : new BigDecimal(payAmount);

        // The doOnError callback fetches the order's payment result again. It ignores that value and only
        // logs an error from the fetch.
        return payRecurringOrder(orderId, storeGuid, payAmountSanitized, instrument)
                .doOnSuccess(result -> {
                    // Runs only when payRecurringOrder succeeds, so a failed charge never marks
                    // the instrument as default.
                    instrumentCache.setDefaultCard(instrument.getId(), processorHash);
                })
                .doOnError(e ->
                        fetchPaymentResult(orderId, storeGuid)
                                .subscribe(
                                        result -> {
                                            // nothing
                                        },
                                        ErrorLogger::logException
                                )
                );
    }

    public Single<PaymentResult> payOrderWithNewInstrument(
            String orderId, String storeGuid, String payAmount, CardData cardData, String processorHash) {

        // Only AFTER_PAYMENT processors bind a card while paying; as in the form methods, the mode
        // is checked before the arguments.
        if (getPaymentMode() != PaymentMode.AFTER_PAYMENT) {
            return Single.error(new NotSupportedException("payment with new binding not supported"));
        }
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(storeGuid) ||
                TextUtils.isEmpty(processorHash) || cardData == null) {
            return Single.error(new IllegalArgumentException("payOrderWithNewInstrument missing arguments"));
        }
        ErrorLogger.logInfo(TAG, "payOrderWithNewInstrument: orderId: " + orderId);

        // Same amount rule as recurringPayOrder: empty means zero, and non-numeric text throws
        // directly from this call.
        BigDecimal payAmountSanitized = TextUtils.isEmpty(payAmount) ? BigDecimal.ZERO : new BigDecimal(payAmount);

        // doOnError sits before flatMap, so the background re-fetch runs only when
        // payWithNewInstrument fails, not when the later savePayment2 call fails. The caller
        // receives savePayment2's PaymentResult rather than the new instrument.
        return payWithNewInstrument(orderId, storeGuid, payAmountSanitized, cardData)
                .doOnError(e ->
                        fetchPaymentResult(orderId, storeGuid)
                                .subscribe(
                                        result -> {
                                            // nothing
                                        },
                                        ErrorLogger::logException
                                )
                )
                .flatMap(instrument ->
                        Application.getAppComponent().serviceOrder()
                                .savePayment2(orderId, storeGuid, null)
                                .doOnSuccess(result -> instrumentCache.saveCard(instrument, processorHash))
                );

    }

    /**
     * Looks up a cached instrument by its id alone, with no store or processorHash key.
     */
    @Nullable
    public PaymentInstrument getCachedInstrument(String instrumentId) {
        return instrumentCache.getById(instrumentId);
    }

    /** The default card saved under a store's key, or null. */
    @Nullable
    public PaymentInstrument findSavedInstrument(String storeKey) {
        return instrumentCache.getDefaultCard(storeKey);
    }

    /**
     * Saves the order's payment with a null instrument id and returns the service's result. The
     * recurring and new-instrument flows call this after a failure, only for its side effect.
     */
    public Single<PaymentResult> fetchPaymentResult(String orderId, String storeGuid) {
        return Application.getAppComponent().serviceOrder().savePayment2(orderId, storeGuid, null);
    }

    public Single<PaymentInstrument> createStandaloneInstrument(CardData cardData, String storeGuid, String processorHash) {

        // Only STAND_ALONE processors create cards ahead of payment; cardData and storeGuid are
        // not checked here.
        if (getPaymentMode() != PaymentMode.STAND_ALONE) {
            return Single.error(new NotSupportedException("creating standalone instruments are not supported"));
        }

        // The created instrument is saved under processorHash before the subscriber receives it.
        return createInstrument(cardData, storeGuid)
                .doOnSuccess(instrument -> {
                    saveInstrument(instrument, processorHash);
                });
    }

    public Single<List<PaymentInstrument>> loadInstruments(Store store) {
        // A missing store, or one without MOBILE payment support, yields an empty list without any
        // gateway call.
        if (store == null || !store.supportsPaymentType(OrderDto.PaymentType.MOBILE)) {
            return Single.just(new ArrayList<>());
        }
        // Each fetched card takes isDefault from the cached card with the same id in this store,
        // so a refresh keeps the user's default mark. A null or empty list skips the merge and is
        // passed on as is.
        return fetchInstruments(store.id)
                .map(paymentInstruments -> {
                    // set default from cache
                    if (paymentInstruments != null && !paymentInstruments.isEmpty()) {
                        for (PaymentInstrument instrument : paymentInstruments) {
                            PaymentInstrument cached = instrumentCache.getCard(store.id, instrument.getId());
                            if (cached != null) {
                                instrument.isDefault = cached.isDefault;
                            }
                        }
                    }
                    return paymentInstruments;
                })
                .doOnSuccess(paymentInstruments -> {
                    // Must run after the merge above: replacing the cached list first would
                    // overwrite the default flags before they are copied.
                    instrumentCache.replaceCards(paymentInstruments, store.id);
                })
                .onErrorResumeNext(e -> {
                    if (e instanceof NotSupportedException) {
                        return Single.just(instrumentCache.getCards(store.id));
                    }
                    return Single.error(e);
                });
    }

    /**
     * Forgets a saved card of the store: it leaves the store's cached list, where loadInstruments
     * keeps the cards it fetched. The result is empty; no gateway is asked.
     */
    public Single<PaymentResult> removeCard(PaymentInstrument instrument, String storeId) {
        return Single.fromCallable(() -> {
            instrumentCache.removeCard(instrument.getId(), storeId);
            return new PaymentResult();
        });
    }

    /**
     * Returns the store's cached list, the same one loadInstruments falls back to.
     */
    @Nullable
    public List<PaymentInstrument> getCachedInstruments(String storeGuid) {
        return instrumentCache.getCards(storeGuid);
    }

    /**
     * Saves the instrument under processorHash and returns the same object, so it can be used
     * inside a map step.
     */
    public PaymentInstrument saveInstrument(PaymentInstrument instrument, String processorHash) {
        instrumentCache.saveCard(instrument, processorHash);
        return instrument;
    }

    public Single<PaymentInstrument> saveInstrumentLater(PaymentInstrument instrument, String processorHash) {
        // fromCallable delays the cache write until subscription and repeats it on every
        // subscription.
        return Single.fromCallable(() -> saveInstrument(instrument, processorHash));
    }

    /**
     * No mode or argument checks here. A successful charge and a NotSupportedException both end
     * with the instrument marked default under processorHash. BluePay and Cardstream always answer
     * NotSupportedException, so for them this only updates the cache and emits an empty
     * PaymentResult.
     */
    public Single<PaymentResult> payWithSavedInstrument(PaymentInstrument instrument, String orderId, String processorHash) {

        return chargeInstrument(instrument, orderId)
                .doOnSuccess(result -> {
                    onPaymentFinished(instrument, processorHash, result);
                })
                .onErrorResumeNext(e -> finishPaymentWithSavedInstrument(instrument, processorHash, e));
    }

    //---------------------------------------------------------------------------------
    // callbacks
    //---------------------------------------------------------------------------------

    private void onPaymentFinished(PaymentInstrument instrument, String processorHash, PaymentResult result) {
        // The result is not inspected; any success marks the card default.
        instrumentCache.setDefaultCard(instrument.getId(), processorHash);
    }
}
