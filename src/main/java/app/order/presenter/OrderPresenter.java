/*
 * Presents one order, fixed by the id given at construction, to an OrderReviewView. Server work
 * goes through the app component's order model and order service as Rx Singles whose success and
 * error callbacks update the view. loadCurrentOrder fetches the order, keeps its store's payment
 * processor in details and its mapped copy in order; isPaid, showOrderAmount, onPartySizeStep and
 * onOrderLoaded read those fields. Status updates from the EventBus, registered for in the
 * constructor, clear the payment flag and reload the order for checkout.
 */
package app.order.presenter;

import android.content.DialogInterface;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.network.floorplan.Table;
import com.mirotra.customer.core.common.network.floorplan.Floorplan;
import com.mirotra.customer.core.order.network.dto.CategoryItem;
import com.mirotra.customer.core.order.network.dto.FreeItemMatcher;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.OrderItem;
import com.mirotra.customer.core.order.network.dto.OrderItemDto;
import com.mirotra.customer.core.order.network.dto.OrderDetailsDto;
import com.mirotra.customer.core.order.network.dto.RepeatOrderRequest;
import com.mirotra.customer.core.store.network.dto.Store;
import com.mirotra.customer.core.store.network.model.Tenant;

import app.core.result.PaymentResult;
import app.network.EventBus;
import app.common.model.AddressInfo;
import app.store.model.CartRequest;
import app.store.model.MenuItemModel;
import app.network.Dialogs;
import app.network.ErrorLogger;
import app.order.mapper.OrderDetails;
import app.order.mapper.OrderUiState;
import app.order.network.model.OrderStatusUpdate;
import app.order.ui.AddPromoCodeFragment;
import app.order.ui.OrderHolderFragment;
import app.order.view.OrderReviewView;
import app.payment.details.PaymentInstrument;
import app.payment.processor.BasePaymentProcessor;

import rx.Single;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the screen's OrderView callbacks and as the EventBus listener for this order's
 * status changes.
 */
public class OrderPresenter implements OrderView, EventBus.OrderStatusListener {

    /**
     * Screen being driven; its runtime type decides in onPaymentResult whether the screen is
     * closed.
     */
    private final OrderReviewView view;

    /**
     * Mapped order, null until loadCurrentOrder first succeeds; showOrderAmount, onPartySizeStep
     * and onOrderLoaded dereference it without a null check.
     */
    private OrderDetails order;

    /**
     * Store payment processor taken from the raw response in loadCurrentOrder; isPaid reads its
     * config, so it is null before the first successful load.
     */
    private BasePaymentProcessor details;

    /**
     * Key for every server call here and for the EventBus registration; it never changes.
     */
    private final String orderId;

    /** Set when this screen opens the payment, cleared by the order's next status update. */
    private boolean paymentInProgress;

    public OrderPresenter(OrderReviewView view1, String orderId) {
        this.view = view1;
        this.orderId = orderId;
        // Registration happens before any order is loaded, so a status update can come while order
        // is still null; onStatusUpdate only reloads and does not read it.
        EventBus.getInstance().register(orderId, this);
    }

    private void setOrder(OrderDetails order) {
        this.order = order;
    }

    private void setOrderDetails(OrderDetailsDto response) {
        // Needs response.store to be non-null; the processor is taken from it before the response
        // is mapped.
        details = response.store.getPaymentProcessor();
    }


    @Override
    public void loadInitialState() {
        view.showPromo();
    }

    @Override
    public void onPaymentSelected() {
    }

    @Override
    public void onPaymentInfoStep() {
    }

    @Override
    public void onCloseStep() {
        view.showPromo();
    }

    @Override
    public void showOrderAmount() {
        // Needs order loaded; the label is the string resource of the order's payment status,
        // passed with false.
        view.showPaymentStatus(view.getString(order.paymentStatus.nameRes), false);
    }

    @Override
    public void onNotesEditionDone(String adminComments, String orderComments) {
        view.showPromo();
    }

    @Override
    public void showOrderPayment() {
        // Items are shown only for a loaded order that has items; otherwise the call does nothing.
        if (order != null && order.hasItems()) {
            view.showItems(order.getPromoCodes(), false);
        }
    }



    private void onOrderFetched(OrderDto order) {
        view.showPromo();
    }


    /**
     * Both error paths hide the dialog before showing the exception.
     */
    private void showError(Throwable error) {
        view.hideDialog();
        view.showException(error);
    }

    private void showLoadError(Throwable error) {
        view.hideDialog();
        view.showException(error);
    }

    private void onPaymentResult(OrderDetails order, PaymentResult paymentResult) {
        // A null result or one without data is ignored: no cache change, toast or close.
        if (paymentResult != null && paymentResult.data != null) {
            // Clears the model cache, then merges the returned order after the local store, order
            // type and item quantities and prices are copied onto it.
            Application.getAppComponent().orderModel().clearCache();
            Application.getAppComponent().orderModel().mergeOrder(mergeOrderDetails((OrderDto) paymentResult.data, order));
            // The data is cast to OrderDto here and in the merge, so a payload of another type
            // throws ClassCastException.
            view.showToast(((OrderDto) paymentResult.data).getStoreId());

            // Only an OrderHolderFragment view is closed; other views stay open after the toast.
            if (view instanceof OrderHolderFragment) {
                view.closeScreen();
            }
        }
    }

    private void handleError(Throwable e) {
        ErrorLogger.logException(e);
        view.showFailure(e);
    }

    private void loadOrder(PaymentResult paymentResult) {

        // Refetches the order by orderId; success goes to onOrderLoaded and errors go straight to
        // view.showFailure without logging.
        Application.getAppComponent().orderModel().getRemoteOrder(orderId).
            subscribe(
                (response) -> onOrderLoaded(response),
                view::showFailure);
    }

    private void onOrderLoaded(OrderDetailsDto response) {
        // Updates the existing mapped order in place, so order must already be loaded.
        order.applyResponse(response);
        view.closeScreen();

        view.hideDialog();
        view.showCart(order);
    }

    // Copies the store, order type and per-item quantity and price of the local order onto the returned order.
    private OrderDto mergeOrderDetails(OrderDto update, OrderDetails some) {
        // The returned order object itself is changed and returned; store and order type always
        // come from the local order.
        update.store = some.store;
        update.orderType = some.orderType;
        // Items are paired by position with the local list. A null orderItems copies only store
        // and order type. With 2 returned items and 3 local items, the first two are copied; with
        // 3 returned and 2 local, only the first two are copied.
        if(update.orderItems != null) {

            for (int i = 0; i < update.orderItems.size() && i < some.items.size(); i++) {
                update.orderItems.get(i).quantity = some.items.get(i).quantity;
                update.orderItems.get(i).price = some.items.get(i).price;
            }
        }
        return update;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onResume() {
        view.showPromo();
    }

    @Override
    public void onStop() {
        view.showPromo();
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public void onEventReceived(OrderDetails model) {
        // Asks the service to repeat the order with the model's id; the result is merged with this
        // model in onPaymentResult, and errors are logged and shown by handleError.
        view.dismissDialog();

        Application.getAppComponent().serviceOrder()
            .repeatOrder2(new RepeatOrderRequest(model.orderId))
            .subscribe( (result) -> onPaymentResult(model, result)
                , (error) -> handleError(error));

    }

    @Override
    public Date getReservationDate() {
        return order != null ? order.reservationDate : null;
    }

    @Override
    public DialogInterface.OnClickListener getOnClickListener() {
        return null;
    }


    @Override
    public void onStatusUpdate(OrderStatusUpdate statusUpdate) {
        // Any status update for this order ends the payment in progress, whatever its status
        // value.
        paymentInProgress = false;
        // The order is reloaded from the server rather than patched from the update; on success
        // checkout is shown, and failures are only logged.
        Single<OrderDetails> orderPromise = loadCurrentOrder();
        orderPromise.
            subscribe(
                view::showCheckout,
                ErrorLogger::logException);
    }

    @Override
    public void showErrorMessage(Throwable error) {

    }



    @Override
    public Single<OrderDetails> loadCurrentOrder() {
        // Fetches the raw order, stores its payment processor, maps it through the order mapper
        // and stores the mapped copy; details is set before order, and neither changes if the
        // fetch or mapping fails.
        return Application.getAppComponent().orderModel().getRemoteOrder(orderId)
            .doOnSuccess(v -> setOrderDetails(v))
            .map(response -> Application.getAppComponent().orderMapper().copy(response))
            .doOnSuccess(v -> setOrder(v));
    }


    @Override
    public Single<? extends OrderUiState> loadOrderObservable() {
        return null;
    }

    @Override
    public void onPartySizeStep() {
        // Needs order and its store tenant loaded; a null maxPointsUsableForOrder is shown as 0,
        // so null gives showStatusMessage(0, tenant name).
        view.showStatusMessage(
            order.maxPointsUsableForOrder != null ? order.maxPointsUsableForOrder : 0,
            order.store.tenant.getName());
    }

    @Override
    public String getStoreId() {
        // Returns null when the order, its store or the store id is missing, so it can be called
        // before the first load without dereferencing null.
        return order != null && order.store != null && order.store.id != null ? order.store.id : null;
    }

    @Override
    public void onStepRequested() {
        // Set before the payment method screen opens, which gets orderId and a null second
        // argument.
        paymentInProgress = true;
        view.showPaymentMethod(orderId, null);
    }

    @Override
    public void onStoreSelected(Store selectedStore) {
        Dialogs.showNotImplemented();
    }

    @Override
    public void onLocationSelected(AddressInfo addressInfo) {
        Dialogs.showNotImplemented();
    }

    @Override
    public void onConfirmStep() {

    }

    @Override
    public void addItemToOrder(MenuItemModel item, BigDecimal price, CartRequest request, String specialNote,String specialNotes) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void setTip(Integer tip) {
        // Sends the tip to the server, then reloads the order through loadOrder; a failed tip
        // update goes to showLoadError, a failed reload to view.showFailure.
        view.dismissDialog();
        Application.getAppComponent().orderModel().setTip(orderId, tip)
            .subscribe( (result) -> loadOrder(result)
                , (error) -> showLoadError(error));
    }

    @Override
    public void refreshOrder() {
        view.dismissDialog();
        // The reloaded order is passed to onOrderFetched, which only calls showPromo; the order
        // field is not updated.
        Application.getAppComponent().orderModel().reloadOrder(orderId)
            .subscribe( (result) -> onOrderFetched(result)
                , (error) -> showError(error));
    }

    @Override
    public void onCloseRequested() {

    }

    @Override
    public void onTipSet(Integer tip) {

    }

    @Override
    public void onTipStep() {

    }

    @Override
    public void onTipChanged(BigDecimal tip) {

    }

    @Override
    public void onAutoSendChanged(boolean autoSend) {
        view.showCouponApplied(orderId, autoSend);
    }

    @Override
    public Boolean isPaid() {
        // Valid only after loadCurrentOrder has set details; the result is the processor config's
        // paid flag, a Boolean that may be null.
        return details.config.paid;
    }


    @Override
    public boolean canSendOrder() {
        return true;
    }

    @Override
    public void submitSelection(List<FreeItemMatcher> promos) {
        view.showPromo();
    }

    @Override
    public Single<List<OrderItem>> loadFreeItems(String id) {
        return null;
    }

    @Override
    public void onDismissed() {
        view.showPromo();
    }


    @Override
    public void loadOrderTypes() {

    }

    @Override
    public void onThirdPartyPointsStep() {

    }

    @Override
    public void onPrintStep() {

    }

    @Override
    public void onItemUpdated(OrderItemDto item, Tenant tenant) {

    }

    @Override
    public void onAddressStep() {

    }

    @Override
    public void onTableStep() {

    }

    @Override
    public Single<Map<String, List<CategoryItem>>> getFloorPlanSource() {
        return null;
    }

    @Override
    public void onNoteStep(String initialValue, String postfix) {
        view.showDialog(initialValue, postfix);
    }

    @Override
    public void onDateStep() {

    }

    @Override
    public void onDeliveryTimeChanged(Date date) {

    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public void onSearchStep() {

    }

    @Override
    public void onItemRemoved(OrderItemDto item) {

    }

    @Override
    public void onGiftStep() {

    }

    @Override
    public Single<List<PaymentInstrument>> getInstrumentsStream() {
        return null;
    }

    @Override
    public void removeInstrument(PaymentInstrument instrument) {
        Dialogs.showNotSupported();
    }

    @Override
    public void selectInstrument(PaymentInstrument instrument) {

    }

    @Override
    public void onAddressSelected(AddressInfo selectedLocation) {

    }

    @Override
    public void openPromoEditor(AddPromoCodeFragment.PromoCodeListener listener) {

    }

    @Override
    public void onPromoCodeSubmitted(String code) {
        view.showPromo();
    }

    @Override
    public void onPromoCodesChanged(List<String> codes) {
        view.showPromo();
    }


    public void selectFreeItems(List<FreeItemMatcher> items) {

    }

    @Override
    public Single<AddressInfo> locationObservable() {
        // Fails immediately with NotSupportedException instead of returning null, so subscribers
        // get an error callback.
        return Single.error(new NotSupportedException());
    }

    @Override
    public Single<List<Floorplan>> getTablesSource() {
        // Uses the loaded order's store rooms when available, otherwise loads the order first.
        // In both paths the store must be non-null.
        if (order != null) return Single.just(order.store.floorAreas);
        // Loading here also sets order and details through loadCurrentOrder's side effects.
        return loadCurrentOrder().map(s -> s.store.floorAreas);
    }


    @Override
    public void onFloorPlanSelected(Floorplan floorPlan, Table table) {

    }

    @Override
    public void onPaymentChosen(PaymentInstrument instrument) {

    }

    @Override
    public void onRefreshRequested() {
        view.refresh();
    }

    @Override
    public void onOrderStep() {
    }

    /**
     * Cancels the order on the server; the screen then shows it again, now canceled.
     */
    @Override
    public void cancelOrder() {
        view.dismissDialog();
        // Success only calls showPromo; a failure hides the dialog and shows the exception through
        // showError.
        Application.getAppComponent().orderModel().deleteOrderRemote(orderId)
            .subscribe(
                (result) -> view.showPromo(),
                (error) -> showError(error));
    }

    @Override
    public boolean isPaymentInProgress() {
        return paymentInProgress;
    }

    @Override
    public void onOrderEmpty() {
    }

    @Override
    public void onItemNoteClicked(OrderItemDto item) {
    }
}
