package app.payment.di;

import app.order.di.scope.PerActivity;
import com.mirotra.customer.core.payment.activities.MobilePaymentActivity;
import com.mirotra.customer.core.payment.activities.PaymentActivity;

/**
 * Scoped per activity. There is one method per payment activity type, and each one sets the
 * target's presenter.
 */
@PerActivity
public interface PaymentInjector {

  /**
   * Injects dependencies into the target mobile
   */
  void injectMobile(MobilePaymentActivity target);

  /**
   * Injects dependencies into the target regular
   */
  void injectPayment(PaymentActivity target);

}
