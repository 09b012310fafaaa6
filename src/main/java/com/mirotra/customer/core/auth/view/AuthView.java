/*
 * Screen callbacks that AuthPresenter drives: progress, dialogs, messages, errors, customer info
 * and the final completion state.
 */
package com.mirotra.customer.core.auth.view;

import android.content.Context;
import android.view.View;

import com.mirotra.customer.core.auth.network.models.CustomerInfo;
import com.mirotra.customer.core.auth.phone.LegalDocumentArgs;

public interface AuthView {
  Context getContext();

  void showError(String phone);

  void showException(Throwable error);

  void setEnabled(boolean recovery);

  void showProgress();

  void hideProgress();

  void dismissDialog();

  void clearFields();

  void showMessage(String phone);

  void hideDialog();

  void showValidation(LegalDocumentArgs state);

  void showAction(String phone, View.OnClickListener onRecovery);

  /**
   * AuthPresenter passes true after confirmRegistration and false after signIn, registerAccount or
   * verifyEmail.
   */
  void setLoading(boolean newAccount);

  void setCompleted(boolean recovery);

  void showCustomerInfo(CustomerInfo customerInfo);

}
