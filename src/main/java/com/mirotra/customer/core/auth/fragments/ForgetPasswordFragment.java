/*
 * Password-recovery screen. The phone number is validated, parsed against the country picker's
 * region and sent as E.164 to the presenter's requestSmsCode. Views are found in bindViews.
 * onViewCreated sets up the recovery action button, the empty-field watcher and filling from a
 * saved login, and it uses those views without null checks. On tablets a saved number is shown in
 * national form with its region picked; on phones the stored string is shown as is. A separate
 * link passes the field's current text to the presenter's showMessage.
 */
package com.mirotra.customer.core.auth.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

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

public class ForgetPasswordFragment extends BaseFragment {

    private final static String TAG = "ForgetPasswordFragment";

    /**
     * These views stay null until bindViews runs.
     */
    PhoneNumberEditText phoneEdit;
    /**
     * Wraps phoneEdit and shows its validation and parse errors.
     */
    TextInputLayout phoneInputLayout;
    /**
     * Shown only on tablets, but its picked region is used for parsing on every device.
     */
    CountryListPicker countryPicker;

    private void onCountryPicked(CountryCodeSelection value) {
        phoneEdit.setRegion(value.regionCode);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /**
     * The only argument is the layout resource id, under the key layoutIdArg.
     */
    public static Fragment newInstance() {
        Fragment fragment = new ForgetPasswordFragment();

        Bundle arg = new Bundle();
        arg.putInt("layoutIdArg", R.layout.auth_f_forget_password);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * A missing Editable counts as an empty string and goes through the same validation. Progress
     * is shown only once the number has parsed and been formatted. For example, region GB and
     * "07400 123456" send "+447400123456".
     */
    private void submitRecovery() {
        String phone = "";
        if (phoneEdit.getText() != null) {
            phone = phoneEdit.getText().toString()
                    .trim();
        }
        Application.getAppComponent().getLocaleConfig().getDefaultCca2();
        boolean hasErrors = !validatePhone(phone);
        if (hasErrors) {
            return;
        }
        try {
            Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil
                    .getInstance()
                    .parse(phone, countryPicker.getPickedCallingCode().regionCode);
            String phoneNumberE164 = PhoneNumberUtil
                    .getInstance()
                    .format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
            getAuthActivity().showProgress();
            hideKeyboard();
            getAuthService().requestSmsCode(phoneNumberE164);
        } catch (NumberParseException parserException) {
            phoneInputLayout.setErrorEnabled(true);
            phoneInputLayout.setError(getString(R.string.phone_not_valid));
            getAuthActivity().hideProgress();
        }

    }

    /**
     * A null result from AddressValidator means valid. Any other string becomes the field's error
     * and the method returns false.
     */
    private boolean validatePhone(final String phone) {
        String phoneValidationError = AddressValidator.validatePhone(phone);
        if(phoneValidationError != null) {
            phoneInputLayout.setErrorEnabled(true);
            phoneInputLayout.setError(phoneValidationError);
            return false;
        }
        return true;
    }

    private AuthView getAuthActivity() {
        return (AuthView) requireActivity();
    }

    private AuthPresenter getAuthService() {
        return ((AuthComponent) requireActivity()).getPresenter();
    }

    /**
     * Passes the raw field text, not trimmed and not converted to E.164.
     */
    private void onHaveResetCodeClick(View view) {
        getAuthService().showMessage(phoneEdit.getText().toString());
    }

    private void onRecoveryClick(View view) {
        submitRecovery();
    }

    @Override
    protected void bindViews(View view) {
        phoneEdit = (PhoneNumberEditText) findView(R.id.home_phone_edit);
        phoneInputLayout = (TextInputLayout) findView(R.id.home_phone_input_layout);
        countryPicker = (CountryListPicker) findView(R.id.country_code);
        countryPicker.setVisibility(DimensionUtils.isTablet() ? View.VISIBLE : View.GONE);
        setClickListener(R.id.auth_alreadyHaveResetCode, this::onHaveResetCodeClick);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAuthActivity().showAction(getString(R.string.recovery_button), this::onRecoveryClick);
        getAuthActivity().hideProgress();
        getAuthActivity().setEnabled(true);
        // The locale config's default region sets both the picker and the field. A saved login on
        // a tablet may replace it below.
        String defaultRegion = Application.getAppComponent().getLocaleConfig().getDefaultCca2();
        countryPicker.setCodeByCca2(defaultRegion);
        phoneEdit.setRegion(defaultRegion);
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the empty-field error while typing and clears any error once there is
                // text.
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

        countryPicker.setOnCodePickedListener(this::onCountryPicked);
        SavedLogin model = getAuthService().getState();
        if (model != null) {
            if (!DimensionUtils.isTablet()) {
                phoneEdit.setText(model.getPhone());
            } else {
                try {
                    // A null-region parse needs a leading +. For example, "+447400123456" picks GB
                    // and shows "07400 123456"; an empty region keeps the default.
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

                    phoneEdit.setText(PhoneNumberUtil
                            .getInstance()
                            .format(phone, PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
                } catch (NumberParseException parserException) {
                    // A saved number that cannot be parsed is not shown. The field is flagged
                    // invalid and the failure is logged.
                    phoneInputLayout.setErrorEnabled(true);
                    phoneInputLayout.setError(getString(R.string.phone_not_valid));
                    ErrorLogger.logException(parserException);
                }
            }
        }
    }
}
