package com.mirotra.customer.core.auth.activities;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.auth.di.AuthComponent;
import com.mirotra.customer.core.auth.di.activity.AuthInjectorImpl;
import com.mirotra.customer.core.auth.di.module.AuthModule;
import com.mirotra.customer.core.auth.fragments.AuthFragment;
import com.mirotra.customer.core.auth.fragments.ForgetPasswordFragment;
import com.mirotra.customer.core.auth.fragments.LoginFragment;
import com.mirotra.customer.core.auth.fragments.PhoneEnterFormFragment;
import com.mirotra.customer.core.auth.fragments.RegisterFragment;
import com.mirotra.customer.core.auth.fragments.ResetPasswordFragment;
import com.mirotra.customer.core.auth.network.models.CustomerInfo;
import com.mirotra.customer.core.auth.phone.LegalDocumentArgs;
import com.mirotra.customer.core.auth.presenter.AuthPresenter;
import com.mirotra.customer.core.auth.view.AuthView;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.yumasoft.ypos.aist.customer.R;

import app.auth.webview.ShowWebFragment;
import app.ui.base.BaseActivity;
import app.ui.binding.AuthBinding;
import app.ui.fragment.BaseFragment;

/**
 * The sign-in screen (started for result, IntentNavigator.openAuth): the phone form first, then
 * the step the server's answer leads to (sign in, register, reset the password), each in the
 * fragment container with the shared bottom action button and loading cover. A finished sign-in
 * ends it with RESULT_OK.
 */
public class AuthActivity extends BaseActivity implements AuthView, AuthComponent {

    private static final String TAG = "AuthActivity";

    /** Set by AuthActivityMembersInjector. */
    AuthPresenter presenter;

    private AuthBinding binding;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        AuthInjectorImpl.builder()
                .authModule(new AuthModule(this))
                .setAppComponent(Application.getAppComponent())
                .build()
                .inject(this);
        super.onCreate(savedInstanceState);
        binding = AuthBinding.bind(((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.auth_a;
    }

    @Override
    protected Fragment createStartFragment() {
        return AuthFragment.newInstance();
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /** The one presenter of this screen, shared by its fragments. */
    @Override
    public AuthPresenter getPresenter() {
        return presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /** The phone is not known (Facebook sign-in): asks for it. */
    @Override
    public void showError(String externalToken) {
        openStep(PhoneEnterFormFragment.newInstance(externalToken));
    }

    @Override
    public void showException(Throwable error) {
        setDialog(ErrorMessages.createErrorDialog(error, this));
    }

    @Override
    public void setEnabled(boolean enabled) {
        binding.authBottomButton.setEnabled(enabled);
    }

    @Override
    public void showProgress() {
        binding.loadingUi.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        binding.loadingUi.setVisibility(View.GONE);
    }

    /** Hides the keyboard and the bottom action, before a page without them opens. */
    @Override
    public void dismissDialog() {
        BaseFragment.hideKeyboard(this);
        binding.authBottomButton.setVisibility(View.GONE);
    }

    /** Removes the bottom action's text and click listener. */
    @Override
    public void clearFields() {
        binding.authBottomButton.setText(null);
        binding.authBottomButton.setOnClickListener(null);
    }

    /** An SMS code went to the phone: the new password is set with it. */
    @Override
    public void showMessage(String phone) {
        openStep(ResetPasswordFragment.newInstanceWithPhone(phone));
    }

    /** The password is forgotten: asks for the phone to send a code to. */
    @Override
    public void hideDialog() {
        openStep(ForgetPasswordFragment.newInstance());
    }

    /** Opens a legal document. */
    @Override
    public void showValidation(LegalDocumentArgs document) {
        openStep(ShowWebFragment.newInstance(document));
    }

    /** Makes the bottom button the step's action. */
    @Override
    public void showAction(String text, View.OnClickListener listener) {
        binding.authBottomButton.setText(text);
        binding.authBottomButton.setOnClickListener(listener);
        binding.authBottomButton.setVisibility(View.VISIBLE);
    }

    /** Signed in: the screen closes with RESULT_OK. */
    @Override
    public void setLoading(boolean newAccount) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /** The customer is known and verified: sign in (without asking for an SMS when {@code justLoggedOut}). */
    @Override
    public void setCompleted(boolean justLoggedOut) {
        openStep(LoginFragment.newInstance(justLoggedOut));
    }

    /** The customer must register (or complete the profile) with the fields the server asks for. */
    @Override
    public void showCustomerInfo(CustomerInfo customerInfo) {
        openStep(RegisterFragment.newInstance(customerInfo));
    }

    /** Shows the next step; back returns to the one before. */
    private void openStep(Fragment fragment) {
        BaseFragment.hideKeyboard(this);
        replaceFragmentTagged(fragment, fragment.getClass().getSimpleName());
    }
}
