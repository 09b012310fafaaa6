/*
 * Gives access to the payment actions presenter for a screen.
 */
package app.payment.contract;

import app.payment.presenter.PaymentActions;

public interface PresenterProvider {

  PaymentActions getPresenter();
}
