/*
 * Backs the order payment screen by loading one order, whose id is kept in SavedStateHandle,
 * attaching its store and holding the result in orderData, from which nearly all public LiveData
 * fields are mapped. The chosen instrument, the previous instrument, the tips amount, the
 * customer's avatar and name and the web-payment flag live in SavedStateHandle and are read back
 * as LiveData. payWithInstrument and payWithTipsAmount both start from loadOrder, send an update
 * where needed, and write the returned order back with the loaded store kept. setOrderId must come
 * first, since loadOrder fails with OrderNotFoundException when no id is saved.
 */
package app.payment.details;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;

import com.mirotra.customer.core.order.errors.OrderNotFoundException;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.OrderDto.PaymentStatus;
import com.mirotra.customer.core.order.network.dto.OrderDto.PaymentType;
import com.mirotra.customer.core.payment.network.dto.PaymentInstrumentResponse;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.mobile.customer.core.base.viewmodel.BaseViewModel;
import app.network.AddressFormatter;
import app.network.ErrorLogger;
import reactive.Promise;
import rx.Single;

import java.math.BigDecimal;
import java.util.Date;

public class PaymentDetailsViewModel extends BaseViewModel {

	private static final String TAG = "PaymentDetailsViewModel";

	/**
	 * Null until loadOrder succeeds. Every field below except paymentInstrumentName is mapped from
	 * it, directly or through store, so one update refreshes them all.
	 */
	private final MutableLiveData<OrderDto> orderData = new MutableLiveData<>(null);

	public final LiveData<Store> store = Transformations.map(orderData, order -> order == null ? null : order.store);
	/**
	 * The three date fields are null for an order that is not active, so they appear and disappear
	 * together; the text combines expectedTime with the interval in minutes.
	 */
	public final LiveData<String> orderDateText = Transformations.map(orderData, order -> order == null || !order.isActive() ? null : AddressFormatter.formatTime(order.expectedTime, order.expectedIntervalInMinutes));
	public final LiveData<Date> orderDate = Transformations.map(orderData, order -> order == null || !order.isActive() ? null : order.expectedTime);
	public final LiveData<Integer> orderSequence = Transformations.map(orderData, order -> order == null || !order.isActive() ? null : order.expectedIntervalInMinutes);
	public final LiveData<String> storeName = Transformations.map(store, store -> store == null ? null : store.name);
	public final LiveData<String> payToText = Transformations.map(store, store -> formatPayToLabel(store));
	public final LiveData<String> storePhone = Transformations.map(store, store -> store == null ? null : AddressFormatter.formatPhone(store.phone));
	public final LiveData<Long> orderNumber = Transformations.map(orderData, order -> order == null ? null : order.number);
	public final LiveData<String> orderNumberText = Transformations.map(orderNumber, number -> formatOrderNumber(number));
	/**
	 * Reads the currency from order.store, so a store must already be attached to any order set
	 * here.
	 */
	public final LiveData<String> priceText = Transformations.map(orderData, order -> order == null ? null : AddressFormatter.formatPrice(order.amount, order.store.currency, true));
	public final LiveData<String> dateCreatedText = Transformations.map(orderData, order -> order == null ? null : AddressFormatter.formatDate(order.dateCreated, false));
	public final LiveData<String> storeLogoUrl = Transformations.map(store, store -> store == null || store.media.logo == null ? null : store.media.logo.url);

	/**
	 * Follows the instrument saved under extra_payment_instrument, not the order, and changes when
	 * storePaymentResult saves one.
	 */
	public final LiveData<String> paymentInstrumentName = Transformations.map(getPaymentInstrument(), instrument -> describeInstrument(instrument));
	/**
	 * Non-null only while the order's payment status is UNPAID, and then it carries the store's
	 * getTipOptionsResponse.
	 */
	public final LiveData<PaymentInstrumentResponse> payableInstrument = Transformations.map(orderData, order -> order != null && order.paymentStatus == PaymentStatus.UNPAID ? order.store.getTipOptionsResponse() : null);


	public PaymentDetailsViewModel(@NonNull Application application, SavedStateHandle savedStateHandle) {
		super(application, savedStateHandle);

		// Copies the profile's avatar URL and full name into saved state, where
		// getCustomerAvatarId and getCustomerFullName expose them; the success subscriber is empty
		// and errors are only logged.
		getApp().getComponent().profileModel().getProfile(true)
			.doOnSuccess(info -> {
				savedStateHandle.set("ex_customer_avatar_id", info.image == null ? null : info.image.url);
				savedStateHandle.set("ex_customer_full_name", info.getFullName());
			})
			.subscribe(info -> {
			}, ErrorLogger::logException);
	}

	private String describeInstrument(PaymentInstrument instrument) {
		return instrument == null ? null : instrument.getDisplayName(getApp());
	}

	private String formatPayToLabel(Store store) {
		return store == null ? null : getApp().getString(R.string.payment_to_label, store.name);
	}

	private String formatOrderNumber(Long number) {
		return number == null ? null : getApp().getString(R.string.order_number, number);
	}

	// region [Chain Operations

	private Single<OrderDto> createPaymentRequest(PaymentInstrument instrument, OrderDto order) {
		// A MOBILE instrument makes no server call: the order's current instrument is kept under
		// extra_old_payment_instrument, readable through getOldPaymentInstrument, and the order
		// passes on unchanged. Any other instrument, null included, goes to
		// updatePaymentProperties2 with the tips amount in saved state, which is null if none was
		// saved.
		if (instrument != null && instrument.paymentType == PaymentType.MOBILE) {
			savedStateHandle.set("extra_old_payment_instrument", order.paymentInstrument);
			return Promise.just(order);
		} else {
			// Common payment request
			return getApp().getComponent().orderModel().updatePaymentProperties2(order.orderId, instrument, order.changeFrom, getTipsAmount().getValue());
		}
	}

	private void storePaymentResult(PaymentInstrument instrument, OrderDto order) {
		// The answer names the order's store only; the store loaded with its payment settings stays.
		order.store = orderData.getValue().store;
		// postValue delivers on the main thread later, so orderData.getValue() may still return
		// the old order right after this; saving the instrument then updates
		// paymentInstrumentName.
		orderData.postValue(order);
		savedStateHandle.set("extra_payment_instrument", instrument);
	}

	/**
	 * @param tipsAmount {@link BigDecimal} amount of tips which the client wants to pay
	 * @param order {@link OrderDto} current order
	 * @return {@link Single<OrderDto>} observable instance of updated order
	 */
	private Single<OrderDto> payWithTips(BigDecimal tipsAmount, OrderDto order) {
		// Only the tips change: the order's own instrument and changeFrom are sent back as they
		// are.
		return getApp().getComponent().orderModel().updatePaymentProperties2(order.orderId, order.paymentInstrument, order.changeFrom, tipsAmount);
	}

	private void storeTipsResult(BigDecimal tipsAmount, OrderDto order) {
		order.store = orderData.getValue().store;
		orderData.postValue(order);
		// Saving the amount also makes later createPaymentRequest calls send the same tips.
		savedStateHandle.set("ex_tips_amount", tipsAmount);
	}

	// endregion

	public void setOrderId(String orderId) {
		// Read by loadOrder, and so by loadStore, payWithInstrument, payWithTipsAmount and
		// findDefaultInstrument.
		savedStateHandle.set("order_id", orderId);
	}

	public void setWebPaymentInProgress(boolean value) {
		savedStateHandle.set("ex_web_payment_in_progress", value);
	}

	// region [Operations

	/**
	 * @param instrument {@link PaymentInstrument} instance to choose payment method
	 * @return {@link Single<OrderDto>} observable instance of updated order
	 */
	public Single<OrderDto> payWithInstrument(PaymentInstrument instrument) {
		// Uses the held order when there is one instead of downloading it again; errors are logged
		// and still reach the subscriber.
		return loadOrder(true, false)
			.flatMap(order -> createPaymentRequest(instrument, order))
			.doOnSuccess(result -> storePaymentResult(instrument, result))
			.doOnError(ErrorLogger::logException);
	}

	/**
	 * @param tipsAmount {@link BigDecimal} amount of tips which the client wants to pay
	 * @return {@link Single<OrderDto>} observable instance of updated order
	 */
	public Single<OrderDto> payWithTipsAmount(BigDecimal tipsAmount) {
		// Same chain as payWithInstrument, but it always calls the server, because payWithTips has
		// no local shortcut.
		return loadOrder(true, false)
			.flatMap(order -> payWithTips(tipsAmount, order))
			.doOnSuccess(order -> storeTipsResult(tipsAmount, order))
			.doOnError(ErrorLogger::logException);
	}

	/**
	 * @param useExisting whether a placeholder instrument is returned when no instruments are loaded
	 * @return {@link Single<PaymentInstrument>} existing instrument or placeholder
	 */
	public Single<PaymentInstrument> findDefaultInstrument(boolean useExisting) {
		return loadStore(true, false)
			.flatMap(store -> store.getPaymentProcessor().loadInstruments(store)
				.map(instruments -> {
					// An instrument is picked only when the store accepts MOBILE payments and its
					// processor config is not disabled; otherwise the chain emits null whatever
					// was loaded.
					if (store.supportsPaymentType(PaymentType.MOBILE) && !store.getPaymentProcessor().config.isDisabled) {
						if (instruments == null || instruments.isEmpty()) {
                            // With no saved instruments, useExisting true gives a MOBILE
                            // placeholder on the store's payment gateway and false gives null.
                            return useExisting
                                ? PaymentInstrument.createPlaceholder(PaymentType.MOBILE, store.paymentGateway)
                                : null;
                        } else {
                            // The first instrument flagged isDefault wins, else the first in list
                            // order; for example flags false, true, true pick the second.
                            for (PaymentInstrument instrument : instruments) {
                                if (instrument.isDefault) return instrument;
                            }
                            return instruments.get(0);
                        }
                    }
					return null;
				}));
	}

	// endregion

	// region [Data Accessors

	public LiveData<PaymentInstrument> getOldPaymentInstrument() {
		return savedStateHandle.getLiveData("extra_old_payment_instrument", null);
	}

	public String getOrderId() {
		return (String) savedStateHandle.get("order_id");
	}

	public Single<OrderDto> loadOrder(boolean useCache, boolean forceRefresh) {
		final String orderId = getOrderId();
		// A missing or empty id fails at once, with no network call.
		if (TextUtils.isEmpty(orderId))
			return Promise.error(new OrderNotFoundException());

		OrderDto order = orderData.getValue();
		// useCache true returns the held order without a request; false, or no held order,
		// downloads again, passing forceRefresh on to downloadForPayment.
		if (order != null && useCache) return Promise.just(order);

		// The downloaded order gets its store and is set into orderData before subscribers receive
		// it, so the mapped fields and later cached calls see it.
		return getApp().getComponent().orderModel().downloadForPayment(orderId, forceRefresh)
			// The order names its store only; the payment settings come with the store itself.
			.flatMap(o -> getApp().getComponent().storeRepository().getStore(o.getStoreId()).map(s -> { o.store = s; return o; }))
			.doOnSuccess(orderData::setValue);
	}

	public LiveData<PaymentInstrument> getPaymentInstrument() {
		return savedStateHandle.getLiveData("extra_payment_instrument", null);
	}

	public LiveData<BigDecimal> getTipsAmount() {
		return savedStateHandle.getLiveData("ex_tips_amount", null);
	}

	public Single<Store> loadStore(boolean useCache, boolean forceRefresh) {
		// Inherits loadOrder's caching and error rules; the store is the one attached there.
		return loadOrder(useCache, forceRefresh)
			.map(order -> order.store);
	}

	public LiveData<String> getCustomerAvatarId() {
		return savedStateHandle.getLiveData("ex_customer_avatar_id", null);
	}

	public LiveData<String> getCustomerFullName() {
		return savedStateHandle.getLiveData("ex_customer_full_name", null);
	}

	public boolean isWebPaymentInProgress() {
		Boolean value = (Boolean) savedStateHandle.get("ex_web_payment_in_progress");
		// A missing key counts as false.
		return value != null && value;
	}

	// endregion

	@Override protected String getScreenName() {
		return TAG;
	}
}
