/*
 * Runs the regular payment flow. It loads the store or order through the view's payment details
 * model and picks a path from the store processor's payment mode or the order's payment status. It
 * then calls back into the view to show progress, options, forms or errors. The store-based paths
 * in startPayment and continuePayment switch to the Android main thread before reaching the view.
 * checkOrderState is the shared end point of the pay actions, and refreshPaymentState acts only
 * while a web payment is in progress.
 */
package app.payment.presenter;

import app.common.analytics.Analytics;
import app.core.result.PaymentResult;
import app.network.AddressFormatter;
import app.network.ErrorLogger;
import app.payment.config.PaymentConfig;
import app.payment.view.PaymentView;
import app.payment.details.CardData;
import app.payment.details.PaymentDetailsViewModel;
import app.payment.details.PaymentInstrument;
import app.payment.details.TipsHolder;
import app.payment.processor.BasePaymentProcessor;
import app.store.repository.MenuModel;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.store.network.dto.Store;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import java.math.BigDecimal;

public class PaymentPresenter implements PaymentActions {

  private static final String TAG = "PaymentActivityPresenter";

  private final PaymentView view;

  public PaymentPresenter(PaymentView paymentView) {
    this.view = paymentView;
  }

  @Override
  public void startPayment(CardData opts) {
    // A null card is ignored before any progress is shown.
    if (opts == null) return;
    view.showProgress();
    // The Boolean from resolveStart is discarded. Each branch does its view work inside the chain,
    // so the success callback is empty and only errors reach the view.
    view.getPaymentState().loadStore(true, false)
            .flatMap(store -> resolveStart(opts, store))
            .observeOn(AndroidSchedulers.mainThread()).subscribe(store -> {
    }, view::showLoadError);
  }

  @Override
  public void payNow() {
    view.showProgress();
    view.getPaymentState().loadOrder(true, false).subscribe(order
            -> checkOrderState(order), view::showError);
  }

  @Override
  public void payWithMethod(PaymentInstrument method) {
    view.showProgress();
    view.getPaymentState().payWithInstrument(method).subscribe((order
            -> checkOrderState(order)), view::showError);
  }

  @Override
  public void payAmount(TipsHolder tips) {
    view.showProgress();
    PaymentDetailsViewModel viewModel = view.getPaymentState();
    viewModel.loadOrder(true, false).flatMap(order -> viewModel.payWithTipsAmount(AddressFormatter.percentOf(order.subTotal,
            BigDecimal.valueOf(tips.amount.intValue())).setScale(2, BigDecimal.ROUND_HALF_DOWN))).subscribe(order
            -> checkOrderState(order), view::showError);
  }

  /**
   * Checks run in order and stop at the first match: null order, already paid, no online
   * instrument, missing required tip, and only then payment options. For example, an unpaid order
   * with an online instrument, at a store without tip options, goes straight to
   * showPaymentOptions.
   */
  private void checkOrderState(OrderDto order) {
    if (order == null) {
      view.showOrderError(new IllegalArgumentException("Missing order"));
      return;
    }
    if (order.paymentStatus != OrderDto.PaymentStatus.UNPAID) {
      view.closeScreen();
      return;
    }
    PaymentInstrument instrument = view.getPaymentState().getPaymentInstrument().getValue();
    if (instrument == null || !instrument.isOnline()) {
      view.showNoPaymentNeeded();
      return;
    }
    BigDecimal tipsAmount = view.getPaymentState().getTipsAmount().getValue();
    // A tip is demanded only when the store returns tip options. A store with none skips this
    // check even if no tip amount is set.
    if (order.store.getTipOptionsResponse() != null && tipsAmount == null) {
      view.showAmountMissing();
      return;
    }
    view.showPaymentOptions();
  }

  @Override
  public void checkOrder() {
    view.showProgress();
    view.getPaymentState().loadOrder(true, false)
            .flatMap(order -> loadOrder(order))
            .subscribe(this::completeOrder, view::showOrderError);
  }

  /**
   * Tracks the order, then reloads it with both flags flipped from the first load. That second
   * result is what completeOrder receives.
   */
  private Single<OrderDto> loadOrder(OrderDto order) {
    Analytics.trackOrder(order);
    return view.getPaymentState().loadOrder(false, true);
  }

  /**
   * Clears the future menu date for the order's store before closing the screen.
   */
  private void completeOrder(OrderDto order) {
    MenuModel.getInstance().setFutureMenuDate(order.getStoreId(), null);
    view.closeScreen();
  }

  @Override
  public void continuePayment() {
    PaymentInstrument method = view.getPaymentState().getPaymentInstrument().getValue();
    if (method == null) return;
    view.showProgress();
    // The processor is taken from a freshly loaded store and handed to dispatchSettings on the
    // main thread, which then calls view methods.
    view.getPaymentState().loadStore(true, false).map(Store::getPaymentProcessor).observeOn(AndroidSchedulers.mainThread())
            .subscribe(options -> dispatchSettings(method, options), view::showLoadError);
  }

  private void dispatchSettings(PaymentInstrument method, BasePaymentProcessor processor) {
    // A real instrument opens payment directly and the processor is ignored. Only a placeholder
    // consults the payment mode.
    if (!method.isPlaceholder()) {
      view.openPayment(method, null);
    } else {
      switch (processor.getPaymentMode()) {
        case NONE:
          view.showToast("payment not supported");
          break;
        case AFTER_PAYMENT:
        case STAND_ALONE:
          // AFTER_PAYMENT and STAND_ALONE share this branch, passing the processor config's six
          // flags to the details screen in the view's parameter order.
          PaymentConfig config = processor.config;
          view.showPaymentDetails(config.cardNumber, config.cardStatus, config.select, config.storeDetails, config.uncompletedOrder, config.payButton);
          break;
        case WEB_FORM:
          view.showWebForm();
          break;
      }

    }
  }

  @Override
  public void refreshPaymentState(PaymentInstrument paymentInstrument) {
    // Only a web payment in progress triggers work. The order is reloaded, its processor fetches
    // the payment result for that order and store, and then the instrument pays. Failures are only
    // logged, and the view is not updated.
    if (view.getPaymentState().isWebPaymentInProgress()) {
      view.getPaymentState().loadOrder(true, false)
              .flatMap(order -> order.store.getPaymentProcessor().fetchPaymentResult(order.orderId, order.store.id))
              .flatMap(payment -> payWith(paymentInstrument, payment))
              .subscribe(res -> { }, ErrorLogger::logException);
    }
  }


  @Override
  public void requestPayment(PaymentInstrument paymentInstrument) {
    view.showProgress();
    // Success always shows the no-payment-needed state and ignores the result. Errors go to
    // showError.
    view.getPaymentState().loadStore(true, false)
            .flatMap(store -> store.getPaymentProcessor()
                    .payWithSavedInstrument(paymentInstrument, store.id, store.merchantId))
            .subscribe(result -> onNoPayment(result), error -> onPaymentError(error));
  }

  @Override
  public void showMessage(String message) {
    view.showToast(message);
  }

  /**
   * Maps the payment mode to a start action. NONE and WEB_FORM show a not-supported toast, and
   * AFTER_PAYMENT opens payment with the card data. STAND_ALONE creates an instrument from the
   * card and pays with it. Any other mode only emits true.
   */
  private Single<Boolean> resolveStart(CardData card, Store store) {
    switch (store.getPaymentProcessor().getPaymentMode()) {
      case NONE:
      case WEB_FORM:
        // fromCallable defers the view call until the chain is subscribed, instead of running it
        // while the Single is built.
        return Single.fromCallable(() -> showNotSupported());
      case AFTER_PAYMENT:
        return Single.fromCallable(() -> openWithOptions(card));
      case STAND_ALONE:
        return store.getPaymentProcessor().createStandaloneInstrument(card, store.id, store.merchantId)
                .flatMap(this::payOrder);
      default:
        return Single.fromCallable(() -> true);
    }
  }

  private Boolean showNotSupported() throws Exception {
    view.showToast("payment not supported");
    return true;
  }

  private Single<Boolean> payOrder(PaymentInstrument method) {
    return view.getPaymentState().payWithInstrument(method)
            .flatMap((order) -> recordPaymentFor(method, order));
  }

  private Single<Boolean> recordPaymentFor(PaymentInstrument method,
                                        OrderDto order) {
    return Single.fromCallable(() -> recordPayment(method));
  }

  private Boolean recordPayment(PaymentInstrument method) throws Exception {
    view.openPayment(method, null);
    return true;
  }

  private Boolean openWithOptions(CardData opts) throws Exception {
    view.openPayment(null, opts);
    return true;
  }

  private void onNoPayment(PaymentResult result) {
    view.showNoPaymentNeeded();
  }

  private void onPaymentError(Throwable error) {
    view.showError(error);
  }

  /**
   * The fetched payment result only orders this step after the fetch; paying uses the instrument
   * alone.
   */
  private Single<OrderDto> payWith(PaymentInstrument method, PaymentResult paymentResult) {
    return view.getPaymentState().payWithInstrument(method);
  }

}
