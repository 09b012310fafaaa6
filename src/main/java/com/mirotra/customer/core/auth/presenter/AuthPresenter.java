/*
 * Runs the auth screen's network flows and reports each outcome to an AuthView. Each public action
 * calls the app component's auth network service and subscribes. On success it stores credentials
 * through Auth.storeAccount, shows a message, or marks the view completed. Every failure goes to
 * handleError, except in signIn, which first checks for ACCOUNT_NOT_FOUND in handleLookupError.
 * Several actions first save the given phone or token through SavedPhonePreference, so getState
 * can return it later.
 */
package com.mirotra.customer.core.auth.presenter;

import android.accounts.Account;

import com.google.firebase.iid.FirebaseInstanceId;
import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.auth.view.AuthView;
import com.mirotra.customer.core.auth.model.AuthAccount;
import com.mirotra.customer.core.auth.model.SavedLogin;
import com.mirotra.customer.core.auth.network.models.AuthMethod;
import com.mirotra.customer.core.auth.network.models.CustomerInfo;
import com.mirotra.customer.core.auth.network.requests.CredentialsValidator;
import com.mirotra.customer.core.auth.network.requests.SessionDataStore;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.errors.ErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.services.PosFcmListenerService;

import app.auth.storage.SavedPhonePreference;
import app.common.storage.ValueStorage;
import app.core.result.PaymentResult;

import java.util.Date;

public class AuthPresenter {
  /**
   * Holds the last SavedLogin; publishState writes it and getState reads it.
   */
  private final ValueStorage<SavedLogin> holder;

  private final AuthView view;

  public AuthPresenter(AuthView view) {
    this.view = view;
    this.holder = new SavedPhonePreference();
  }

  /**
   * Stores the credentials on the device account and passes the current Firebase token to
   * PosFcmListenerService.onNewToken. It then tells the view through setLoading whether the
   * account is new.
   */
  private void saveAccount(Account account, AuthAccount credentials, Boolean isNewAccount) {
    Auth.storeAccount(account, credentials, view.getContext());
    new PosFcmListenerService().onNewToken(FirebaseInstanceId.getInstance().getToken());
    view.setLoading(isNewAccount);
  }

  private void publishState(String phone) {
    holder.save(new SavedLogin(phone));
  }

  /**
   * Ends with setCompleted(false) only when phone and email are both verified; otherwise it hands
   * the info to the view.
   */
  private void handleCustomerInfo(SessionDataStore sessionData) {
    CustomerInfo info = sessionData.data;
    if (info.phoneVerified && info.emailVerified) {
      view.setCompleted(false);
    } else {
      view.showCustomerInfo(info);
    }
  }

  private void onAccountLoaded(String phone, CredentialsValidator response) {
    this.saveAccount(new Auth(phone), new AuthAccount(response.data), false);
  }

  /**
   * ACCOUNT_NOT_FOUND asks for the phone (showError); every other error goes to handleError, which
   * also hides the progress signIn showed.
   */
  private void handleLookupError(String phone, Throwable error) {
    if (error instanceof PosErrorContainer) {
      PosErrorContainer container = ((PosErrorContainer) error);
      if (container.hasError(ErrorCode.ACCOUNT_NOT_FOUND)) {
        this.showAccountNotFound(phone);
      } else {
        this.handleError(error);
      }
    } else {
      this.handleError(error);
    }
  }

  /**
   * Same as onAccountLoaded, but it reports the account as new (setLoading(true));
   * confirmRegistration uses it.
   */
  private void onAccountUpdated(String phone, CredentialsValidator response) {
    this.saveAccount(new Auth(phone), new AuthAccount(response.data), true);
  }

  /**
   * requestSmsCode passes the phone as message, so the view is shown the phone; the PaymentResult
   * is ignored.
   */
  private void onSmsSent(String message, PaymentResult response) {
    view.showMessage(message);
  }

  private void onPhoneConfirmed(String phone, CredentialsValidator response) {
    this.saveAccount(new Auth(phone), new AuthAccount(response.data), false);
  }

  private void onEmailConfirmed(String phone, CredentialsValidator response) {
    this.saveAccount(new Auth(phone), new AuthAccount(response.data), false);
  }

  /**
   * Both recoverPassword and updateProfile end here with setCompleted(true); the response body is
   * ignored.
   */
  private void onRecoverySent(PaymentResult response) {
    view.setCompleted(true);
  }

  private void onProfileUpdated(String phone, CredentialsValidator response) {
    this.saveAccount(new Auth(phone), new AuthAccount(response.data), true);
  }

  /**
   * Reached only from handleLookupError when the error carries ACCOUNT_NOT_FOUND.
   */
  private void showAccountNotFound(String phone) {
    view.showError(phone);
  }

  /**
   * The phone is saved before the request, so getState returns it even if the request fails.
   */
  public void requestSmsCode(String phone) {
    this.publishState(phone);
    Application.getAppComponent().serviceAuthNetwork().requestCode(phone)
            .subscribe(response -> this.onSmsSent(phone, response),
                    this::handleError);
  }

  public void resetView() {
    this.view.hideDialog();
  }

  public void showMessage(String message) {
    this.view.showMessage(message);
  }

  /**
   * Login runs only after register succeeds (flatMap); a failure in either step goes to
   * handleError, and the login credentials are saved via onPhoneConfirmed.
   */
  public void registerAccount(String phone, String code, String newPassword) {
    Application.getAppComponent().serviceAuthNetwork()
            .register(phone, code, newPassword)
            .flatMap(response -> Application.getAppComponent().serviceAuthNetwork().login(phone, newPassword))
            .subscribe(response -> this.onPhoneConfirmed(phone, response),
                    this::handleError);
  }

  public void verifyEmail(String phone, String email) {
    this.publishState(phone);
    Application.getAppComponent().serviceAuthNetwork().login(phone, email)
            .subscribe(response -> this.onEmailConfirmed(phone, response),
                    this::handleError);
  }

  /**
   * Sends saveProfile with most fields null and AuthMethod.UNKNOWN; success ends in
   * setCompleted(true) through onRecoverySent.
   */
  public void recoverPassword(String phone, String firstName) {
    this.publishState(phone);
    Application.getAppComponent().serviceAuthNetwork()
            .saveProfile(null, null, phone, firstName, null, null, AuthMethod.UNKNOWN, true)
            .subscribe(
                    this::onRecoverySent,
                    this::handleError);
  }

  public void updateProfile(String firstName, String lastName, String phone, String email, String password, Date birthDate, AuthMethod method) {
    this.publishState(phone);
    Application.getAppComponent().serviceAuthNetwork()
            .saveProfile(firstName, lastName, phone, email, password, birthDate, method, true)
            // The server sends an SMS code to verify the new phone: the login screen takes it.
            .subscribe(this::onRecoverySent, this::handleError);
  }

  /**
   * Shows the error and then hides progress; the fallback for every failed request.
   */
  public void handleError(Throwable throwable) {
    this.view.showException(throwable);
    this.view.hideProgress();
  }

  /**
   * Returns whatever the storage holds, written by the most recent publishState call.
   */
  public SavedLogin getState() {
    return this.holder.get();
  }

  /**
   * Saves the token as the SavedLogin before the request, then routes the result through
   * handleCustomerInfo.
   */
  public void fetchCustomerInfo(String token) {
    this.publishState(token);
    Application.getAppComponent().serviceAuthNetwork().getCustomerInfo(token)
            .subscribe(this::handleCustomerInfo,
                    this::handleError);
  }

  /**
   * Shows progress before the request; on success the credentials are stored under phone with
   * setLoading(false).
   */
  public void signIn(String phone, String password) {
    this.view.showProgress();
    Application.getAppComponent().serviceAuthNetwork().authorize(password)
            .subscribe(response -> this.onAccountLoaded(phone, response),
                    error -> this.handleLookupError(password, error));
  }

  /**
   * authorize runs only after confirm succeeds; the resulting credentials are stored as a new
   * account with setLoading(true).
   */
  public void confirmRegistration(String phone, String password, String code) {
    Application.getAppComponent().serviceAuthNetwork().confirm(password, code)
            .flatMap(response -> Application.getAppComponent().serviceAuthNetwork().authorize(password))
            .subscribe(response -> this.onAccountUpdated(phone, response),
                    this::handleError);
  }

}
