/*
 * Runs the sign-up form, building it at view creation from the server's CustomerInfo field list.
 * newInstance serialises that list into the arguments, onCreate reads it back, and onViewCreated
 * adds only the listed inputs to the container, each with its own text and focus listeners. Those
 * listeners show soft helper hints while typing, and validateAll sets the hard errors. When the
 * register action is pressed, submitRegistration validates the form, converts the phone number to
 * E.164 and sends the data to the AuthPresenter. The birthday is chosen only through a date picker
 * and kept in birthDate with the year set to 1904.
 */
package com.mirotra.customer.core.auth.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mirotra.customer.core.auth.model.SavedLogin;
import com.mirotra.customer.core.auth.di.AuthComponent;
import com.mirotra.customer.core.auth.presenter.AuthPresenter;
import com.mirotra.customer.core.auth.view.AuthView;
import com.mirotra.customer.core.auth.network.models.AuthMethod;
import com.mirotra.customer.core.auth.network.models.CustomerField;
import com.mirotra.customer.core.auth.network.models.CustomerInfo;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.CountryCodeSelection;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.ui.binding.AuthRegisterBinding;
import app.common.analytics.Analytics;
import app.common.analytics.event.AnalyticsEvent;
import app.network.AddressFormatter;
import app.network.AddressValidator;
import app.core.utils.BirthdayPickerDialog;
import app.network.ErrorLogger;
import app.network.ResourceUtils;
import app.common.util.DimensionUtils;
import app.common.util.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class RegisterFragment extends BaseFragment {

    private static final String TAG = "RegisterFragment";
    private static final int MIN_NAME_LENGTH = 2;

    /**
     * Set only by setBirthDate, so it stays null until the server sends a birthday or the user
     * picks one; submitRegistration passes it to updateProfile as it stands.
     */
    private Date birthDate;

    /**
     * Restored from the "ex_customer_info" argument in onCreate. When it is null, onViewCreated
     * leaves the container's views untouched and validateAll returns true without checking any
     * field.
     */
    private CustomerInfo customerInfo;
    /**
     * Bound in onViewCreated; every handler and validator dereferences it, so none of them may run
     * before the view exists.
     */
    private AuthRegisterBinding binding;

    private AuthView getAuthActivity() {
        return (AuthView) getActivity();
    }

    private AuthPresenter getAuthRepository() {
        // The host activity must implement AuthComponent, or this cast throws ClassCastException.
        return ((AuthComponent) requireActivity()).getPresenter();
    }

    /**
     * The customer info crosses into the fragment as a Gson JSON string under "ex_customer_info".
     * A null info leaves the key out, so onCreate keeps customerInfo null.
     */
    public static Fragment newInstance(CustomerInfo customerInfo) {
        Fragment f = new RegisterFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.auth_f_register);
        if (customerInfo != null) {
            String json = JsonUtils.getGson().toJson(customerInfo);
            args.putString("ex_customer_info", json);
        }
        f.setArguments(args);
        return f;
    }

    /**
     * Returns null for a missing, hidden, parentless or empty field, so submitRegistration sends
     * null rather than "" for any such value.
     */
    private String getTextIfVisible(EditText editText) {
        // An empty field is left out too: the server refuses an empty e-mail.
        if (editText != null && editText.getVisibility() == View.VISIBLE && editText.getParent() != null && editText.length() > 0) {
            return editText.getText().toString();
        }

        return null;
    }

    private void onRegisterClick(View v) {
        submitRegistration();
    }

    /**
     * Reopens the picker on the current field text. parseDate receives null when the field is
     * empty, and showDatePicker then starts from today's month and day.
     */
    private void onBirthdayClick(View v) {

        showDatePicker(AddressFormatter.parseDate(getTextIfVisible(binding.birthdayEdit), true));
    }

    /**
     * The birthday field takes no typing, because its key listener is removed in onViewCreated.
     * Gaining focus therefore opens the picker at once. The click listener added here lets further
     * taps reopen it while focus stays, and it is dropped again on blur. The empty check runs on
     * every focus change, so leaving an unset birthday shows the error immediately.
     */
    private void onBirthdayFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            showDatePicker(AddressFormatter.parseDate(getTextIfVisible(binding.birthdayEdit), true));
            v.setOnClickListener(v1 -> onBirthdayClick(v1));
        } else {
            v.setOnClickListener(null);
        }

        String errText = AddressValidator.checkNotEmpty(binding.birthdayEdit.getText().toString());
        if (errText != null) {
            binding.birthdayLayout.setErrorEnabled(true);
            binding.birthdayLayout.setError(errText);
        } else {
            binding.birthdayLayout.setErrorEnabled(false);
        }
    }

    /**
     * Keeps the phone field's parsing region in step with the country picker, which
     * submitRegistration also reads when formatting.
     */
    private void onCountryPicked(CountryCodeSelection country) {
        binding.homePhoneEdit.setRegion(country.regionCode);
    }

    private void onPhoneFocusChange(View v, boolean hasFocus) {

        validatePhone();
    }

    private void onFirstNameFocusChange(View v, boolean hasFocus) {

        validateFirstName();
    }

    /**
     * The last name has no text watcher and no length rule; it only shows a "not required" helper
     * while focused.
     */
    private void onLastNameFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            binding.lastNameLayout.setHelperText(getString(R.string.helper_text_do_not_require));
        } else {
            binding.lastNameLayout.setHelperTextEnabled(false);
        }
    }

    /**
     * Attached only when the server marks the e-mail field required. The optional variant below
     * only shows a helper text.
     */
    private void onRequiredEmailFocusChange(View v, boolean hasFocus) {

        validateEmail();
    }

    private void onOptionalEmailFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            binding.emailLayout.setHelperText(getString(R.string.helper_text_do_not_require));
        } else {
            binding.emailLayout.setHelperTextEnabled(false);
        }
    }

    private void onPasswordFocusChange(View v, boolean hasFocus) {
        validatePassword();
    }

    /**
     * c is the UTC calendar built in showDatePicker, so the picked date keeps that calendar's time
     * of day. setBirthDate then replaces the year with 1904.
     */
    private void onDatePicked(Calendar c, DatePicker view, int year, int month, int dayOfMonth) {

        c.set(year, month, dayOfMonth);

        setBirthDate(c.getTime());
    }

    /**
     * Soft hint shown while typing. For example, "A" has length 1, which is below 2, so the
     * name_length_error helper appears; validateAll raises the matching hard error.
     */
    private void validateFirstName() {
        if (binding.firstNameEdit.length() < MIN_NAME_LENGTH) {
            binding.firstNameLayout.setHelperText(getString(R.string.name_length_error, MIN_NAME_LENGTH));
        } else {
            binding.firstNameLayout.setHelperTextEnabled(false);
        }
    }

    /**
     * A literal 6 is used here for the hint. validateAll uses AddressValidator.checkPassword
     * instead for the blocking check.
     */
    private void validatePassword() {
        if (binding.passwordEdit.length() < 6) {
            binding.passwordLayout.setHelperText(getString(R.string.password_length_error, 6));
        } else {
            binding.passwordLayout.setHelperTextEnabled(false);
        }
    }

    private void validatePhone() {
        if (binding.homePhoneEdit.length() == 0) {
            binding.homePhoneLayout.setHelperText(getString(R.string.cannot_be_empty));
        } else {
            binding.homePhoneLayout.setHelperTextEnabled(false);
        }
    }

    /**
     * An empty field gets cannot_be_empty. Otherwise the helper is set to checkEmail's result,
     * which is a message for a malformed address.
     */
    private void validateEmail() {
        if (binding.emailEdit.length() == 0) {
            binding.emailLayout.setHelperText(getString(R.string.cannot_be_empty));
        } else {
            if (binding.emailEdit.getText() != null) {
                String text = AddressValidator.checkEmail(binding.emailEdit.getText().toString());
                binding.emailLayout.setHelperText(text);
            } else {
                binding.emailLayout.setHelperTextEnabled(false);
            }
        }
    }

    /**
     * The calendar is in UTC so that it matches setBirthDate. Without a date it keeps the current
     * instant, and only its month and day seed the dialog.
     */
    private void showDatePicker(Date date) {


        final Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("UTC"));

        if (date != null) {
            c.setTime(date);
        }

        // The initial year is always 1904, whatever the parsed date's year was.
        DatePickerDialog dialog = new BirthdayPickerDialog(
                DimensionUtils.getDatePickerContext(requireContext()),
                (view, year, monthOfYear, dayOfMonth) -> onDatePicked(c, view, year, monthOfYear, dayOfMonth),
                1904,
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH),
                true
        );

        // Days after now cannot be picked.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.setTitle("");

        registerDialog(dialog);
        dialog.show();
    }

    /**
     * Returns early if isAlive() is false, so a picker callback that arrives late does not touch
     * the binding. A null date leaves the text and birthDate unchanged but still clears the error.
     * Example: picking 15 March 1990 stores and displays 15 March 1904 (UTC).
     */
    private void setBirthDate(Date date) {

        if (!isAlive()) {
            return;
        }

        if (date != null) {
            final Calendar c = Calendar.getInstance();
            c.setTimeZone(TimeZone.getTimeZone("UTC"));
            c.setTime(date);

            // The stored birthday always carries the year 1904
            c.set(Calendar.YEAR, 1904);
            Date res = c.getTime();

            binding.birthdayEdit.setText(AddressFormatter.formatDate(res));

            this.birthDate = res;
        }

        binding.birthdayLayout.setErrorEnabled(false);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private boolean validateAll() {
        boolean isOk = true;

        if (customerInfo != null && customerInfo.fields != null && !customerInfo.fields.isEmpty()) {
            for (CustomerField field : customerInfo.fields) {
                switch (field.type) {
                    // The phone is checked whether or not the field is marked required.
                    case PHONE:
                        if (StringUtils.isEmpty(binding.homePhoneEdit.getText().toString())) {
                            isOk = false;
                            binding.homePhoneLayout.setErrorEnabled(false);
                            binding.homePhoneLayout.setError(getString(R.string.cannot_be_empty));
                        }
                        break;
                    // The empty message takes priority over the length message; a one-character
                    // name passes checkNotEmpty and then fails the MIN_NAME_LENGTH test.
                    case FIRST_NAME:
                        if (field.required) {
                            String text = binding.firstNameEdit.getText().toString();
                            String errText = AddressValidator.checkNotEmpty(text);
                            if (errText != null) {
                                isOk = false;
                                binding.firstNameLayout.setErrorEnabled(true);
                                binding.firstNameLayout.setError(errText);
                            } else if (text.length() < MIN_NAME_LENGTH) {
                                isOk = false;
                                binding.firstNameLayout.setErrorEnabled(true);
                                binding.firstNameLayout.setError(getString(R.string.name_length_error, MIN_NAME_LENGTH));
                            } else {
                                binding.firstNameLayout.setErrorEnabled(false);
                            }
                        }
                        break;
                    // A required e-mail must be non-empty and well formed. An optional one is
                    // checked for format only when something was typed, so an empty optional
                    // e-mail passes.
                    case EMAIL:
                        String errText = null;
                        if (field.required) {
                            String text = binding.emailEdit.getText().toString();
                            errText = AddressValidator.checkNotEmpty(text);
                            if (errText == null) {
                                errText = AddressValidator.checkEmail(text);
                            }
                        } else {
                            String text = binding.emailEdit.getText().toString();
                            if (!TextUtils.isEmpty(text)) {
                                errText = AddressValidator.checkEmail(text);
                            }
                        }
                        if (errText != null) {
                            isOk = false;
                            binding.emailLayout.setErrorEnabled(true);
                            binding.emailLayout.setError(errText);
                        } else {
                            binding.emailLayout.setErrorEnabled(false);
                        }
                        break;
                    case LAST_NAME:
                        if (field.required) {
                            String errText1 = AddressValidator.checkNotEmpty(binding.lastNameEdit.getText().toString());
                            if (errText1 != null) {
                                isOk = false;
                                binding.lastNameLayout.setErrorEnabled(true);
                                binding.lastNameLayout.setError(errText1);
                            } else {
                                binding.lastNameLayout.setErrorEnabled(false);
                            }
                        }
                        break;
                    case BIRTHDAY:
                        if (field.required) {
                            String errText1 = AddressValidator.checkNotEmpty(binding.birthdayEdit.getText().toString());
                            if (errText1 != null) {
                                isOk = false;
                                binding.birthdayLayout.setErrorEnabled(true);
                                binding.birthdayLayout.setError(errText1);
                            } else {
                                binding.birthdayLayout.setErrorEnabled(false);
                            }
                        }
                        break;
                    // The password rule comes from AddressValidator.checkPassword, not from the
                    // length-6 hint used by validatePassword.
                    case PASSWORD:
                        if (field.required) {
                            String errText1 = AddressValidator.checkPassword(binding.passwordEdit.getText().toString());
                            if (errText1 != null) {
                                isOk = false;
                                binding.passwordLayout.setErrorEnabled(true);
                                binding.passwordLayout.setError(errText1);
                            } else {
                                binding.passwordLayout.setErrorEnabled(false);
                            }
                        }
                        break;
                }
            }
        }

        return isOk;
    }

    /**
     * Runs only after validateAll passes. Progress is shown before the phone is parsed, and the
     * parse-failure branch hides it again.
     */
    void submitRegistration() {
        if (!validateAll()) {
            return;
        }

        getAuthActivity().showProgress();

        hideKeyboard();

        // Hidden or empty fields become null, so the presenter receives null for any value the
        // form did not collect.
        String email = getTextIfVisible(binding.emailEdit);
        String password = getTextIfVisible(binding.passwordEdit);
        String phone = getTextIfVisible(binding.homePhoneEdit);
        String firstName = getTextIfVisible(binding.firstNameEdit);
        String lastName = getTextIfVisible(binding.lastNameEdit);

        try {

            // The region comes from the picked country code even on phones, where the picker is
            // GONE but still holds the default country set in onViewCreated. For example,
            // "0612345678" with region "FR" formats to "+33612345678". A null phone makes parse
            // throw NumberParseException.
            Phonenumber.PhoneNumber pn = PhoneNumberUtil.getInstance().parse(phone, binding.countryCode.getPickedCallingCode().regionCode);
            phone = PhoneNumberUtil.getInstance().format(pn, PhoneNumberUtil.PhoneNumberFormat.E164);

            // In simple-registration mode only the formatted phone and first name are sent,
            // through recoverPassword. Otherwise the whole profile goes to updateProfile, with
            // AuthMethod.UNKNOWN.
            if (Application.getAppComponent().appSettings().isSimpleRegistration()) {
                getAuthRepository().recoverPassword(phone, firstName);
            } else {
                getAuthRepository().updateProfile(email, password, phone, firstName, lastName, birthDate, AuthMethod.UNKNOWN);
            }
        } catch (NumberParseException e) {
            binding.homePhoneLayout.setErrorEnabled(true);
            binding.homePhoneLayout.setError(getString(R.string.phone_not_valid));

            getAuthActivity().hideProgress();
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reverses the Gson serialisation done in newInstance. An absent or empty string leaves
        // customerInfo null.
        Bundle args = getArguments();
        if (args != null) {
            String json = args.getString("ex_customer_info");
            if (!TextUtils.isEmpty(json)) {
                customerInfo = JsonUtils.getGson().fromJson(json, CustomerInfo.class);
            }
        }

        Analytics.logEvent(AnalyticsEvent.FUNNEL_STEP_REGISTRATION);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = AuthRegisterBinding.bind(view);

        // The register button belongs to the host activity; this fragment only supplies its label
        // and click handler.
        getAuthActivity().showAction(getString(R.string.register_button), v -> onRegisterClick(v));
        getAuthActivity().hideProgress();
        getAuthActivity().setEnabled(true);


        Drawable source = ResourceUtils.getTintedDrawable(R.drawable.ic_arrow_spinner, R.color.line_normal);
        binding.birthdayEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, source, null);
        // With no key listener the field cannot be typed into, so the picker is the only way to
        // set it.
        binding.birthdayEdit.setKeyListener(null);
        binding.birthdayEdit.setOnFocusChangeListener((fView, fHasFocus) -> onBirthdayFocusChange(fView, fHasFocus));

        // The country picker is shown only on tablets. On phones the region stays at the locale
        // default unless a saved number changes it.
        binding.countryCode.setVisibility(DimensionUtils.isTablet() ? View.VISIBLE : View.GONE);

        String defCountry = Application.getAppComponent().getLocaleConfig().getDefaultCca2();
        binding.countryCode.setCodeByCca2(defCountry);
        binding.homePhoneEdit.setRegion(defCountry);
        binding.countryCode.setOnCodePickedListener(countryCode -> onCountryPicked(countryCode));

        // Prefills the phone from a saved login. On phones the raw string is used. On tablets it
        // is parsed with a null region, which works only for numbers in "+" international form.
        // Its region then drives the picker, and it is shown in national format, e.g.
        // "+442071234567" becomes region GB and "020 7123 4567". A number that fails to parse is
        // logged and leaves the field empty.
        SavedLogin oldAuth = getAuthRepository().getState();
        if (oldAuth != null) {
            if (!DimensionUtils.isTablet()) {
                binding.homePhoneEdit.setText(oldAuth.getPhone());
            } else {
                try {
                    Phonenumber.PhoneNumber pn = PhoneNumberUtil.getInstance().parse(oldAuth.getPhone(), null);

                    String cca2 = PhoneNumberUtil.getInstance().getRegionCodeForNumber(pn);
                    if (!TextUtils.isEmpty(cca2)) {
                        binding.countryCode.setCodeByCca2(cca2);
                        binding.homePhoneEdit.setRegion(cca2);
                    }
                    binding.homePhoneEdit.setText(PhoneNumberUtil.getInstance().format(pn, PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
                } catch (NumberParseException e) {
                    ErrorLogger.logException(e);
                }
            }
        }

        if (customerInfo != null) {
            // The container is rebuilt in the order of the server's field list. Views for types
            // not in the list are not added back.
            binding.editTextContainer.removeAllViews();
            if (customerInfo.fields != null && !customerInfo.fields.isEmpty()) {
                for (CustomerField field : customerInfo.fields) {
                    switch (field.type) {
                        case PHONE:
                            binding.editTextContainer.addView(binding.countryCode);
                            binding.editTextContainer.addView(binding.homePhoneLayout);
                            binding.homePhoneLayout.setHint(R.string.homephone_hint);
                            // Each edit re-runs validatePhone, so the empty-field hint follows the
                            // text.
                            binding.homePhoneEdit.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    validatePhone();
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });
                            binding.homePhoneEdit.setOnFocusChangeListener((fView, fHasFocus) -> onPhoneFocusChange(fView, fHasFocus));
                            break;
                        case FIRST_NAME:
                            binding.editTextContainer.addView(binding.firstNameLayout);
                            binding.firstNameEdit.setText(field.value);
                            binding.firstNameLayout.setHint(R.string.first_name_hint);
                            binding.firstNameEdit.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    validateFirstName();
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });
                            binding.firstNameEdit.setOnFocusChangeListener((fView, fHasFocus) -> onFirstNameFocusChange(fView, fHasFocus));
                            break;
                        case EMAIL:
                            binding.editTextContainer.addView(binding.emailLayout);
                            binding.emailEdit.setText(field.value);
                            binding.emailLayout.setHint(R.string.email_hint);
                            if (field.required) {
                                binding.emailEdit.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        validateEmail();
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                binding.emailEdit.setOnFocusChangeListener((fView, fHasFocus) -> onRequiredEmailFocusChange(fView, fHasFocus));
                            } else {
                                binding.emailEdit.setOnFocusChangeListener((fView, fHasFocus) -> onOptionalEmailFocusChange(fView, fHasFocus));
                            }
                            break;
                        case LAST_NAME:
                            binding.editTextContainer.addView(binding.lastNameLayout);
                            binding.lastNameEdit.setText(field.value);
                            binding.lastNameLayout.setHint(R.string.last_name_hint);
                            binding.lastNameEdit.setOnFocusChangeListener((fView, fHasFocus) -> onLastNameFocusChange(fView, fHasFocus));
                            break;
                        case BIRTHDAY:
                            binding.editTextContainer.addView(binding.birthdayLayout);
                            // A server birthday goes through parseServerDate and then
                            // setBirthDate, so it is shown with its year replaced by 1904. An
                            // empty value leaves the field blank.
                            setBirthDate(!TextUtils.isEmpty(field.value) ? AddressFormatter.parseServerDate(field.value) : null);
                            binding.birthdayLayout.setHint(R.string.birthday_hint);
                            break;
                        case PASSWORD:
                            binding.editTextContainer.addView(binding.passwordLayout);
                            binding.passwordLayout.setHint(R.string.password_hint);
                            binding.passwordEdit.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    validatePassword();
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });
                            binding.passwordEdit.setOnFocusChangeListener((fView, fHasFocus) -> onPasswordFocusChange(fView, fHasFocus));
                            break;
                    }
                }
            }
        }
    }
}
