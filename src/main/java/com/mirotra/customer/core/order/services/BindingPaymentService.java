/*
 * Runs one card payment per intent on the IntentService worker thread and reports the outcome to
 * the caller through a PendingIntent. The intent extras give the order, store, amount and reply
 * PendingIntent, plus either a saved PaymentInstrument or new CardData. The store is loaded, and
 * its payment processor either charges the saved instrument or pays with the new card. The reply
 * carries payment_success and, on failure, error_text. The activities build these intents with a
 * PendingIntent from createPendingResult under AppConstants.requestCode1413, so the reply comes
 * back through their onActivityResult.
 */
package com.mirotra.customer.core.order.services;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.IBinder;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.ErrorMessages;

import app.core.result.PaymentResult;
import app.common.constants.AppConstants;
import app.network.ErrorLogger;
import app.network.IntentNavigator;
import app.payment.details.CardData;
import app.payment.details.PaymentInstrument;

import rx.Single;

public class BindingPaymentService extends IntentService {
	public static final String SERVICE_NAME = "binding payment";
	public BindingPaymentService() {
		super(SERVICE_NAME);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String orderId = intent.getStringExtra("order_id");
		String storeId = intent.getStringExtra("store_id");
		String amount = intent.getStringExtra("ex_tips_amount");
		PendingIntent pendingIntent = intent.getParcelableExtra("payment_activty_result");
		PaymentInstrument paymentInstrument = intent.getParcelableExtra("parcel_payment_instrument");
		CardData c = intent.getParcelableExtra("card_info");

		// When both a saved instrument and card data are present, the saved instrument wins
		// because it is checked first.
		Single<PaymentResult> binding = null;
		if (paymentInstrument != null){
			binding = Application.getAppComponent().storeRepository().getStore(storeId).flatMap(store ->
					store.getPaymentProcessor().recurringPayOrder(orderId, storeId, amount, paymentInstrument, store.orderCode));
		} else if (c != null) {
			binding =  Application.getAppComponent().storeRepository().getStore(storeId).flatMap(store ->
					store.getPaymentProcessor().payOrderWithNewInstrument(orderId, storeId, amount, c, store.orderCode));
		}

		// Neither payment source was supplied: nothing is sent back through the PendingIntent, so
		// the calling screen's onActivityResult never fires and the user is sent to the main
		// screen.
		if (binding == null){
			ErrorLogger.logException(new IllegalArgumentException("BindingPaymentService missing PI"));
			IntentNavigator.openMain(this);
			return;
		}

		// The success and error callbacks each end in exactly one PendingIntent reply.
		binding.subscribe(result -> {
					onBindingSuccess(pendingIntent, result);
				}, e -> {
					onBindingFailure(pendingIntent, e);
				}
		);
	}

	/**
	 * The PaymentResult content is not passed on; the caller only learns that the payment
	 * succeeded.
	 */
	private void onBindingSuccess(PendingIntent intent, PaymentResult result) {
		sendSuccess(intent);
	}

	private void onBindingFailure(PendingIntent intent, Throwable error) {
		// ErrorMessages turns the throwable into user-facing text, which the caller shows through
		// presenter.showMessage.
		sendFailure(intent, ErrorMessages.getMessage(error, this));
	}

	/**
	 * The caller reads payment_success and the optional error_text, and the request code is
	 * requestCode1413. If the PendingIntent was cancelled, the result is only printed and then
	 * dropped.
	 */
	private void sendFailure(PendingIntent pendingIntent, String message) {
		try {
			Intent intent = new Intent();
			intent.putExtra("payment_success", false);
			if (message != null) {
				intent.putExtra("error_text", message);
			}
			pendingIntent.send(this, AppConstants.requestCode1413, intent);
		} catch (PendingIntent.CanceledException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * No error_text is added here, so the caller reads null for it and only checks
	 * payment_success.
	 */
	private void sendSuccess(PendingIntent pendingIntent) {
		try {
			Intent intent = new Intent();
			intent.putExtra("payment_success", true);
			pendingIntent.send(this, AppConstants.requestCode1413, intent);
		} catch (PendingIntent.CanceledException e1) {
			e1.printStackTrace();
		}
	}
}
