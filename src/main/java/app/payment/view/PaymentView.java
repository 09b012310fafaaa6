/*
 * Declares the screen operations the payment presenters call: progress, toasts, errors and
 * navigation. It also exposes the payment details model, from which the presenters load order and
 * store data and read the chosen instrument and tip amount.
 */
package app.payment.view;

import app.payment.details.CardData;
import app.payment.details.PaymentDetailsViewModel;
import app.payment.details.PaymentInstrument;

public interface PaymentView {
  void navigateToResult();

  void showToast(String message);

  /**
   * The presenters pass either an instrument or card data here, with the other argument null.
   */
  void openPayment(PaymentInstrument method, CardData opts);

  void closeScreen();

  void showWebForm();

  void showProgress();

  void showError(Throwable error);

  void showOrderError(Throwable error);

  void showLoadError(Throwable error);

  PaymentDetailsViewModel getPaymentState();

  void showNoPaymentNeeded();

  void showPaymentDetails(boolean cardNumber, boolean cardStatus, boolean select, boolean storeDetails, boolean uncompletedOrder, boolean payButton);

  void showPaymentOptions();

  void showAmountMissing();

}
