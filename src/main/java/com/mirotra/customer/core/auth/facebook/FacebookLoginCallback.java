/*
 * Passes the Facebook login result on to the auth presenter. A successful login sends the token's
 * user id and token string to signIn. An error goes to handleError, and a cancel does nothing.
 */
package com.mirotra.customer.core.auth.facebook;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.mirotra.customer.core.auth.presenter.AuthPresenter;

/**
 * Callback for Facebook login. On success signs in with the received
 * {@link AccessToken access token}.
 */
public class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    private final AuthPresenter authRepository;

    public FacebookLoginCallback(AuthPresenter authRepository) {
        this.authRepository = authRepository;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        AccessToken tokenData = loginResult.getAccessToken();
        // The user id is passed first, then the token string.
        authRepository.signIn(tokenData.getUserId(), tokenData.getToken());
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException e) {
        authRepository.handleError(e);
    }
}
