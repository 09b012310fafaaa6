package com.mirotra.customer.core.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.auth.error.RefreshTokenMissingError;
import com.mirotra.customer.core.auth.model.AuthAccount;
import com.mirotra.customer.core.auth.network.requests.AuthRequest;
import com.mirotra.customer.core.auth.network.requests.CredentialsValidator;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.errors.ErrorHandler;
import com.mirotra.customer.core.common.services.PushTokenRemoveService;

import java.io.IOException;

import app.client.customer.core.common.utils.PasscodeManager;
import app.client.shared.core.data.api.ApiProvider;
import app.config.AppConfig;
import app.network.EventBus;
import app.network.IntentNavigator;

import retrofit2.Response;
import rx.Observable;

/**
 * The signed-in customer: an {@link Account} in the AccountManager (one at a time, named after the
 * phone), holding the access token as its auth token and the token expiry dates and per-account
 * values as user data. The static methods read and change the current session.
 */
public class Auth extends Account {

    public static final String ACCOUNT_TYPE = AppConfig.APPLICATION_ID;
    /** Auth token type of the access token sent in the "Auth" request header. */
    static final String TOKEN_TYPE = "access";

    private static final String KEY_EXPIRES_AT = "expires_at";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_REFRESH_EXPIRES_AT = "refresh_expires_at";
    /** Keeps the callers' keys apart from the token keys above. */
    private static final String VALUE_PREFIX = "value_";

    public Auth(String name) {
        super(name, ACCOUNT_TYPE);
    }

    /**
     * Replaces any stored account with this one and stores the tokens, then tells the EventBus
     * listeners that the sign-in state changed.
     */
    public static void storeAccount(Account account, AuthAccount credentials, Context context) {
        AccountManager manager = AccountManager.get(context);
        for (Account old : manager.getAccountsByType(ACCOUNT_TYPE)) {
            if (!old.name.equals(account.name)) manager.removeAccountExplicitly(old);
        }
        manager.addAccountExplicitly(account, null, null);
        manager.setAuthToken(account, TOKEN_TYPE, credentials.accessToken);
        manager.setUserData(account, KEY_EXPIRES_AT, timeOf(credentials.expiresAt));
        manager.setUserData(account, KEY_REFRESH_TOKEN, credentials.refreshToken);
        manager.setUserData(account, KEY_REFRESH_EXPIRES_AT, timeOf(credentials.refreshExpiresAt));
        EventBus.getInstance().postAuthChanged();
    }

    /** True while an account with an access token is stored. */
    public static boolean isLoggedIn() {
        return getTicket() != null;
    }

    /** The access token for the "Auth" request header, or null when nobody is signed in. */
    public static String getTicket() {
        Account account = getAccount();
        return account == null ? null : manager().peekAuthToken(account, TOKEN_TYPE);
    }

    /**
     * Emits whether the stored session may go on (see {@link #isSessionValid}); with no account
     * there is nothing to reset, so it emits true. An expired access token is renewed by the refresh
     * token (auth/Refresh) and the new tokens are stored; with no refresh token it fails with
     * {@link RefreshTokenMissingError}, and a failed refresh fails with its error.
     */
    public static Observable<Boolean> validateSession() {
        return Observable.fromCallable(() -> {
            Account account = getAccount();
            if (account == null) return true;
            AccountManager manager = manager();
            long now = System.currentTimeMillis(), expiresAt = parseTime(manager.getUserData(account, KEY_EXPIRES_AT));
            if (expiresAt == 0 || now < expiresAt) return true;
            String refreshToken = manager.getUserData(account, KEY_REFRESH_TOKEN);
            if (TextUtils.isEmpty(refreshToken)) throw new RefreshTokenMissingError();
            if (!isSessionValid(now, expiresAt, refreshToken, parseTime(manager.getUserData(account, KEY_REFRESH_EXPIRES_AT)))) return false;
            storeAccount(account, new AuthAccount(refresh(refreshToken).data), Application.getInstance());
            return true;
        });
    }

    private static CredentialsValidator refresh(String refreshToken) throws Exception {
        AuthRequest request = new AuthRequest();
        request.refreshToken = refreshToken;
        Response<CredentialsValidator> response;
        try {
            response = ApiProvider.getAuthApi().refresh(request).execute();
        } catch (IOException e) {
            throw (Exception) ErrorHandler.fromFailure(e);
        }
        Throwable error = ErrorHandler.fromResponse(response, null);
        if (error != null) throw (Exception) error;
        return response.body();
    }

    /**
     * The session rule: valid while the access token has not expired, or after that while a
     * refresh token exists that has not expired. An expiry of 0 means none was given (no expiry).
     */
    static boolean isSessionValid(long now, long expiresAt, String refreshToken, long refreshExpiresAt) {
        if (expiresAt == 0 || now < expiresAt) return true;
        return !TextUtils.isEmpty(refreshToken) && (refreshExpiresAt == 0 || now < refreshExpiresAt);
    }

    /**
     * Removes the stored account with its tokens and values, and starts the removal of this
     * device's push token (PushTokenRemoveService), so the customer's pushes stop coming here.
     */
    public static void resetSession() {
        AccountManager manager = manager();
        for (Account account : manager.getAccountsByType(ACCOUNT_TYPE)) {
            manager.removeAccountExplicitly(account);
        }
        Application.getInstance().startService(new Intent(Application.getInstance(), PushTokenRemoveService.class));
        EventBus.getInstance().postAuthChanged();
    }

    /**
     * Signs out from the passcode screen: the session and the passcode lock end, and the app
     * restarts on a fresh main screen.
     */
    public static void logout() {
        resetSession();
        PasscodeManager.passcode = "";
        PasscodeManager.isLocked = false;
        PasscodeManager.backMinimizesApp = false;
        PasscodeManager.save();
        IntentNavigator.openMain(Application.getInstance());
    }

    public static void showLogin(FragmentActivity activity) {
        IntentNavigator.openAuth(activity);
    }

    /** A value stored with the signed-in account; null when it was never set. */
    public static String getAccountValue(String key) throws PosAccountNotExistsException {
        return manager().getUserData(requireAccount(), VALUE_PREFIX + key);
    }

    /** Stores a value with the signed-in account; null removes it. */
    public static void putAccountValue(String key, String value) throws PosAccountNotExistsException {
        manager().setUserData(requireAccount(), VALUE_PREFIX + key, value);
    }

    private static Account requireAccount() throws PosAccountNotExistsException {
        Account account = getAccount();
        if (account == null) throw new PosAccountNotExistsException();
        return account;
    }

    private static Account getAccount() {
        Account[] accounts = manager().getAccountsByType(ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }

    private static AccountManager manager() {
        return AccountManager.get(Application.getInstance());
    }

    private static String timeOf(java.util.Date date) {
        return date == null ? null : String.valueOf(date.getTime());
    }

    private static long parseTime(String value) {
        return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
    }
}
