/*
 * Lists the user actions a payment screen can trigger, implemented by the mobile and regular
 * presenters and chosen at injection by PresenterFactory.
 */
package app.payment.presenter;

import app.payment.details.CardData;
import app.payment.details.PaymentInstrument;
import app.payment.details.TipsHolder;

public interface PaymentActions {

  void startPayment(CardData cardData);

  void payNow();

  void payWithMethod(PaymentInstrument method);

  void payAmount(TipsHolder tips);

  void checkOrder();

  void continuePayment();

  void refreshPaymentState(PaymentInstrument paymentInstrument);

  void requestPayment(PaymentInstrument paymentInstrument);

  void showMessage(String message);

}
