/*
 * Runs a full-screen dialog that confirms the customer's unconfirmed contact with a code.
 * onViewCreated wires the buttons and loads the profile. Once the profile arrives, the dialog
 * either requests a code at once, when actionOnCreate is set, or starts the resend countdown
 * directly. Submitting the typed code calls verifyContact, and success sets codeSent and
 * dismisses. Busy flags stop duplicate requests, and setStatusText uses them to enable or disable
 * the buttons. On dismissal every subscription is cancelled, and codeSent is reported to a
 * ResultListener found on the parent fragment or the activity.
 */
package app.order.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.profile.network.models.Contact;
import com.mirotra.customer.core.profile.network.models.CustomerProfile;
import com.yumasoft.ypos.aist.customer.R;

import app.client.mobile.core.common.fragment.BaseDialogFragment;
import app.network.ErrorLogger;
import app.common.constants.AppConstants;
import app.common.analytics.Analytics;
import app.common.util.StringUtils;
import app.core.result.PaymentResult;
import com.mirotra.customer.core.common.network.ErrorMessages;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.concurrent.TimeUnit;

public class VerifyContactDialogFragment extends BaseDialogFragment {
    private static final String VERIFY_FRAGMENT_TAG = "VerifyContactFragment";
    /**
     * Length of the resend countdown. startCountdown shows this down to 0 and then falls back to
     * the plain label.
     */
    private static final Long COUNTDOWN_SECONDS = 15L;

    private TextView subtitleView;
    private EditText codeInput;
    private Button skipButton;
    private Button requestPinButton;
    private Button verifyButton;

    /**
     * When true, the first profile load requests a code at once. onProfileLoaded clears it so the
     * request fires only once.
     */
    private boolean actionOnCreate;
    private boolean optional;
    /**
     * profileLoading, codeRequesting and codeSending make loadProfile, requestCode and sendCode
     * return early while their call is in flight. Together with countdownRunning they feed the
     * button states in setStatusText.
     */
    private boolean profileLoading;
    private boolean codeRequesting;
    private boolean countdownRunning;
    /**
     * Set only after verifyContact succeeds. It is the value passed to ResultListener on
     * dismissal, so skipping or failing reports false.
     */
    private boolean codeSent;
    private boolean codeSending;

    /**
     * Held apart from the composite so startCountdown can cancel just the previous countdown;
     * onDismiss cancels both.
     */
    private Subscription countdownSubscription;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Assigned inside getProfile's doOnSuccess, so it is already set when onProfileLoaded runs on
     * the main thread.
     */
    private CustomerProfile profile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logEvent("mirotra.customer.profile.contact.confirm");
        final Bundle arguments = getArguments();
        // With no arguments the dialog is mandatory and does not request a code on open.
        if (arguments != null) {
            optional = arguments.getBoolean("is_optional", false);
            actionOnCreate = arguments.getBoolean("action_on_create", false);
        } else {
            optional = false;
            actionOnCreate = false;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The no-title feature is requested here, before any content is set, because a window
            // feature cannot be requested after that.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.order_f_contact_verify, container, false);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The countdown and the requests in flight are stopped so they do not touch the dialog
        // after dismissal.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
        subscriptions.clear();
        final Fragment parentFragment = getParentFragment();
        final VerifyContactDialogFragment.ResultListener resultListener;
        final Activity activity = getActivity();
        // The listener is looked up on the parent fragment first and on the activity second. If
        // neither implements ResultListener, the exception is logged and nobody is notified.
        if (parentFragment instanceof VerifyContactDialogFragment.ResultListener) {
            resultListener = (VerifyContactDialogFragment.ResultListener) parentFragment;
        } else if (activity instanceof VerifyContactDialogFragment.ResultListener) {
            resultListener = (VerifyContactDialogFragment.ResultListener) activity;
        } else {
            resultListener = null;
        }
        if (resultListener != null) {
            resultListener.onVerificationResult(this, codeSent);
        } else {
            ErrorLogger.logException(new IllegalArgumentException("No listener found"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawableResource(R.color.transparent);
                // The window covers the whole screen with a transparent background and no dimming
                // behind it.
                final WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
                wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                wlp.dimAmount = 0.0f;
                dialogWindow.setAttributes(wlp);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.confirm_title);
        title.setText(optional ? R.string.contactVerify_label_verifySkippable : R.string.contactVerify_label_verifyMandatory);
        subtitleView = view.findViewById(R.id.confirm_subtitle);

        codeInput = view.findViewById(R.id.confirm_confirmation);

        codeInput.setOnEditorActionListener((view1, actionId, keyEvent) -> onEditorAction(view1, actionId, keyEvent));
        skipButton = view.findViewById(R.id.confirm_skip);

        skipButton.setOnClickListener(this::onSkipClicked);
        requestPinButton = view.findViewById(R.id.confirm_requestPINButton);
        requestPinButton.setOnClickListener(this::onRequestPinClicked);
        verifyButton = view.findViewById(R.id.verify_button);

        verifyButton.setOnClickListener(this::submitCode);
        // loadProfile runs after every button has been found, because it hides the buttons and
        // setStatusText enables or disables them.
        loadProfile();
    }

    @Override
    protected String getDialogTag() {
        return VERIFY_FRAGMENT_TAG;
    }

    public static VerifyContactDialogFragment newInstance(boolean optional, boolean actionOnCreate) {
        Bundle args = new Bundle();
        args.putBoolean("is_optional", optional);
        args.putBoolean("action_on_create", actionOnCreate);
        VerifyContactDialogFragment fragment = new VerifyContactDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void enableRequestButton() {
        requestPinButton.setEnabled(true);
    }

    private void submitCode(View v) {
        hideKeyboard();
        // With no profile or no unconfirmed contact, sendCode receives null and does nothing.
        final Contact notConfirmedContact = this.profile != null ? this.profile.getNotConfirmedContact() : null;
        sendCode(notConfirmedContact, codeInput.getText());
    }

    private void onRequestPinClicked(View v) {
        //noinspection ConstantConditions
        requestPinButton.setEnabled(false);
        hideKeyboard();
        requestCode();
        // The button is disabled at once and re-enabled after AppConstants.oneMinuteMillis,
        // whatever the request's outcome. setStatusText may also change its enabled state in the
        // meantime.
        requestPinButton.postDelayed(this::enableRequestButton, AppConstants.oneMinuteMillis);
    }

    private void onSkipClicked(View view) {
        // Dismissing runs onDismiss, which reports codeSent, normally false at this point.
        dismiss();
    }

    private void onCodeSent(PaymentResult transaction) {
        codeSending = false;
        codeSent = true;
        setStatusText(getString(R.string.contactVerify_label_codeSent));
        // dismiss can throw IllegalStateException once the fragment's state is saved; here the
        // exception is logged rather than thrown.
        try {
            dismiss();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    private void onCodeSendFailed(Throwable e) {
        codeSending = false;
        ErrorLogger.logException(e);
        setStatusText(getString(R.string.contactVerify_label_codeSendingFailed));
        showError(ErrorMessages.getMessage(e, getContext()));
    }

    private void onProfileLoaded(final CustomerProfile profile) {
        profileLoading = false;
        // With no profile or no unconfirmed contact the buttons stay hidden, as loadProfile left
        // them, and only the message changes.
        if (profile == null || profile.getNotConfirmedContact() == null) {
            setStatusText(getString(R.string.default_contact_not_found));
        } else {
            final boolean couldSkip = this.optional;
            this.skipButton.setVisibility(couldSkip ? View.VISIBLE : View.GONE);
            this.requestPinButton.setVisibility(View.VISIBLE);
            this.verifyButton.setVisibility(View.VISIBLE);
            // Clearing the flag first keeps a later profile load from sending another code
            // request.
            if (this.actionOnCreate) {
                this.actionOnCreate = false;
                requestCode();
            } else {
                // Without an immediate request, the countdown starts as though a code were already
                // sent, and resend stays disabled until it ends.
                startCountdown();
                // Show the first phone contact among the first two contacts
                if(profile.contacts != null && profile.contacts.size() > 0){
                    // Only the first two contacts are checked, by PHONE type. With contacts
                    // [email, phone] the second value is shown. If neither is a phone, the
                    // subtitle keeps its previous text.
                    if (profile.contacts.get(0).contactType != null && profile.contacts.get(0).contactType.infoType.name().equals(Contact.ContactType.PHONE.name())){
                        setStatusText(getString(R.string.contactVerify_label_codeRequested, profile.contacts.get(0).contactValue));
                    } else if (profile.contacts.size() > 1 && profile.contacts.get(1).contactType != null &&
                            profile.contacts.get(1).contactType.infoType.name().equals(Contact.ContactType.PHONE.name())){
                        setStatusText(getString(R.string.contactVerify_label_codeRequested, profile.contacts.get(1).contactValue));
                    }
                } else {
                    setStatusText(getString(R.string.contactVerify_label_codeRequested, ""));
                }
            }

            focusAndShowKeyboard(this.codeInput, getContext());
        }
    }

    private void onProfileLoadFailed(Throwable e) {
        profileLoading = false;
        ErrorLogger.logException(e);
        setStatusText(getString(R.string.all_error_title_canGetProfile));
        showError(ErrorMessages.getMessage(e, getContext()));
    }

    private void requestCode() {
        // Also returns early when the profile has not loaded. The subscription joins the composite
        // so onDismiss can cancel it.
        if (codeRequesting || this.profile == null) {
            return;
        }
        codeRequesting = true;
        setStatusText(getString(R.string.contactVerify_label_codeRequesting));
        subscriptions.add(Application.getAppComponent()
                .profileModel()
                .sendCodeToContact(this.profile.getNotConfirmedContact())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(transaction -> onCodeRequested(transaction),
                        error -> onCodeRequestFailed(error)));
    }

    private void sendCode(Contact contact, Editable code) {
        String codeString = code != null ? code.toString() : null;
        // A null or empty code, or a missing contact, returns without any message, so tapping
        // verify with an empty field does nothing.
        if (codeSending || TextUtils.isEmpty(codeString) || contact == null) {
            return;
        }
        codeSending = true;
        setStatusText(getString(R.string.contactVerify_label_codeSending));
        subscriptions.add(Application.getAppComponent()
                .profileModel()
                .verifyContact(contact.contactValue, codeString, contact.contactType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tranaction -> onCodeSent(tranaction),
                        error -> onCodeSendFailed(error)));
    }

    private void onCodeRequested(PaymentResult transaction) {
        codeRequesting = false;
        startCountdown();
        // Unlike onProfileLoaded, the first contact's value is shown whatever its type, or an
        // empty value when there are no contacts.
        if(profile.contacts != null && profile.contacts.size() > 0){
            setStatusText(getString(R.string.contactVerify_label_codeRequested, profile.contacts.get(0).contactValue));
        } else {
            setStatusText(getString(R.string.contactVerify_label_codeRequested, ""));
        }

    }

    private void onCodeRequestFailed(Throwable e) {
        codeRequesting = false;
        ErrorLogger.logException(e);
        setStatusText(getString(R.string.contactVerify_label_codeRequestingFailed));
        showError(ErrorMessages.getMessage(e, getContext()));
    }

    private void startCountdown() {
        // Cancelling the previous countdown does not trigger its doOnTerminate, so its reset never
        // runs and only the new countdown ends the disabled state.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        countdownRunning = true;
        final String requestLabel = getString(R.string.contactVerify_button_requestNewPIN);
        // Ticks once a second and shows the remaining seconds on the request button
        countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .takeUntil(it -> it > COUNTDOWN_SECONDS)
                .map(it -> {
                    final Long value = COUNTDOWN_SECONDS - it;
                    return value < 0L ? requestLabel : requestLabel + " (" + value + ")";

                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(this::resetRequestButton)
                .subscribe(it -> setRequestButtonText(it), ErrorLogger::logException)
        ;

    }

    private void loadProfile() {
        if (profileLoading) {
            return;
        }
        skipButton.setVisibility(View.GONE);
        requestPinButton.setVisibility(View.GONE);
        verifyButton.setVisibility(View.GONE);

        profileLoading = true;
        setStatusText(getString(R.string.contactVerify_label_profileRequested));
        subscriptions.add(Application.getAppComponent()
                .profileModel()
                .getProfile(false)
                .doOnSuccess(it -> setProfile(it))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onProfileLoaded(it),
                        error -> onProfileLoadFailed(error)));
    }

    private void setProfile(CustomerProfile profile) {
        this.profile = profile;
    }

    private void resetRequestButton() {
        countdownRunning = false;
        // Runs when the countdown completes or fails. Passing an empty status keeps the subtitle
        // but recomputes the button states, which re-enables resend now that countdownRunning is
        // false.
        countdownSubscription = null;
        requestPinButton.setText(R.string.contactVerify_button_requestNewPIN);
        setStatusText("");
    }

    private void setRequestButtonText(String text) {
        requestPinButton.setText(text);
    }
    private boolean onEditorAction(TextView editor, int actionId, KeyEvent event) {
        // Only the GO action is consumed, and it submits exactly as the verify button does; other
        // actions fall through to the default handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            final Contact notConfirmedContact = this.profile != null ? this.profile.getNotConfirmedContact() : null;
            sendCode(notConfirmedContact, codeInput.getText());
            return true;
        }
        return false;
    }

    private void setStatusText(String text) {
        // With no view yet, or after it is destroyed, both the text and the button-state update
        // are skipped.
        if (getView() == null) {
            return;
        }
        final boolean contactAvailable = this.profile != null && this.profile.getNotConfirmedContact() != null;
        // Resend needs a contact and nothing in flight or counting down. Verify needs a contact
        // and no pending send or profile load.
        requestPinButton.setEnabled(contactAvailable && !codeRequesting && !profileLoading && !countdownRunning);
        verifyButton.setEnabled(contactAvailable && !codeSending && !profileLoading);

        // Empty text leaves the subtitle unchanged while the button states above are still
        // refreshed.
        if (!StringUtils.isEmpty(text)) {
            subtitleView.setText(text);
        }
    }

    private void hideKeyboard() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        final View focusedView = activity.getCurrentFocus();
        if (focusedView != null && imm != null) {
            // Focus is cleared before the keyboard is hidden, so the field no longer holds focus
            // afterwards.
            focusedView.clearFocus();
            imm.hideSoftInputFromWindow(
                    focusedView.getWindowToken(),
                    0);
        }
    }

    private static void focusAndShowKeyboard(EditText editText, Context context) {
        editText.requestFocus();
        // Focus is requested at once, and the input method is asked to show the keyboard 200 ms
        // later.
        editText.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(editText, 0);
        }, 200);
    }

    public interface ResultListener {
        /**
         * isFlowFinished receives codeSent, so it is true only when verification succeeded before
         * dismissal.
         */
        void onVerificationResult(VerifyContactDialogFragment fragment, boolean isFlowFinished);
    }
}
