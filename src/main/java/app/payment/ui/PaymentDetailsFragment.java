/*
 * Shows the result of a payment: price, order number, times, payer, payee and payment method, all
 * filled from an activity-scoped PaymentDetailsViewModel. The two factory methods store argument
 * flags, and onViewCreated reads them into fields. Those fields then choose both the status area
 * set up in bindViewModel and where the single button leads in navigateOnDone. onViewCreated
 * builds the state manager and shows loading, reads the arguments, then binds the LiveData
 * observers, and binding switches the screen to content.
 */
package app.payment.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.misc.PlaceholderCallback;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.common.analytics.Analytics;
import app.common.section.AppSection;
import app.network.ErrorLogger;
import app.network.ImageLoader;
import app.network.IntentNavigator;
import app.network.LoadingIndicators;
import app.network.ResourceUtils;
import app.network.StateLayoutManager;
import app.payment.contract.PresenterProvider;
import app.payment.details.PaymentDetailsViewModel;
import app.payment.presenter.PaymentActions;

public class PaymentDetailsFragment extends BaseFragment {

	private static final String TAG = "PaymentFragment";

	TextView previewPrice;
	TextView statusLabel;
    TextView errorLabel;
	TextView orderNumber;
	TextView transTimeText;
	ImageView profileAvatar;
	TextView fromLabel;
	TextView toLabel;
    TextView storeAddress;
	ImageView storeLogo;
	TextView storeLogoPlaceholder;
	AppCompatButton payButton;
	TextView errorDetailsButton;
	StateLayoutManager stateController;
	ImageView transIcon;
	TextView maskedPan;
    TextView expectingTimeLabel;
    LinearLayout expectingTimeLayout;

	private PaymentDetailsViewModel viewModel;
	/**
	 * Boxed, but navigateOnDone and bindViewModel unbox it, so it must be assigned first;
	 * onViewCreated does that from the arguments, with false as the default.
	 */
	private Boolean paymentSuccess;
	private String errorMessage;
	private boolean isPrePayment;

	/**
	 * Hides the whole expected-time row when the order date text is null or empty, so a blank
	 * label never shows.
	 */
	private void showExpectingTime(String expectingTime) {
		if(TextUtils.isEmpty(expectingTime)){
            expectingTimeLayout.setVisibility(View.GONE);
        } else {
            expectingTimeLayout.setVisibility(View.VISIBLE);
            expectingTimeLabel.setText(expectingTime);
        }
	}

    /**
     * A null URL clears the logo; otherwise the image loads at size 44 with transparent
     * placeholder and error images, and the callback gets storeLogoPlaceholder, which holds the
     * payee initial set in showToName.
     */
    private void loadStoreLogo(String logoUrl) {
        if (logoUrl != null) {
            ImageLoader.load(logoUrl, 44, true)
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent).into(storeLogo, new PlaceholderCallback(storeLogoPlaceholder));
        } else {
            storeLogo.setImageDrawable(null);
        }
    }

    private void onPayClicked(View view) {
        navigateOnDone();
    }

	/**
	 * Replaces the button label with the message that createWithError put in the arguments.
	 */
	private void onErrorDetailsClicked(View view) {
		errorDetailsButton.setText(errorMessage);
		LoadingIndicators.show(errorDetailsButton, null);
	}

	/**
	 * Failure variant: is_pre_payment is left unset, so onViewCreated reads false, and because the
	 * error message is present the button leads to history.
	 */
	public static Fragment createWithError(String error) {
		Fragment fragment = new PaymentDetailsFragment();
		Bundle args = new Bundle();

		args.putInt("layoutIdArg", R.layout.order_f_payment);
		args.putBoolean("payment_success", false);
		args.putString("error_message", error);

		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Pre-payment variant with no error message, so the button shows the pay text and
	 * navigateOnDone reaches continuePayment.
	 */
	public static Fragment createPrePayment() {
		Fragment fragment = new PaymentDetailsFragment();
		Bundle args = new Bundle();

		args.putInt("layoutIdArg", R.layout.order_f_payment);
		args.putBoolean("is_pre_payment", true);

		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * A success flag or a non-empty error always leads to the history section, and only a
	 * pre-payment screen without either continues the payment. For example,
	 * createWithError("Declined") gives a non-empty message, so history opens.
	 */
	private void navigateOnDone() {
		if (paymentSuccess || !TextUtils.isEmpty(errorMessage)) {
			IntentNavigator.openMainDrawer(getActivity(), AppSection.HISTORY);
		} else {
			if (isPrePayment) {
				getPaymentHost().continuePayment();
			} else {
				IntentNavigator.openMainDrawer(getActivity(), AppSection.HISTORY);
			}
		}
	}

	private void bindViewModel() {
		viewModel.getCustomerFullName().observe(getViewLifecycleOwner(), this::showFromName);
		viewModel.getCustomerAvatarId().observe(getViewLifecycleOwner(), this::loadProfileAvatar);
		viewModel.payToText.observe(getViewLifecycleOwner(), this::showToName);
		viewModel.storePhone.observe(getViewLifecycleOwner(), storeAddress::setText);
		viewModel.orderNumberText.observe(getViewLifecycleOwner(), orderNumber::setText);
		viewModel.priceText.observe(getViewLifecycleOwner(), previewPrice::setText);
		viewModel.orderDateText.observe(getViewLifecycleOwner(), this::showExpectingTime);
		viewModel.dateCreatedText.observe(getViewLifecycleOwner(), transTimeText::setText);
		viewModel.storeLogoUrl.observe(getViewLifecycleOwner(), this::loadStoreLogo);
		viewModel.paymentInstrumentName.observe(getViewLifecycleOwner(), maskedPan::setText);
		payButton.setText(isPrePayment ? R.string.pay : R.string.ok_button_text);
		payButton.setOnClickListener(this::onPayClicked);
		// Leaves the loading view shown in onViewCreated, which is why stateController has to be
		// built before this method is called.
		stateController.showContent();

        // Pre-payment hides the status label. A success flag or an error message shows the
        // failed-payment status with a details button that reveals the message. Any other case
        // switches to the error view and logs an unsupported-instrument exception.
        if (isPrePayment) {
            statusLabel.setVisibility(View.GONE);
		} else if (paymentSuccess || !TextUtils.isEmpty(errorMessage)) {
			statusLabel.setText(R.string.status_failed_payment);
			errorDetailsButton.setVisibility(View.VISIBLE);
			errorDetailsButton.setText(R.string.error_details);
			errorDetailsButton.setOnClickListener(this::onErrorDetailsClicked);
		} else {
			stateController.showError();
			ErrorLogger.logException(new NotSupportedException("Payment Instrument not supported"));
			errorLabel.setText(R.string.payment_instrument_not_supported);
		}
	}

	/**
	 * Casts the host activity, so any activity that does not implement PresenterProvider throws
	 * ClassCastException here.
	 */
	private PaymentActions getPaymentHost() {
		return ((PresenterProvider) getActivity()).getPresenter();
	}

	private void showFromName(String name) {
		fromLabel.setText(getString(R.string.payment_from_label, name));
	}

	private void loadProfileAvatar(String avatarUrl) {
		if (avatarUrl != null) {
			ImageLoader.load(avatarUrl, 48, true)
					.placeholder(R.drawable.ic_user)
					.error(R.drawable.ic_user).into(profileAvatar);

		} else {
			profileAvatar.setImageDrawable(ResourceUtils.getTintedDrawable(R.drawable.ic_user,
					R.color.icon_color_secondary));
		}
	}

	private void showToName(String name) {
		toLabel.setText(name);

		// The first character of the payee name becomes the logo placeholder, so "Cafe Nord" gives
		// "C"; a null or empty name clears it.
		final String placeholder = TextUtils.isEmpty(name) ? null : name.substring(0, 1);
		storeLogoPlaceholder.setText(placeholder);
	}

	@Override
	protected void bindViews(View contentView) {
		previewPrice = (TextView) findView(R.id.previewPaymentPrice);
		payButton = (AppCompatButton) findView(R.id.payButton);
		errorLabel = (TextView) findView(R.id.error_label);
		statusLabel = (TextView) findView(R.id.payment_statusLabel);
		transIcon = (ImageView) findView(R.id.payment_transIcon);
		orderNumber = (TextView) findView(R.id.payment_orderNumber);
		transTimeText = (TextView) findView(R.id.payment_transTime);
		profileAvatar = (ImageView) findView(R.id.payment_profileAva);
		fromLabel = (TextView) findView(R.id.payment_fromLabel);
		maskedPan = (TextView) findView(R.id.payment_maskedPan);
		storeLogo = (ImageView) findView(R.id.payment_storeLogo);
		toLabel = (TextView) findView(R.id.payment_toLabel);
        storeAddress = (TextView) findView(R.id.payment_storeAddress);
		storeLogoPlaceholder = (TextView) findView(R.id.payment_storeLogoPlaceholder);
        expectingTimeLabel = (TextView) findView(R.id.order_details_label_expecting_time);
        expectingTimeLayout = (LinearLayout) findView(R.id.expecting_time);

		errorDetailsButton = (TextView) findView(R.id.error_details);
	}

	@Override
	public void onViewCreated(View contentView, Bundle savedInstanceState) {
		super.onViewCreated(contentView, savedInstanceState);
		Analytics.trackScreen("mirotra.customer.payment.details");

		// Maps the loading, content and error containers so that showLoading, showContent and
		// showError fade between them.
		stateController = new StateLayoutManager.Builder()
				.loadingView(contentView.findViewById(R.id.loading_ui))
				.contentView(contentView.findViewById(R.id.content_ui))
				.errorView(contentView.findViewById(R.id.error_ui))
				.inAnimation(R.anim.new_fade_in)
				.outAnimation(R.anim.new_fade_out)
				.build();

		stateController.showLoading();
		getActivity().setTitle(R.string.payment);

		Bundle arguments = getArguments();
		paymentSuccess = arguments.getBoolean("payment_success", false);
		isPrePayment = arguments.getBoolean("is_pre_payment", false);
		errorMessage = arguments.getString("error_message");

		// Scoped to the activity, so every fragment of that activity asking for this class,
		// TipsFragment included, gets the same instance.
		viewModel = new ViewModelProvider(requireActivity()).get(PaymentDetailsViewModel.class);
		bindViewModel();
	}

	@Override
	protected String getScreenName() {
		return TAG;
	}
}
