/*
 * Drives the mobile payment flow by loading and paying the order through the view's payment
 * details model and reporting outcomes back to the view. Most actions show progress, then chain
 * Single calls that load or pay the order. They end in handleOrderResult, closeOnSuccess or an
 * error callback on the view. An order that is still unpaid is paid with the default instrument.
 */
package app.payment.presenter;

import app.common.analytics.Analytics;
import app.network.AddressFormatter;
import app.payment.view.PaymentView;
import app.payment.details.CardData;
import app.payment.details.PaymentDetailsViewModel;
import app.payment.details.PaymentInstrument;
import app.payment.details.TipsHolder;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import rx.Single;
import java.math.BigDecimal;

public class MobilePaymentPresenter implements PaymentActions {

  public static final String PUSH_TYPE = "Push";

  private final PaymentView view;

  public MobilePaymentPresenter(PaymentView paymentView) {
    this.view = paymentView;
  }

  @Override
  public void startPayment(CardData opts) {

  }

  /**
   * Only an order still marked UNPAID triggers payment, which looks up the default instrument and
   * pays with it. Any other status passes the order through unchanged.
   */
  private Single<OrderDto> payIfUnpaid(OrderDto order) {
    if (order.paymentStatus == OrderDto.PaymentStatus.UNPAID) {
      return view.getPaymentState().findDefaultInstrument(true).flatMap(paymentInstrument -> payMethod(paymentInstrument));
    }
    return Single.just(order);
  }

  /**
   * Records the order in analytics, then reloads it with both flags flipped from the first load.
   */
  private Single<OrderDto> loadOrder(OrderDto order) {
    Analytics.trackOrder(order);
    return view.getPaymentState().loadOrder(false, true);
  }

  private Single<OrderDto> payMethod(PaymentInstrument method) {
    return view.getPaymentState().payWithInstrument(method);
  }

  @Override
  public void payNow() {
    view.showProgress();
    view.getPaymentState().loadOrder(true, false).flatMap(order -> payIfUnpaid(order)).subscribe(order
            -> handleOrderResult(order), view::showLoadError);
  }

  @Override
  public void payWithMethod(PaymentInstrument method) {
    view.showProgress();
    view.getPaymentState().payWithInstrument(method).subscribe(order
            -> handleOrderResult(order), view::showLoadError);
  }

  @Override
  public void payAmount(TipsHolder tips) {
    PaymentDetailsViewModel details = view.getPaymentState();
    // The tip comes from the order subtotal and tips.amount. intValue drops any fraction of the
    // amount, and the result is set to two decimals rounding half down, so 1.125 becomes 1.12
    // while 1.126 becomes 1.13.
    details.loadOrder(true, false).flatMap(order -> details.payWithTipsAmount(AddressFormatter.percentOf(order.subTotal,
            BigDecimal.valueOf(tips.amount.intValue())).setScale(2, BigDecimal.ROUND_HALF_DOWN))).subscribe(order -> handleOrderResult(order), view::showOrderError);
  }

  /**
   * A null order is an error. A status other than UNPAID means payment is done and the screen
   * closes. An order still unpaid leads to the result screen.
   */
  private void handleOrderResult(OrderDto order) {
    if (order == null) {
      view.showOrderError(new IllegalArgumentException("Missing order"));
      return;
    }
    if (order.paymentStatus != OrderDto.PaymentStatus.UNPAID) {
      view.closeScreen();
      return;
    }
    view.navigateToResult();
  }

  @Override
  public void checkOrder() {
    view.showProgress();
    view.getPaymentState().loadOrder(true, false).flatMap(order -> loadOrder(order))
            .subscribe(this::closeOnSuccess, view::showLoadError);
  }

  private void closeOnSuccess(OrderDto order) {
    view.closeScreen();
  }

  @Override
  public void continuePayment() {
    PaymentInstrument method = view.getPaymentState().getPaymentInstrument().getValue();
    // Nothing happens, not even progress, when no instrument is selected. A real instrument opens
    // payment with it, and a placeholder opens the web form.
    if (method == null) return;
    view.showProgress();
    if (!method.isPlaceholder()) {
      view.openPayment(method, null);
    } else {
      view.showWebForm();
    }
  }

  @Override
  public void refreshPaymentState(PaymentInstrument paymentInstrument) {

  }

  @Override
  public void requestPayment(PaymentInstrument paymentInstrument) {

  }

  @Override
  public void showMessage(String message) {
    view.showToast(message);
  }

}
