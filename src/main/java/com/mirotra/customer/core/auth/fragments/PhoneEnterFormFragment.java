/*
 * Collects a phone number to complete a registration that began with an external token.
 * newInstance stores the token in the arguments. onViewCreated copies it into a field and sets up
 * the action button and region. submitPhone formats the number as E.164 and passes it with the
 * token to the presenter's confirmRegistration. The country picker is shown only on tablets, but
 * its region is always used for parsing.
 */
package com.mirotra.customer.core.auth.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mirotra.customer.core.auth.di.AuthComponent;
import com.mirotra.customer.core.auth.presenter.AuthPresenter;
import com.mirotra.customer.core.auth.view.AuthView;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.CountryCodeSelection;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.common.util.DimensionUtils;

public class PhoneEnterFormFragment extends BaseFragment {

    private final static String TAG = "PhoneEnterFormFragment";

    PhoneNumberEditText phoneEdit;
    CountryListPicker countryPicker;
    /**
     * Null until onViewCreated copies it from the arguments.
     */
    private String externalToken;

    /**
     * There is no separate validation step: the untrimmed text goes straight to the parser, and a
     * parse error shows on the field itself. The E.164 number is passed as both the first and
     * third arguments. For example, region GB and "07400 123456" send "+447400123456" in both
     * places around the token.
     */
    private void submitPhone() {
        getAuthActivity().showProgress();
        try {
            String phoneString = phoneEdit.getText().toString();
            Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil
                    .getInstance()
                    .parse(phoneString, countryPicker.getPickedCallingCode().regionCode);
            String decodedPhone = PhoneNumberUtil
                    .getInstance()
                    .format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
            getAuthService().confirmRegistration(decodedPhone, externalToken, decodedPhone);
        } catch (NumberParseException parserException) {
            phoneEdit.setError(getString(R.string.phone_not_valid));
            getAuthActivity().hideProgress();
        }
    }

    @Override
    protected String getScreenName() {
        // Same string as TAG.
        return "PhoneEnterFormFragment";
    }

    private AuthView getAuthActivity() {
        return (AuthView) getActivity();
    }

    /**
     * The cast needs a host that implements AuthComponent; getActivity is null once the fragment
     * is detached.
     */
    private AuthPresenter getAuthService() {
        return ((AuthComponent) getActivity()).getPresenter();
    }

    private void onProceedClick(View view) {
        submitPhone();
    }

    private void onCountryPicked(CountryCodeSelection value) {
        phoneEdit.setRegion(value.regionCode);
    }

    public static PhoneEnterFormFragment newInstance(String externalToken) {
        Bundle arg = new Bundle();
        arg.putInt("layoutIdArg", R.layout.auth_f_phone_form);
        arg.putString("external_token", externalToken);
        PhoneEnterFormFragment fragment = new PhoneEnterFormFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected void bindViews(View view) {
        phoneEdit = (PhoneNumberEditText) findView(R.id.home_phone_edit);
        countryPicker = (CountryListPicker) findView(R.id.country_code);
        countryPicker.setVisibility(DimensionUtils.isTablet() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAuthActivity().showAction(getString(R.string.proceed), this::onProceedClick);
        getAuthActivity().hideProgress();
        getAuthActivity().setEnabled(true);
        // The arguments come from newInstance; a fragment created any other way has none here.
        externalToken = getArguments().getString("external_token");
        String defaultRegion = Application.getAppComponent().getLocaleConfig().getDefaultCca2();
        countryPicker.setCodeByCca2(defaultRegion);
        phoneEdit.setRegion(defaultRegion);
        countryPicker.setOnCodePickedListener(this::onCountryPicked);
    }
}
