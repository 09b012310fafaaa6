/*
 * Turns each sign-in call into a fresh AuthRequest and sends it through AuthApi, returning the
 * Promise that ApiCall.execute gives for it. Each method fills only the fields its endpoint needs
 * and leaves the others null. Each then passes ApiCall.execute a lambda that builds the Retrofit
 * Call from ApiProvider.getAuthApi(). No state is kept between calls.
 */
package com.mirotra.customer.core.auth.network;

import com.mirotra.customer.core.auth.network.models.AuthMethod;
import com.mirotra.customer.core.auth.network.requests.AuthRawHolder;
import com.mirotra.customer.core.auth.network.requests.AuthRequest;
import com.mirotra.customer.core.auth.network.requests.CredentialsValidator;
import com.mirotra.customer.core.auth.network.requests.SessionDataStore;
import com.mirotra.customer.core.common.network.ApiCall;

import java.util.Date;

import app.client.shared.core.data.api.ApiProvider;
import reactive.Promise;

/**
 * The sign-in calls over the API.
 */
public class AuthNetworkServiceImpl implements AuthNetworkService {

    @Override
    public Promise<AuthRawHolder> requestCode(String phone) {
        AuthRequest request = new AuthRequest();
        request.phone = phone;
        return ApiCall.execute(() -> ApiProvider.getAuthApi().requestCode(request));
    }

    @Override
    public Promise<AuthRawHolder> register(String phone, String code, String newPassword) {
        AuthRequest request = new AuthRequest();
        request.phone = phone;
        request.code = code;
        request.password = newPassword;
        // The SMS code proves the phone, and the new password is set through auth/ResetPassword,
        // not auth/Register.
        return ApiCall.execute(() -> ApiProvider.getAuthApi().resetPassword(request));
    }

    @Override
    public Promise<CredentialsValidator> login(String phone, String password) {
        AuthRequest request = new AuthRequest();
        request.phone = phone;
        // The password goes into the code field, which auth/Confirm reads as either an SMS code or
        // a password.
        request.code = password;
        return ApiCall.execute(() -> ApiProvider.getAuthApi().confirm(request));
    }

    @Override
    public Promise<AuthRawHolder> saveProfile(String email, String password, String phone, String firstName,
                                              String lastName, Date birthDate, AuthMethod method, boolean sendSms) {
        AuthRequest request = new AuthRequest();
        request.email = email;
        request.password = password;
        request.phone = phone;
        request.firstName = firstName;
        request.lastName = lastName;
        request.birthDate = birthDate;
        request.authMethod = method;
        // Boxed to Boolean, sendSms is always in the body, true or false, while fields left null
        // are left out.
        request.sendSms = sendSms;
        return ApiCall.execute(() -> ApiProvider.getAuthApi().register(request));
    }

    @Override
    public Promise<SessionDataStore> getCustomerInfo(String phone) {
        AuthRequest request = new AuthRequest();
        request.phone = phone;
        return ApiCall.execute(() -> ApiProvider.getAuthApi().getCustomerInfo(request));
    }

    @Override
    public Promise<CredentialsValidator> authorize(String externalToken) {
        AuthRequest request = new AuthRequest();
        // Only the outside token is sent, so the server finds the customer from the token alone.
        request.externalToken = externalToken;
        return ApiCall.execute(() -> ApiProvider.getAuthApi().authorize(request));
    }

    @Override
    public Promise<AuthRawHolder> confirm(String externalToken, String phone) {
        AuthRequest request = new AuthRequest();
        request.externalToken = externalToken;
        // With both the token and the phone, auth/ConfirmExternal joins this phone to the token's
        // customer.
        request.phone = phone;
        return ApiCall.execute(() -> ApiProvider.getAuthApi().confirmExternal(request));
    }
}
