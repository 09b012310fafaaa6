/*
 * Fragment-based payment screen driven by a PaymentActions presenter through the PaymentView
 * callbacks. Each callback swaps in a fragment for pre-payment details, instruments, tips, web
 * form, success or an error message. A callback that arrives after the activity is destroyed is
 * stored in the static pendingAction and replayed at the end of the next onCreate. openPayment
 * starts BindingPaymentService and blocks back presses until onActivityResult receives
 * requestCode1413 or the order load fails. The instrument list always starts with a placeholder
 * mobile entry followed by the store's saved cards.
 */
package com.mirotra.customer.core.payment.activities;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.injection.AppComponent;
import com.mirotra.customer.core.common.misc.ContactMenuItem;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.base.BaseActivity;
import app.common.constants.AppConstants;
import app.network.DialogUtils;
import app.network.ErrorLogger;
import app.network.IntentNavigator;
import app.network.StateLayoutManager;
import app.payment.contract.PresenterProvider;
import app.payment.di.PaymentComponentImpl;
import app.payment.module.PresenterFactory;
import app.payment.presenter.PaymentActions;
import app.payment.view.PaymentView;
import app.payment.details.CardData;
import app.payment.details.PaymentDetailsViewModel;
import app.payment.details.PaymentInstrument;
import app.payment.processor.BasePaymentProcessor;
import app.payment.ui.OnlinePaymentFragment;
import app.payment.ui.PaymentDetailsFragment;
import app.payment.ui.PaymentInstrumentFragment;
import app.payment.ui.PaymentSuccessFragment;
import app.payment.ui.TipsFragment;
import app.mobile.customer.core.profile.address.PaymentOptionsFragment;

import rx.Single;
import rx.functions.Action1;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PaymentActivity extends BaseActivity implements PaymentView, PresenterProvider, PaymentOptionsFragment.OnCardSelectedListener, PaymentInstrumentFragment.PaymentHost {
	private static final String TAG = "PaymentActivity";

	/**
	 * Package-private so PaymentActivity_MembersInjector can assign it during injectPayment in
	 * initViewModel.
	 */
	PaymentActions presenter;

	private PaymentDetailsViewModel viewModel;

	private TextView errorLabel;
	private TextView loadingText;
	private StateLayoutManager stateLayout;

	// Callback that arrived while the activity was destroyed; replayed in the next onCreate
	private static Action1<PaymentView> pendingAction;
	/**
	 * While true, back presses are ignored. In this class showLoadError and the payment reply reset it.
	 */
	private boolean paymentInProgress = false;

	/**
	 * The error view's OK button goes through onBackPressed, so the in-progress block and the
	 * presenter refresh both apply.
	 */
	private void onOkClicked(View view) {
		onBackPressed();
	}

	/**
	 * Reloads the store and asks its payment processor to remove the card for that store id. On
	 * success, showNoPaymentNeeded shows or reloads the instrument list.
	 */
	private void onRemoveCardConfirmed(PaymentInstrument assembledPaymentMethod, DialogInterface dialog) {
		viewModel.loadStore(true, false)
				.flatMap(store -> store.getPaymentProcessor().removeCard(assembledPaymentMethod, store.id))
				.subscribe(result -> showNoPaymentNeeded(), this::showError);
	}

	/**
	 * createPendingResult ties the service's reply to requestCode1413, so it arrives in
	 * onActivityResult. The amount is the view model's current tips amount.
	 */
	private Intent buildPaymentIntent(PaymentInstrument pi, CardData c, OrderDto o) {
		BigDecimal amount = viewModel.getTipsAmount().getValue();
		Intent result = new Intent();
		PendingIntent resultIntent = createPendingResult(AppConstants.requestCode1413, result, 0);
		return IntentNavigator.createBindingPaymentIntent(this, o.orderId, o.getStoreId(),
				amount, resultIntent, pi, c);
	}

	@Override
	public void showToast(String message) {
		// A destroyed activity cannot show fragments, so the call is kept for replay. Only one
		// action is held, so a later callback replaces an earlier one.
		if (isDestroyed()) {
			pendingAction = p -> p.showToast(message);
			return;
		}
		loadingText.setVisibility(View.GONE);
		showFragment(PaymentDetailsFragment.createWithError(message), true);
		stateLayout.showContent();
	}

	@Override
	public void onCardSelected(CardData card) {
		getPresenter().startPayment(card);
	}

	@Override
	public void openPayment(PaymentInstrument pi, CardData c) {
		setTitle(R.string.payment);
		// Set before the binding service is started, so back stays blocked until a load error or
		// the payment reply.
		paymentInProgress = true;
		loadingText.setVisibility(View.VISIBLE);
		loadingText.setText(R.string.payment_process);
		// The navigation icon is hidden as well, matching the blocked back press while the payment
		// runs.
		hideNavigationIcon();
		this.viewModel.loadOrder(true, false)
				.map(o -> buildPaymentIntent(pi, c, o))
				.subscribe(this::startService, this::showLoadError);
	}

	@Override
	public void navigateToResult() {

	}

	@Override
	public void closeScreen() {
		if (isDestroyed()) {
			pendingAction = PaymentView::closeScreen;
			return;
		}
		loadingText.setVisibility(View.GONE);
		showFragment(PaymentSuccessFragment.Factory.newInstance(), true);
		stateLayout.showContent();
	}

	@Override
	public void showWebForm() {
		if (isDestroyed()) {
			pendingAction = PaymentView::showWebForm;
			return;
		}
		showFragment(OnlinePaymentFragment.newInstance(), true);
		stateLayout.showContent();
	}

	@Override
	public void showProgress() {
		if (isDestroyed()) {
			pendingAction = PaymentView::showProgress;
			return;
		}
		// The top fragment is popped before the loading view takes over.
		popFragmentWithSlide();
		stateLayout.showLoading();
	}

	@Override
	public void showError(Throwable error) {
		if (isDestroyed()) {
			pendingAction = p -> p.showError(error);
			return;
		}
		loadingText.setVisibility(View.GONE);
		popFragmentAnimated();
		ErrorMessages.createErrorDialog(error, this);
		stateLayout.showContent();
	}

	/**
	 * The placeholder is added before the cards, and a null card list leaves only the placeholder.
	 * For example, two saved cards give a list of three with the placeholder at index 0.
	 */
	@Override
	public Single<List<PaymentInstrument>> getInstrumentsStream(){
		return viewModel.loadStore(true, false).flatMap(store -> store.getPaymentProcessor().loadInstruments(store)
				.map(cards -> {
					List<PaymentInstrument> result = new ArrayList<>();
					BasePaymentProcessor processor = store.getPaymentProcessor();
					result.add(PaymentInstrument.createPlaceholder(OrderDto.PaymentType.MOBILE, processor.gateway));
					if (cards != null) {
						result.addAll(cards);
					}
					return result;
				})
		);
	}

	@Override
	public void showOrderError(Throwable e) {
		if (isDestroyed()) {
			pendingAction = p -> p.showOrderError(e);
			return;
		}
		loadingText.setVisibility(View.GONE);
		stateLayout.showError();
		String message = ErrorMessages.getMessage(e, this);
		errorLabel.setText(message);
	}

	@Override
	public PaymentDetailsViewModel getPaymentState() {
		return viewModel;
	}

	@Override
	public void showAmountMissing() {
		if (isDestroyed()) {
			pendingAction = PaymentView::showAmountMissing;
			return;
		}
		showFragment(TipsFragment.newInstance(), true);
		stateLayout.showContent();
	}

	@Override
	public void removeInstrument(PaymentInstrument paymentInstrument) {
		// Placeholder entries cannot be removed, so they open no dialog.
		if (!paymentInstrument.isPlaceholder()) {
			List<ContactMenuItem> items = new ArrayList<>();
			items.add(new ContactMenuItem(getString(R.string.remove_card), dialog -> onRemoveCardConfirmed(paymentInstrument, dialog)));
			setDialog(DialogUtils.createOptionsDialog(items, this));
		}
	}

	@Override
	public void showNoPaymentNeeded() {
		if (isDestroyed()) {
			pendingAction = PaymentView::showNoPaymentNeeded;
			return;
		}
		// An instrument fragment already on top reloads in place instead of stacking a second
		// copy.
		if (getCurrentFragment() instanceof PaymentInstrumentFragment) {
			((PaymentInstrumentFragment) getCurrentFragment()).loadInstruments();
		} else {
			showFragment(PaymentInstrumentFragment.newInstance(), true);
		}
		popFragmentAnimated();
		stateLayout.showContent();
	}

	@Override
	public void selectInstrument(PaymentInstrument paymentInstrument) {
		getPresenter().payWithMethod(paymentInstrument);
	}

	@Override
	public void showPaymentOptions() {
		if (isDestroyed()) {
			pendingAction = PaymentView::showPaymentOptions;
			return;
		}
		showFragment(PaymentDetailsFragment.createPrePayment(), true);
		stateLayout.showContent();
	}

	@Override
	public void showPaymentDetails(boolean showAmount, boolean showOrderNumber, boolean showTips,
								   boolean showStoreName, boolean showVisaLogo, boolean showPaymentMethod) {
		if (isDestroyed()) {
			pendingAction = p -> p.showPaymentDetails(showAmount, showOrderNumber, showTips, showStoreName, showVisaLogo, showPaymentMethod);
			return;
		}
		showFragment(PaymentOptionsFragment.createPaymentDetails(showAmount, showOrderNumber, showTips, showStoreName, showVisaLogo, showPaymentMethod), true);
		stateLayout.showContent();
	}

	/**
	 * Clears the in-progress flag so back works again, then shows the message as an error-details
	 * fragment through showToast.
	 */
	@Override
	public void showLoadError(Throwable error) {
		paymentInProgress = false;
		loadingText.setVisibility(View.GONE);
		ErrorLogger.logInfo(TAG, error.getMessage());
		showToast(ErrorMessages.getMessage(error, this));
	}

	/**
	 * PresenterFactory is built for this activity, and injectPayment assigns presenter. onCreate
	 * calls this before presenter.payNow.
	 */
	protected void initViewModel(AppComponent appComponent) {
		viewModel = new ViewModelProvider(this).get(PaymentDetailsViewModel.class);

		PaymentComponentImpl.builder().applicationComponent(appComponent)
				.presenterFactory(new PresenterFactory(this, false))
				.build()
				.injectPayment(this);
	}

	@Override
	protected String getLogTag() {
		return TAG;
	}

	@Override
	protected Fragment createStartFragment() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == AppConstants.requestCode1413) {
			// The flag is cleared before dispatching so back presses work again whatever the
			// outcome.
			paymentInProgress = false;
			boolean success = data.getBooleanExtra("payment_success", false);
			String message = data.getStringExtra("error_text");
			if (success) {
				presenter.checkOrder();
			} else {
				presenter.showMessage(message);
			}
		}
	}

	@Override
	public boolean canGoBack() {
		return true;
	}

	/**
	 * Back is ignored while a payment runs. Otherwise the presenter is given the previous payment
	 * instrument before the normal back handling.
	 */
	@Override
	public void onBackPressed() {
		if (paymentInProgress) {
			return;
		}
		presenter.refreshPaymentState(viewModel.getOldPaymentInstrument().getValue());
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		stateLayout = new StateLayoutManager.Builder()
				.loadingView(findViewById(R.id.loading_ui))
				.contentView(findViewById(R.id.fragmentContainer))
				.errorView(findViewById(R.id.error_ui))
				.inAnimation(R.anim.new_fade_in)
				.outAnimation(R.anim.new_fade_out)
				.build();
		errorLabel = findViewById(R.id.error_label);
		loadingText = findViewById(R.id.loading_text);
		findViewById(R.id.error_okButton).setOnClickListener(this::onOkClicked);
		setNavigationIconRes(R.drawable.ic_clear_black_24dp);

		initViewModel(Application.getAppComponent());

		// A recreated activity already has its fragment restored, so payNow runs only on a fresh
		// start.
		if (getCurrentFragment() == null) {
			stateLayout.showLoading();
			presenter.payNow();
		}

		// The pending action is replayed only after the views and presenter are ready, then
		// cleared so it runs once.
		Action1<PaymentView> action = pendingAction;
		if (action != null) {
			action.call(this);
			pendingAction = null;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.payment_a;
	}

	@Override
	public PaymentActions getPresenter() {
		return this.presenter;
	}
}
