/*
 * Sign-in screen taking a phone number and a password, or an SMS code when SMS is enabled. Both
 * fields are validated, the phone is parsed against the picker's region, and the E.164 number and
 * password go to the presenter's verifyEmail. Views are found in bindViews. onViewCreated sets up
 * the sign-in action and the focus and text watchers, and fills the phone from a saved login. With
 * a saved login and SMS enabled, it also changes the password hint, replaces the
 * forgotten-password link with SMS info and requests a code. It skips that request when the last
 * newInstance call said the user had just logged out.
 */
package com.mirotra.customer.core.auth.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mirotra.customer.core.auth.di.AuthComponent;
import com.mirotra.customer.core.auth.model.SavedLogin;
import com.mirotra.customer.core.auth.presenter.AuthPresenter;
import com.mirotra.customer.core.auth.view.AuthView;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.CountryCodeSelection;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.aist.customer.R;

import app.network.AddressValidator;
import app.network.ErrorLogger;
import app.ui.fragment.BaseFragment;
import app.common.util.DimensionUtils;

public class LoginFragment extends BaseFragment {

    private final static String TAG = "LoginFragment";

    PhoneNumberEditText phoneEdit;
    TextInputLayout phoneInputLayout;
    EditText passwordEdit;
    TextInputLayout passwordInputLayout;
    CountryListPicker countryPicker;
    TextView forgetPasswordText;
    /**
     * Made visible only when SMS is enabled and a saved login exists.
     */
    TextView infoAboutSmsText;

    /**
     * Static, so all instances share it and it holds whatever the latest newInstance call set. It
     * is read in onViewCreated, not stored in the fragment's arguments.
     */
    private static boolean skipSmsRequest;

    /**
     * Go on the password field submits. Other actions return false, so the default handling
     * continues.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            submitLogin();
            return true;
        }
        return false;
    }

    /**
     * Clears the password error on any focus change once there is text; an empty field keeps its
     * error.
     */
    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        if (passwordEdit.length() > 0) {
            passwordInputLayout.setErrorEnabled(false);
        }
    }

    private void onCountryPicked(CountryCodeSelection value) {
        phoneEdit.setRegion(value.regionCode);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /**
     * Hides the keyboard, then calls the presenter's resetView.
     */
    private void onForgetPasswordClick(View v) {
        hideKeyboard();
        getAuthService().resetView();
    }

    /**
     * Also sets the static skipSmsRequest, so each later call overwrites the choice for every
     * instance.
     */
    public static Fragment newInstance(final boolean justLoggedOut) {
        Fragment fragment = new LoginFragment();
        Bundle arg = new Bundle();
        arg.putInt("layoutIdArg", R.layout.auth_f_login);
        fragment.setArguments(arg);
        skipSmsRequest = justLoggedOut;
        return fragment;
    }

    /**
     * Checks both fields without stopping at the first failure, so each invalid field shows its
     * own error at once. The phone is trimmed but the password is not. Returns true only when
     * neither validator returns a message.
     */
    private boolean validateFields() {

        boolean hasErrors = false;
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();

        String phoneError = AddressValidator.validatePhone(phone);
        if(phoneError != null) {
            hasErrors = true;
            phoneInputLayout.setErrorEnabled(true);
            phoneInputLayout.setError(phoneError);
        }
        String passwordError = AddressValidator.checkPassword(password);
        if(passwordError != null) {
            hasErrors = true;
            passwordInputLayout.setErrorEnabled(true);
            passwordInputLayout.setError(passwordError);
        }
        return !hasErrors;
    }

    /**
     * getActivity returns null once the fragment is detached. The cast needs a host that
     * implements AuthView.
     */
    private AuthView getAuthActivity() {
        return (AuthView) getActivity();
    }

    private AuthPresenter getAuthService() {
        return ((AuthComponent) requireActivity()).getPresenter();
    }

    private void onSignInClick(View view) {
        submitLogin();
    }

    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        if (phoneEdit.length() > 0) {
            phoneInputLayout.setErrorEnabled(false);
        }
    }

    /**
     * Progress is shown and the keyboard hidden before parsing, so a parse failure must hide
     * progress again. For example, region GB and "07400 123456" send "+447400123456" together with
     * the password.
     */
    public void submitLogin() {
        if (validateFields()) {
            getAuthActivity().showProgress();
            hideKeyboard();
            String phone = phoneEdit.getText().toString()
                    .trim();
            try {
                Application.getAppComponent().getLocaleConfig().getDefaultCca2();
                Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil
                        .getInstance()
                        .parse(phone, countryPicker.getPickedCallingCode().regionCode);
                String phoneNumberE164 = PhoneNumberUtil
                        .getInstance()
                        .format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                String password = passwordEdit.getText().toString();
                getAuthService().verifyEmail(phoneNumberE164, password);
            } catch (NumberParseException numberParseException) {
                phoneInputLayout.setErrorEnabled(true);
                phoneInputLayout.setError(getString(R.string.phone_not_valid));
                getAuthActivity().hideProgress();
            }
        }
    }

    @Override
    protected void bindViews(View view) {
        phoneEdit = (PhoneNumberEditText) findView(R.id.home_phone_edit);
        passwordEdit = (EditText) findView(R.id.password_edit);
        passwordInputLayout = (TextInputLayout) findView(R.id.password_edit_layout);
        phoneInputLayout = (TextInputLayout) findView(R.id.home_phone_input_layout);
        countryPicker = (CountryListPicker) findView(R.id.country_code);
        countryPicker.setVisibility(DimensionUtils.isTablet() ? View.VISIBLE : View.GONE);
        forgetPasswordText = (TextView) findView(R.id.forgetPassword_text);
        infoAboutSmsText = (TextView) findView(R.id.info_about_sms_code);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAuthActivity().showAction(getString(R.string.sign_in_button), this::onSignInClick);
        getAuthActivity().hideProgress();
        getAuthActivity().setEnabled(true);
        // Null means the phone is not filled in and no SMS code is requested.
        SavedLogin model = getAuthService().getState();
        String defaultRegion = Application.getAppComponent().getLocaleConfig().getDefaultCca2();
        countryPicker.setCodeByCca2(defaultRegion);
        phoneEdit.setRegion(defaultRegion);
        phoneEdit.setOnFocusChangeListener(this::onPhoneFocusChanged);
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Flags an empty phone field while typing and clears the error on any text.
                if (phoneEdit.length() == 0) {
                    phoneInputLayout.setErrorEnabled(true);
                    phoneInputLayout.setError(getString(R.string.cannot_be_empty));
                } else {
                    phoneInputLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Only the password field submits on Go; the phone field has no editor action listener.
        passwordEdit.setOnEditorActionListener(this::onEditorAction);
        passwordEdit.setOnFocusChangeListener(this::onPasswordFocusChanged);
        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (passwordEdit.length() == 0) {
                    passwordInputLayout.setErrorEnabled(true);
                    passwordInputLayout.setError(getString(R.string.cannot_be_empty));
                } else {
                    passwordInputLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        countryPicker.setOnCodePickedListener(this::onCountryPicked);
        // Everything below, including the SMS request, runs only when there is a saved login.
        if (model != null) {
            String phoneStr;
            if (!DimensionUtils.isTablet()) {
                phoneStr = model.getPhone();
            } else {
                try {
                    // A null-region parse needs a leading +. For example, "+447400123456" picks GB
                    // and becomes "07400 123456"; an empty region keeps the default.
                    Phonenumber.PhoneNumber phone = PhoneNumberUtil
                            .getInstance()
                            .parse(model.getPhone(), null);
                    String snapRegion = PhoneNumberUtil
                            .getInstance()
                            .getRegionCodeForNumber(phone);

                    if (!TextUtils.isEmpty(snapRegion)) {
                        countryPicker.setCodeByCca2(snapRegion);
                        phoneEdit.setRegion(snapRegion);
                    }

                    phoneStr = PhoneNumberUtil
                            .getInstance()
                            .format(phone, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                } catch (NumberParseException parserException) {
                    ErrorLogger.logException(parserException);
                    phoneInputLayout.setErrorEnabled(true);
                    phoneInputLayout.setError(getString(R.string.phone_not_valid));
                    // On failure the field is set to an empty string and flagged invalid.
                    phoneStr = "";
                }
            }
            phoneEdit.setText(phoneStr);
            // In SMS mode the password field also takes the code, so its hint changes and the
            // forgotten-password link is hidden.
            if (Application.getAppComponent().appSettings().isSmsEnabled()) {
                passwordEdit.setHint(getString(R.string.password_or_code_from_sms));
                infoAboutSmsText.setVisibility(View.VISIBLE);
                infoAboutSmsText.setText(getString(R.string.info_about_sms_code));
                forgetPasswordText.setVisibility(View.GONE);
                // The SMS goes to the stored phone (E.164), not the national form shown on
                // tablets. It is requested each time the view is created, unless newInstance
                // was last called with justLoggedOut.
                if (!skipSmsRequest) {
                    // The response is ignored; failures are only logged and the screen does not
                    // change.
                    Application.getAppComponent()
                            .serviceAuthNetwork()
                            .requestCode(model.getPhone())
                            .subscribe(response -> {}, ErrorLogger::logException);
                }
            }
        }
        // Wired whether or not there is a saved login, even though SMS mode may have hidden the
        // link.
        forgetPasswordText.setOnClickListener(this::onForgetPasswordClick);
    }
}
