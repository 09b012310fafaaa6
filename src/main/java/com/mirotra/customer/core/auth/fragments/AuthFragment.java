/*
 * Phone-number screen that starts sign-in. A valid number is parsed against the country picker's
 * region, formatted as E.164 and passed to the presenter's fetchCustomerInfo. The host activity
 * must implement AuthView, which shows progress, the action button and legal documents, and
 * AuthComponent, which gives access to the presenter. onCreate makes the Facebook callback
 * manager. onViewCreated binds the views, registers FacebookLoginCallback with LoginManager and
 * fills the field from a saved login. onActivityResult passes results back to that manager. Only
 * tablets show the picker and split a saved number into region and national digits.
 */
package com.mirotra.customer.core.auth.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mirotra.customer.core.auth.di.AuthComponent;
import com.mirotra.customer.core.auth.facebook.FacebookLoginCallback;
import com.mirotra.customer.core.auth.model.SavedLogin;
import com.mirotra.customer.core.auth.phone.LegalDocumentArgs;
import com.mirotra.customer.core.auth.presenter.AuthPresenter;
import com.mirotra.customer.core.auth.view.AuthView;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.CountryCodeSelection;
import com.yumasoft.ypos.aist.customer.R;

import app.network.AddressValidator;
import app.network.ErrorLogger;
import app.ui.binding.AuthBinding;
import app.ui.fragment.BaseFragment;
import app.common.analytics.Analytics;
import app.common.util.DimensionUtils;

public class AuthFragment extends BaseFragment {

    private final static String TAG = "AuthFragment";

    /**
     * Created once per fragment in onCreate and kept when the view is recreated. Both the login
     * callback registration and onActivityResult go through it.
     */
    private CallbackManager facebookCallbackManager;
    /**
     * Set in onViewCreated. The input handlers all read it, so none of them may run before the
     * view exists.
     */
    private AuthBinding binding;

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /**
     * Closes any dialog the activity is showing, then opens the terms page with a title from
     * resources and the URL from the app's URL source.
     */
    private void openTermsOfService(View view) {
        getAuthActivity().dismissDialog();
        getAuthActivity().showValidation(new LegalDocumentArgs(getString(R.string.legal_terms_service_title), Application.getAppComponent().urlSource().getGeneralTermsUrl()));
    }

    private void onCountryPicked(CountryCodeSelection value) {
        binding.phoneEdit.setRegion(value.regionCode);
    }

    /**
     * The keyboard Go action submits, and returning true consumes it. Any other action returns
     * false, so the default handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            sendPhoneNumber();
            return true;
        }
        return false;
    }

    /**
     * The only argument is the layout resource id, stored under the key layoutIdArg.
     */
    public static AuthFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.auth_f);
        AuthFragment fragment = new AuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns false without showing an error when the field has no Editable. Otherwise the trimmed
     * text goes to AddressValidator: a null result means valid, and any string becomes the field's
     * error.
     */
    private boolean validatePhone() {
        if (binding.phoneEdit.getText() != null) {
            String phoneValidationError = AddressValidator.validatePhone(binding.phoneEdit.getText().toString().trim());
            if(phoneValidationError != null) {
                binding.phoneInputLayout.setErrorEnabled(true);
                binding.phoneInputLayout.setError(phoneValidationError);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is detached. The cast needs a
     * host that implements AuthView.
     */
    private AuthView getAuthActivity() {
        return (AuthView) requireActivity();
    }

    private AuthPresenter getAuthService() {
        return ((AuthComponent) requireActivity()).getPresenter();
    }

    private void onProceedClick(View view) {
        sendPhoneNumber();
    }

    private void openPrivacyPolicy(View view) {
        getAuthActivity().dismissDialog();
        getAuthActivity().showValidation(new LegalDocumentArgs(getString(R.string.legal_privacy_policy_title), Application.getAppComponent().urlSource().getPrivacyUrl()));
    }

    /**
     * Validation runs before progress is shown, so an invalid number leaves the screen usable.
     * Parsing uses the picker's region even on phones, where the picker is hidden but still holds
     * the default region. For example, region GB and "07400 123456" give "+447400123456"; an input
     * starting with + ignores the region.
     */
    public void sendPhoneNumber() {
        if (!validatePhone()) {
            return;
        }
        getAuthActivity().showProgress();
        hideKeyboard();
        try {
            String text = binding.phoneEdit.getText().toString()
                    .trim();
            Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil
                    .getInstance()
                    .parse(text, binding.countryCode.getPickedCallingCode().regionCode);
            String phoneNumberE164 = PhoneNumberUtil
                    .getInstance()
                    .format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
            getAuthService().fetchCustomerInfo(phoneNumberE164);
        } catch (NumberParseException parserException) {
            binding.phoneInputLayout.setErrorEnabled(true);
            binding.phoneInputLayout.setError(getString(R.string.phone_not_valid));
            ErrorLogger.logException(parserException);
            getAuthActivity().hideProgress();
        } catch (Exception e) {
            ErrorLogger.logException(e);
            getAuthActivity().hideProgress();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on lets LoginManager deliver the Facebook outcome to the registered
        // FacebookLoginCallback.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        facebookCallbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = AuthBinding.bind(view);

        // Register the Facebook login callback.
        if (facebookCallbackManager != null) {
            // The manager from onCreate survives view recreation. Any earlier registration is
            // removed before a callback bound to the current presenter is added.
            LoginManager.getInstance().unregisterCallback(facebookCallbackManager);
        }
        LoginManager.getInstance().registerCallback(facebookCallbackManager,
                new FacebookLoginCallback(getAuthService()));

        Analytics.trackScreen("acme.customer.auth.main");
        getAuthActivity().showAction(getString(R.string.proceed), this::onProceedClick);
        getAuthActivity().hideProgress();
        getAuthActivity().setEnabled(true);
        // Only tablets show the country picker; on phones it is hidden but still supplies the
        // region used for parsing.
        binding.countryCode.setVisibility(DimensionUtils.isTablet() ? View.VISIBLE : View.GONE);
        binding.privacyPolicy.setOnClickListener(this::openPrivacyPolicy);
        binding.termsService.setOnClickListener(this::openTermsOfService);

        String defaultRegion = Application.getAppComponent().getLocaleConfig().getDefaultCca2();
        binding.countryCode.setCodeByCca2(defaultRegion);
        binding.countryCode.setOnCodePickedListener(this::onCountryPicked);
        binding.phoneEdit.setRegion(defaultRegion);
        binding.phoneEdit.setOnEditorActionListener(this::onEditorAction);
        binding.phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field is flagged while typing. Any non-empty text clears the error,
                // including one left by validation or parsing.
                if (binding.phoneEdit.length() == 0) {
                    binding.phoneInputLayout.setErrorEnabled(true);
                    binding.phoneInputLayout.setError(getString(R.string.cannot_be_empty));
                } else {
                    binding.phoneInputLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Null when there is no saved login; otherwise it fills the phone field.
        SavedLogin model = getAuthService().getState();

        if (model != null) {
            if (!DimensionUtils.isTablet()) {
                binding.phoneEdit.setText(model.getPhone());
            } else {
                try {
                    // With a null region only numbers in international form, with a leading +,
                    // parse. For example, "+447400123456" gives region GB, so the picker and field
                    // switch to GB and the field shows "07400 123456". An empty region keeps the
                    // default.
                    Phonenumber.PhoneNumber phone = PhoneNumberUtil.getInstance()
                            .parse(model.getPhone(), null);
                    String snapRegion = PhoneNumberUtil.getInstance()
                            .getRegionCodeForNumber(phone);

                    if (!TextUtils.isEmpty(snapRegion)) {
                        binding.countryCode.setCodeByCca2(snapRegion);
                        binding.phoneEdit.setRegion(snapRegion);
                    }

                    binding.phoneEdit.setText(PhoneNumberUtil.getInstance()
                            .format(phone, PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
                } catch (NumberParseException parserException) {
                    // A saved number that cannot be parsed is not shown; the field is flagged
                    // invalid instead.
                    ErrorLogger.logException(parserException);
                    binding.phoneInputLayout.setErrorEnabled(true);
                    binding.phoneInputLayout.setError(getString(R.string.phone_not_valid));
                }
            }
        }
        // Each legal link is hidden when its URL is null or empty.
        binding.privacyPolicy.setVisibility(TextUtils.isEmpty(Application.getAppComponent().urlSource().getPrivacyUrl())?View.GONE:View.VISIBLE);
        binding.termsService.setVisibility(TextUtils.isEmpty(Application.getAppComponent().urlSource().getGeneralTermsUrl())?View.GONE:View.VISIBLE);
    }
}
