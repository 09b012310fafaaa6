/*
 * Creates the presenter for a payment view, choosing the mobile or the regular implementation from
 * a flag fixed at construction.
 */
package app.payment.module;

import app.payment.presenter.MobilePaymentPresenter;
import app.payment.presenter.PaymentActions;
import app.payment.presenter.PaymentPresenter;
import app.payment.view.PaymentView;

public class PresenterFactory {

  private PaymentView view;
  private final Boolean mobile;

  public PresenterFactory(PaymentView view, Boolean mobile) {
    this.view = view;
    this.mobile = mobile;
  }

  public PaymentActions createPresenter() {
    final PaymentActions presenter;
    // mobile is a boxed Boolean, so a null value makes this unboxing throw a NullPointerException.
    // Each call builds a new presenter.
    if (mobile) {
      presenter = new MobilePaymentPresenter(view);
    } else {
      presenter = new PaymentPresenter(view);
    }
    return presenter;
  }

}
