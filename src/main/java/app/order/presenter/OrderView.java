package app.order.presenter;

import android.content.DialogInterface;

import com.mirotra.customer.core.order.network.dto.OrderItemDto;
import com.mirotra.customer.core.store.network.model.Tenant;

import app.common.model.AddressInfo;
import app.store.model.CartRequest;
import app.store.model.MenuItemModel;
import app.order.mapper.OrderDetails;
import app.order.mapper.OrderUiState;
import app.order.ui.AddPromoCodeFragment;
import app.order.ui.FloorPlanFragment;
import app.order.ui.OrderFreeItemsFragment;
import app.order.ui.PromoCodesListFragment;
import app.order.ui.StoreListSelectionFragment;
import app.payment.details.PaymentInstrument;
import app.payment.ui.PaymentInstrumentFragment;

import rx.Single;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Contract the order screens call into. It also serves as host or callback for the floor plan,
 * store list, payment instrument, free items, promo list and promo code fragments.
 */
public interface OrderView extends FloorPlanFragment.FloorPlanHost, StoreListSelectionFragment.StoreSelectionHost, PaymentInstrumentFragment.PaymentHost, OrderFreeItemsFragment.FreeItemsCallbacks, PromoCodesListFragment.PromoCodesCallback, AddPromoCodeFragment.PromoCodeListener {

    void loadInitialState();

    boolean isReadOnly();

    void onBackPressed();

    void onRetry();

    String getOrderId();

    void onEventReceived(OrderDetails model);

    void onPartySizeStep();

    String getStoreId();

    void onStepRequested();

    void onTipSet(Integer tip);

    void onConfirmStep();

    void onTipStep();

    void onAddressStep();

    void onTipChanged(BigDecimal tip);

    void onCloseStep();

    DialogInterface.OnClickListener getOnClickListener();

    void onAutoSendChanged(boolean autoSend);

    /**
     * Implementations may narrow the element type; OrderPresenter returns Single<OrderDetails>.
     */
    Single<? extends OrderUiState> loadCurrentOrder();

    void onResume();

    void onDismissed();

    /**
     * Boxed, so callers must allow for null before unboxing.
     */
    Boolean isPaid();

    void setTip(Integer tip);

    Single<? extends OrderUiState> loadOrderObservable();

    void onNoteStep(String initialValue, String postfix);

    void onPaymentSelected();

    void onDateStep();

    void onDeliveryTimeChanged(Date date);

    void showOrderAmount();

    void onNotesEditionDone(String adminComments, String orderComments);

    void onStop();

    void onSearchStep();

    boolean canSendOrder();

    void onItemRemoved(OrderItemDto item);

    void showOrderPayment();

    void onPaymentInfoStep();

    /**
     * Redeclared from one of the extended host interfaces.
     */
    @Override
    Single<List<PaymentInstrument>> getInstrumentsStream();

    void onPaymentChosen(PaymentInstrument instrument);

    /**
     * Also redeclared from an extended host interface.
     */
    @Override
    void selectInstrument(PaymentInstrument instrument);

    void onGiftStep();

    void onAddressSelected(AddressInfo selectedLocation);

    void onThirdPartyPointsStep();

    void loadOrderTypes();

    void onPrintStep();

    void onItemUpdated(OrderItemDto item, Tenant tenant);

    void showErrorMessage(Throwable error);

    void addItemToOrder(MenuItemModel item, BigDecimal price, CartRequest request, String specialNote,String specialNotes);

    void onTableStep();

    void onCloseRequested();

    void refreshOrder();

    /** The history screen (after checkout, from the order's "history" button). */
    void onRefreshRequested();

    /** The promo codes step: their list, or the input when there are none. */
    void onOrderStep();

    /** Cancels the order: a placed one on the server, a draft on this device. */
    void cancelOrder();

    /** True while a payment this screen started has not been answered by a status update. */
    boolean isPaymentInProgress();

    /** The order has no items left. */
    void onOrderEmpty();

    /** Edits the note of one order line. */
    void onItemNoteClicked(OrderItemDto item);
}
