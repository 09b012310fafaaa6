/*
 * Runs the password-reset form: phone number, confirmation code, new password and its repeat. Text
 * watchers and focus listeners clear hard errors and show soft helper hints as the user edits. The
 * reset action calls submitReset, which runs validateAll, converts the phone to E.164 and requires
 * both passwords to match. It then calls the presenter's registerAccount with the phone, the code
 * and the new password. The submitting flag stops submitReset from running again while that call
 * is in progress.
 */
package com.mirotra.customer.core.auth.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mirotra.customer.core.auth.di.AuthComponent;
import com.mirotra.customer.core.auth.presenter.AuthPresenter;
import com.mirotra.customer.core.auth.view.AuthView;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.CountryCodeSelection;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.ui.binding.ResetPasswordBinding;
import app.network.AddressValidator;
import app.network.Dialogs;
import app.network.ErrorLogger;
import app.common.util.DimensionUtils;
import app.common.util.StringUtils;

public class ResetPasswordFragment extends BaseFragment {
    private static final String TAG = "ResetPasswordFragment";

    private ResetPasswordBinding binding;

    /**
     * True only around the presenter call in submitReset; a reentrant call during that window
     * returns immediately.
     */
    private boolean submitting;

    private AuthView getAuthActivity() {
        return (AuthView) getActivity();
    }

    private AuthPresenter getAuthRepository() {
        return ((AuthComponent) requireActivity()).getPresenter();
    }

    private void onCountryPicked(CountryCodeSelection country) {
        binding.phoneNumber.setRegion(country.regionCode);
    }

    private void onPhoneFocusChange(View v, boolean hasFocus) {

        validatePhone();
    }

    private void onEmailFocusChange(View v, boolean hasFocus) {

        validateEmail();
    }

    private void onNewPasswordFocusChange(View v, boolean hasFocus) {

        validateNewPassword();
    }

    private void onConfirmPasswordFocusChange(View v, boolean hasFocus) {

        validateConfirmPassword();
    }

    private void onResetClick(View v) {
        submitReset();
    }

    public static Fragment newInstance() {
        Fragment f = new ResetPasswordFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.auth_f_reset_password);
        f.setArguments(args);
        return f;
    }

    /**
     * The phone is stored unformatted; onViewCreated decides how to display it depending on the
     * device type.
     */
    public static Fragment newInstanceWithPhone(String phoneNumber) {
        Fragment f = new ResetPasswordFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.auth_f_reset_password);
        args.putString("phone_number", phoneNumber);
        f.setArguments(args);
        return f;
    }

    private void validateNewPassword() {
        if (binding.passwordEdit.length() < 6) {
            binding.passwordEditLayout.setHelperText(getString(R.string.password_length_error, 6));
        } else {
            binding.passwordEditLayout.setHelperTextEnabled(false);
        }
    }

    /**
     * The field values are read before validateAll, which marks every invalid field at once.
     * Parsing uses the picked country's region. A NumberParseException shows phone_not_valid on
     * the phone field and hides progress.
     */
    private void submitReset() {
        if (submitting) {
            return;
        }

        String code = binding.confirmationCodeEdit.getText().toString();
        String newPassword = binding.passwordEdit.getText().toString();
        String repeatedNewPass = binding.repeatPasswordEdit.getText().toString();
        String phone = binding.phoneNumber.getText().toString().trim();

        if (!validateAll()) {
            return;
        }

        try {

            Phonenumber.PhoneNumber pn = PhoneNumberUtil.getInstance().parse(phone, binding.countryCode.getPickedCallingCode().regionCode);
            String e164Phone = PhoneNumberUtil.getInstance().format(pn, PhoneNumberUtil.PhoneNumberFormat.E164);

            if (StringUtils.isEmpty(phone)) {
                binding.phoneNumberLayout.setErrorEnabled(true);
                binding.phoneNumberLayout.setError(getString(R.string.cannot_be_empty));
            }

            // Matching is checked only after both passwords pass checkPassword. For example,
            // "secret1" against "secret2" flags both fields and opens an error dialog, and nothing
            // is sent.
            if (!newPassword.equals(repeatedNewPass)) {
                binding.passwordEditLayout.setErrorEnabled(true);
                binding.passwordEditLayout.setError(getString(R.string.passwords_dont_match));
                binding.repeatPasswordEditLayout.setErrorEnabled(true);
                binding.repeatPasswordEditLayout.setError(getString(R.string.passwords_dont_match));
                Dialogs.showError(this, R.string.passwords_dont_match);

                return;
            }

            // Clears mismatch errors left from an earlier attempt before the request is sent.
            binding.passwordEditLayout.setErrorEnabled(false);
            binding.repeatPasswordEditLayout.setErrorEnabled(false);

            submitting = true;

            getAuthActivity().showProgress();

            getAuthRepository().registerAccount(e164Phone, code, newPassword);

            submitting = false;
        } catch (NumberParseException e) {
            binding.phoneNumberLayout.setErrorEnabled(true);
            binding.phoneNumberLayout.setError(getString(R.string.phone_not_valid));

            getAuthActivity().hideProgress();
        }
    }

    private void validatePhone() {
        if (binding.phoneNumber.length() == 0) {
            binding.phoneNumberLayout.setHelperText(getString(R.string.cannot_be_empty));
        } else {
            binding.phoneNumberLayout.setHelperTextEnabled(false);
        }
    }

    private void validateConfirmPassword() {
        if (binding.repeatPasswordEdit.length() < 6) {
            binding.repeatPasswordEditLayout.setHelperText(getString(R.string.password_length_error, 6));
        } else {
            binding.repeatPasswordEditLayout.setHelperTextEnabled(false);
        }
    }

    /**
     * Checks the trimmed phone, so "   " counts as empty. The code must be non-empty, and each
     * password goes through checkPassword on its own. The two passwords are not compared here.
     */
    private boolean validateAll() {
        boolean isAllOk = true;

        String code = binding.confirmationCodeEdit.getText().toString();
        String newPassword = binding.passwordEdit.getText().toString();
        String confirmNewPassword = binding.repeatPasswordEdit.getText().toString();
        String phoneNumber = binding.phoneNumber.getText().toString().trim();

        if (StringUtils.isEmpty(phoneNumber)) {
            isAllOk = false;
            binding.phoneNumberLayout.setErrorEnabled(true);
            binding.phoneNumberLayout.setError(getString(R.string.cannot_be_empty));
        }

        String errText = AddressValidator.checkNotEmpty(code);

        if (errText != null) {
            isAllOk = false;
            binding.confirmationCodeEditLayout.setErrorEnabled(true);
            binding.confirmationCodeEditLayout.setError(errText);
        }

        errText = AddressValidator.checkPassword(newPassword);

        if (errText != null) {
            isAllOk = false;
            binding.passwordEditLayout.setErrorEnabled(true);
            binding.passwordEditLayout.setError(errText);
        }

        errText = AddressValidator.checkPassword(confirmNewPassword);

        if (errText != null) {
            isAllOk = false;
            binding.repeatPasswordEditLayout.setErrorEnabled(true);
            binding.repeatPasswordEditLayout.setError(errText);
        }

        return isAllOk;
    }

    /**
     * Validates the confirmation-code field: an empty field shows the cannot_be_empty helper, and
     * any text hides the helper.
     */
    private void validateEmail() {
        if (binding.confirmationCodeEdit.length() == 0) {
            binding.confirmationCodeEditLayout.setHelperText(getString(R.string.cannot_be_empty));
        } else {
            binding.confirmationCodeEditLayout.setHelperTextEnabled(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both factory methods set arguments, so args is non-null here. Only newInstanceWithPhone
        // supplies "phone_number".
        Bundle args = getArguments();

        binding = ResetPasswordBinding.bind(view);

        String defCountry = Application.getAppComponent().getLocaleConfig().getDefaultCca2();
        binding.countryCode.setCodeByCca2(defCountry);
        binding.phoneNumber.setRegion(defCountry);
        binding.countryCode.setVisibility(DimensionUtils.isTablet() ? View.VISIBLE : View.GONE);
        binding.countryCode.setOnCodePickedListener(countryCode -> onCountryPicked(countryCode));

        String phone = args.getString("phone_number");
        // On tablets the stored phone is parsed without a region, so it must be in "+" form. Its
        // region then sets both the picker and the parsing region, and the number is shown in
        // national format. If parsing fails, the error is logged and phone_not_valid is shown at
        // once.
        if (!TextUtils.isEmpty(phone)) {
            if (!DimensionUtils.isTablet()) {
                binding.phoneNumber.setText(phone);
            } else {
                try {
                    Phonenumber.PhoneNumber pn = PhoneNumberUtil.getInstance().parse(phone, null);

                    String cca2 = PhoneNumberUtil.getInstance().getRegionCodeForNumber(pn);
                    if (!TextUtils.isEmpty(cca2)) {
                        binding.countryCode.setCodeByCca2(cca2);
                        binding.phoneNumber.setRegion(cca2);
                    }
                    binding.phoneNumber.setText(PhoneNumberUtil.getInstance().format(pn, PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
                } catch (NumberParseException e) {
                    ErrorLogger.logException(e);

                    binding.phoneNumberLayout.setErrorEnabled(true);
                    binding.phoneNumberLayout.setError(getString(R.string.phone_not_valid));
                }
            }
        }

        // Each edit first clears the hard error set by validateAll or submitReset, then refreshes
        // the soft hint. The same pattern repeats for the other three fields.
        binding.phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.phoneNumberLayout.setErrorEnabled(false);
                validatePhone();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.phoneNumber.setOnFocusChangeListener((fView, fHasFocus) -> onPhoneFocusChange(fView, fHasFocus));

        binding.confirmationCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.confirmationCodeEditLayout.setErrorEnabled(false);
                validateEmail();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.confirmationCodeEdit.setOnFocusChangeListener((fView, fHasFocus) -> onEmailFocusChange(fView, fHasFocus));

        binding.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.passwordEditLayout.setErrorEnabled(false);
                validateNewPassword();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.passwordEdit.setOnFocusChangeListener((fView, fHasFocus) -> onNewPasswordFocusChange(fView, fHasFocus));

        binding.repeatPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.repeatPasswordEditLayout.setErrorEnabled(false);
                validateConfirmPassword();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.repeatPasswordEdit.setOnFocusChangeListener((fView, fHasFocus) -> onConfirmPasswordFocusChange(fView, fHasFocus));

        // The reset button is registered last, after all listeners are in place.
        getAuthActivity().showAction(getString(R.string.reset), v -> onResetClick(v));
        getAuthActivity().hideProgress();
        getAuthActivity().setEnabled(true);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
