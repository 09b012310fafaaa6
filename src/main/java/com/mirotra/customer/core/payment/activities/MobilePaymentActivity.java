/*
 * Single-screen payment flow that can appear over the lock screen. onCreate builds the dependency
 * component, sets window flags and the state layout, and binds views to PaymentDetailsViewModel
 * LiveData. It then either shows a passcode pad when the session has expired or asks the presenter
 * to start paying. The presenter drives the screen through the PaymentView callbacks. openPayment
 * loads the order and starts BindingPaymentService, whose reply returns through onActivityResult
 * under requestCode1413 and leads to checkOrder or showMessage. Tip options are drawn as rows into
 * a chooser container, and a tapped row is handed to presenter.payAmount.
 */
package com.mirotra.customer.core.payment.activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.injection.AppComponent;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.TipOption;
import com.mirotra.customer.core.payment.network.dto.PaymentInstrumentResponse;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.base.BaseActivity;
import app.common.constants.AppConstants;
import app.network.AddressFormatter;
import app.network.ErrorLogger;
import app.network.ImageLoader;
import app.network.IntentNavigator;
import app.client.customer.core.common.utils.PasscodeManager;
import app.network.StateLayoutManager;
import app.network.ThemeUtils;
import app.payment.di.PaymentComponentImpl;
import app.payment.di.PaymentInjector;
import app.payment.module.PresenterFactory;
import app.payment.presenter.PaymentActions;
import app.payment.view.PaymentView;
import app.payment.details.CardData;
import app.payment.details.PaymentDetailsViewModel;
import app.payment.details.PaymentInstrument;
import app.payment.details.TipsHolder;
import app.mobile.customer.core.profile.address.PaymentOptionsFragment;
import app.ui.pin.TextWatchers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MobilePaymentActivity extends BaseActivity implements PaymentView, PaymentOptionsFragment.OnCardSelectedListener {
	private static final String TAG = "MobilePaymentActivity";

	/**
	 * Package-private so MobilePaymentActivity_MembersInjector can assign it during
	 * component.injectMobile in initComponent; it is null before that call.
	 */
	PaymentActions presenter;

	/**
	 * The same view model instance is handed to the presenter through getPaymentState, so both
	 * sides read and write one payment state.
	 */
	private PaymentDetailsViewModel viewModel;

	/**
	 * Switches among the loading, content and error views; built in onCreate, before any callback
	 * that calls showLoading or showContent.
	 */
	private StateLayoutManager stateLayout;
	private View contentUi;
	private ViewGroup tipsLayout;
	private TextView tipsDetails;
	private Button confirmButton;
	private TextView successText;
	private ViewGroup pinContainer;
	private TextView errorLabel;

	PaymentInjector component;

	/**
	 * Must run after setContentView, because it looks up views, and after initComponent, because
	 * it observes viewModel. The observers are tied to this activity's lifecycle.
	 */
	private void initViews() {
		contentUi = findViewById(R.id.content_ui);
		successText = findViewById(R.id.mobilePayment_success);

		View orderLayout = findViewById(R.id.mobilePayment_orderLayout);
		TextView orderNr = findViewById(R.id.mobilePayment_orderNumber);
		ImageView logo = findViewById(R.id.mobilePayment_tenantLogo);

		View pmLayout = findViewById(R.id.mobilePayment_cardLayout);
		TextView pmInfo = findViewById(R.id.mobilePayment_cardPan);

		TextView amount = findViewById(R.id.mobilePayment_amount);
		// This local shadows the tipsLayout field: the local row only shows or hides the tips
		// entry, while the field holds the chooser container that renderTips fills.
		View tipsLayout = findViewById(R.id.mobilePayment_tipsLayout);
		tipsDetails = findViewById(R.id.mobilePayment_tipsDetails);

		this.confirmButton = findViewById(R.id.mobilePayment_confirm);
		this.tipsLayout =  findViewById(R.id.mobilePayment_tipsChooseLayout);

		this.pinContainer = findViewById(R.id.pin_container);
		this.errorLabel = findViewById(R.id.error_label);

		// Tapping the order row leaves this screen for the order screen through finishWithResult.
		orderLayout.setOnClickListener(this::onConfirmClicked);
		confirmButton.setOnClickListener(this::onPayClicked);

		viewModel.paymentInstrumentName.observe(this, s -> {
			// A null or empty instrument name hides the whole card row instead of showing a blank
			// one.
			pmLayout.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
			pmInfo.setText(s);
		});
		viewModel.orderNumberText.observe(this, s -> {
			orderLayout.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
			orderNr.setText(s);
		});
		viewModel.priceText.observe(this, s -> {
			amount.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
			amount.setText(s);
		});
		viewModel.storeLogoUrl.observe(this, s -> {
			if (s != null) {
				ImageLoader.load(s, 44, true)
						.placeholder(R.color.transparent)
						.error(R.color.transparent)
						.into(logo);
			} else {
				// A null URL clears any logo loaded earlier rather than leaving a stale image.
				logo.setImageDrawable(null);
			}
		});
		// The tips entry is shown only while the view model holds a non-null
		// PaymentInstrumentResponse.
		viewModel.payableInstrument.observe(this, tips -> bindTipsVisibility(tipsLayout, tips));
	}

	/**
	 * Called after a correct passcode; it resumes the same payment start that an unlocked launch
	 * runs directly from onCreate.
	 */
	private void hidePinContainer() {
		pinContainer.setVisibility(View.GONE);
		stateLayout.showLoading();
		showPaymentSelection();
	}

	private void onConfirmClicked(View view) {
		finishWithResult();
	}

	private void onPayClicked(View v) {
		presenter.continuePayment();
	}

	private void onTipsLayoutClicked(View view) {
		loadTipOptions();
	}

	/**
	 * When there is no response, the click listener is removed as well, so a hidden row cannot
	 * still trigger loadTipOptions.
	 */
	private void bindTipsVisibility(View tipsLayout, PaymentInstrumentResponse r) {
		if (r == null) {
			tipsLayout.setVisibility(View.GONE);
			tipsLayout.setOnClickListener(null);
		} else {
			tipsLayout.setVisibility(View.VISIBLE);
			tipsLayout.setOnClickListener(this::onTipsLayoutClicked);
		}
	}
	/**
	 * The boolean goes back to the pin view's listener. It is true only when PasscodeManager
	 * accepts the code, which also restores the saved orientation and continues the flow.
	 */
	private Boolean onCodeEntered(TextWatchers pinTextView, int previousOrientation, CharSequence code) {
		if (PasscodeManager.isCorrectCode(code)) {
			unlockPasscode(pinTextView, previousOrientation);
			return true;
		}
		return false;
	}

	private void onOkClicked(View view) {
		finish();
	}

	/**
	 * The confirm button appears only once the view model holds a payment instrument. The tips
	 * text uses the selected tips amount and the order store's currency.
	 */
	private void bindPaymentState(OrderDto order) {
		PaymentInstrument pm = viewModel.getPaymentInstrument().getValue();
		if (pm != null) {
			confirmButton.setVisibility(View.VISIBLE);
		} else {
			confirmButton.setVisibility(View.GONE);
		}

		Store store = order.store;
		BigDecimal selectedTips = viewModel.getTipsAmount().getValue();
		tipsDetails.setText(AddressFormatter.formatPrice(selectedTips, store.currency, true));

		stateLayout.showContent();
	}

	private void onDoneClicked(View view) {
		finish();
	}

	/**
	 * Does nothing when the order has no store or the store has no tip options. Otherwise it hides
	 * the main content and rebuilds the chooser, which stays visible until a tip is picked.
	 */
	private void renderTips(OrderDto order) {
		Store store = order.store;
		PaymentInstrumentResponse r = store != null ? store.getTipOptionsResponse() : null;
		if (r == null) return;

		contentUi.setVisibility(View.INVISIBLE);
		// Old rows are cleared first so that repeated loads do not stack duplicate options.
		tipsLayout.removeAllViews();

		List<TipsHolder> rows = new ArrayList<>();
		for (TipOption option : r.tipOptions) {
			rows.add(new TipsHolder(option));
		}

		for (TipsHolder tips : rows) {
			View layout = getLayoutInflater().inflate(R.layout.payment_li_tips, tipsLayout, false);
			layout.setOnClickListener(v -> onTipSelected(tips, v));

			TextView amountPercentage = layout.findViewById(R.id.payment_tipsPercentValue);
			TextView amountText = layout.findViewById(R.id.payment_tipsAmount);
			ImageView checkmark = layout.findViewById(R.id.payment_tipsSelector);

			amountPercentage.setText(AddressFormatter.formatPercent(tips.amount));
			// The percentage passed to percentOf is tips.amount truncated by intValue, so an
			// option of 12.5 is priced as 12 while formatPercent still shows the untruncated
			// value.
			amountText.setText(AddressFormatter.formatPrice(AddressFormatter.percentOf(order.subTotal, BigDecimal.valueOf(tips.amount.intValue())), store.currency, true));

			// The selected option gets the theme accent background and the active checkmark; the
			// others get no background and the disabled icon.
			if (tips.selected) {
				int color = ThemeUtils.resolveColor(this, com.facebook.login.R.attr.colorAccent);
				checkmark.setBackgroundColor(color);
				checkmark.setImageResource(R.drawable.ic_checkmark);
			} else {
				checkmark.setBackground(null);
				checkmark.setImageResource(R.drawable.ic_checkmark_disabled);
			}

			tipsLayout.addView(layout);
		}

		tipsLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The chooser is hidden and loading is shown until the presenter calls back with a view
	 * update.
	 */
	private void onTipSelected(TipsHolder tips, View view) {
		presenter.payAmount(tips);
		tipsLayout.setVisibility(View.INVISIBLE);
		stateLayout.showLoading();
	}

	/**
	 * createPendingResult ties the service's reply to requestCode1413, so it arrives in
	 * onActivityResult. The empty Intent is the base that the service's extras are added to. The
	 * amount is the view model's current tips amount.
	 */
	private Intent buildPaymentIntent(PaymentInstrument pi, CardData c, OrderDto o) {
		BigDecimal amount = viewModel.getTipsAmount().getValue();
		Intent result = new Intent();
		PendingIntent resultIntent = createPendingResult(AppConstants.requestCode1413, result, 0);
		return IntentNavigator.createBindingPaymentIntent(this, o.orderId, o.getStoreId(),
				amount, resultIntent, pi, c);
	}

	/**
	 * The current requested orientation is saved so that unlockPasscode can restore it. When
	 * called from onCreate, that value is SCREEN_ORIENTATION_NOSENSOR, because onCreate sets it
	 * just before.
	 */
	private void showPinPad() {
		final int previousOrientation = getRequestedOrientation();
		TextWatchers pinTextView = new TextWatchers(this, true);
		pinContainer.removeAllViews();
		pinContainer.addView(pinTextView);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

		// The content stays invisible until the passcode is accepted.
		pinTextView.setOnCodeEnteredListener(code -> onCodeEntered(pinTextView, previousOrientation, code));
		contentUi.setVisibility(View.INVISIBLE);
		pinContainer.setVisibility(View.VISIBLE);
	}

	private void showPaymentSelection() {
		stateLayout.showLoading();
		presenter.payNow();
	}

	private void loadTipOptions() {
		viewModel.loadOrder(true, false).subscribe(this::renderTips, this::showError);
	}

	@Override
	public void showProgress() {
		stateLayout.showLoading();
	}

	@Override
	public void showError(Throwable e) {
		showOrderError(e);
	}

	@Override
	public void showOrderError(Throwable e) {
		ErrorLogger.logException(e);
		stateLayout.showError();
		String message = ErrorMessages.getMessage(e, this);
		errorLabel.setText(message);
	}

	/**
	 * Reuses the success text area for the message and turns the confirm button into an OK button
	 * that finishes the activity, replacing the onPayClicked listener.
	 */
	@Override
	public void showToast(String message) {
		ErrorLogger.logInfo(TAG, message);
		successText.setVisibility(View.VISIBLE);
		successText.setText(AddressFormatter.formatMessage(false, message, this));
		confirmButton.setText(R.string.ok_button_text);
		confirmButton.setOnClickListener(this::onOkClicked);
		stateLayout.showContent();
	}

	@Override
	public void showNoPaymentNeeded() {
	}

	@Override
	public void showPaymentOptions() {
	}

	@Override
	public void showAmountMissing() {
	}

	/**
	 * A failure to load the order goes to showLoadError, so the message appears with an OK button
	 * instead of the error view.
	 */
	@Override
	public void openPayment(PaymentInstrument pi, CardData c) {
		this.viewModel.loadOrder(true, false)
				.map(o -> buildPaymentIntent(pi, c, o))
				.subscribe(this::startService, this::showLoadError);
	}

	/**
	 * Reloads the order before binding, so the confirm button and tips text reflect the latest
	 * view model state.
	 */
	@Override
	public void navigateToResult() {
		this.viewModel.loadOrder(true, false).subscribe(this::bindPaymentState, this::showError);
	}

	/**
	 * Shows the success message and turns the confirm button into a Done button that finishes the
	 * screen.
	 */
	@Override
	public void closeScreen() {
		successText.setVisibility(View.VISIBLE);
		successText.setText(AddressFormatter.formatMessage(true, null, this));
		confirmButton.setText(R.string.ok_button_text);
		confirmButton.setOnClickListener(this::onDoneClicked);
		stateLayout.showContent();
	}

	@Override
	public void showWebForm() {
		// Without an order id there is nothing to pay on the web form, so the call is ignored.
		String orderId = viewModel.getOrderId();
		if (orderId == null) return;
		showProgress();
		Intent intent = IntentNavigator.createPaymentIntent(this, orderId, null);
		// FLAG_ACTIVITY_NEW_TASK is added, and this activity finishes right after starting the web
		// payment screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public void showPaymentDetails(boolean showStoreName, boolean showAmount, boolean showTips, boolean showChangePayment, boolean showOrderNumber, boolean showProcessorLogo) {

	}

	@Override
	public void showLoadError(Throwable error) {
		ErrorLogger.logException(error);
		showToast(ErrorMessages.getMessage(error, this));
	}

	/**
	 * Creates the view model and injects presenter; onCreate runs it first, because initViews and
	 * showPaymentSelection both rely on these fields.
	 */
	protected void initComponent(AppComponent appComponent) {
		viewModel = new ViewModelProvider(this).get(PaymentDetailsViewModel.class);

		component = PaymentComponentImpl.builder().applicationComponent(appComponent)
				.presenterFactory(new PresenterFactory(this, true))
				.build();

		component.injectMobile(this);
	}

	@Override
	public PaymentDetailsViewModel getPaymentState() {
		return viewModel;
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
	public void onCardSelected(CardData card) {

	}

	/**
	 * Opens the order screen with the id, store name and order number currently held in the view
	 * model, then closes this screen.
	 */
	public void finishWithResult() {
		IntentNavigator.openOrder(this, viewModel.getOrderId(), viewModel.storeName.getValue(), viewModel.orderNumber.getValue());
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only replies from BindingPaymentService carry this request code. A success asks the
		// presenter to re-check the order; a failure passes the service's message, which may be
		// null, to the presenter.
		if (requestCode == AppConstants.requestCode1413) {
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The component is built before setContentView and before any view lookup, since initViews
		// observes the view model created here.
		initComponent(Application.getAppComponent());
		setContentView(R.layout.mobile_payment_a);

		// These flags keep the screen on and let it turn on and show above the keyguard.
		int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
		getWindow().addFlags(flags);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

		stateLayout = new StateLayoutManager.Builder()
				.loadingView(findViewById(R.id.loading_ui))
				.contentView(findViewById(R.id.content_ui))
				.errorView(findViewById(R.id.error_ui))
				.inAnimation(R.anim.new_fade_in)
				.outAnimation(R.anim.new_fade_out)
				.setAnimated(true)
				.build();
		// stateLayout is built before initViews, because the flow started below calls showLoading
		// on it.
		initViews();

		// An expired session locks the app behind the passcode pad, and back then minimizes the
		// app; unlockPasscode clears both flags again.
		if (Application.isSessionExpired()) {
			PasscodeManager.backMinimizesApp = true;
			PasscodeManager.isLocked = true;
			showPinPad();
		} else {
			showPaymentSelection();
		}
	}

	@Override
	public boolean canGoBack() {
		return true;
	}

	/**
	 * Restores the orientation saved by showPinPad, clears both PasscodeManager flags, then
	 * continues to the payment selection.
	 */
	@Override
	protected void unlockPasscode(TextWatchers pinTextView, int previousOrientation) {
		setRequestedOrientation(previousOrientation);
		PasscodeManager.isLocked = false;
		PasscodeManager.backMinimizesApp = false;
		hidePinContainer();
	}
}
