/*
 * Declares what presenters can ask of the order screen. Most calls push one piece of prepared data
 * to display, such as totals as BigDecimal, tips and messages as strings, and times as Date. The
 * rest switch screen state, such as progress, empty or closed views, dialogs, toasts and errors,
 * or close and refresh the screen. Payment, address, delivery and schedule details each have their
 * own call, so an implementation can update them separately.
 */
package app.order.view;


import com.mirotra.customer.core.common.misc.ContactMenuItem;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.OrderItemDto;
import com.mirotra.customer.core.store.network.dto.MenuItemDto;
import com.mirotra.customer.core.store.network.dto.Store;

import app.common.model.AddressInfo;
import app.menu.item.DeliveryInfo;
import app.network.DisposableProvider;
import app.order.mapper.OrderDetails;
import app.payment.details.PaymentInstrument;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * This is the screen contract handed to OrderPresenter and OrderPresenter2. Implementers must also
 * satisfy DisposableProvider.
 */
public interface OrderReviewView extends DisposableProvider {

    void showDescription();

    String getString(int orderNumber);

    void showSavedOrder(OrderDetails order);

    /**
     * Both values are Integer and String objects, so a caller can pass null for either.
     */
    void showStatusMessage(Integer statusCode, String statusMessage);

    /**
     * showCart and showReceipt take OrderDetails, while showOrder and showCheckout take
     * OrderDetails. The two types are not interchangeable.
     */
    void showCart(OrderDetails order);

    void showOrder(OrderDetails order);

    void showFailure(Throwable t);

    void showException(Throwable throwable);

    void showOrderSummary(OrderItemDto orderItemDto, Store store, MenuItemDto menuItemDto);

    void showOffline();

    void showTitle(String title);

    void showDialog(String title, String body);

    void showPromo();

    void showConfirmation();

    void showTip(String tipAmount, boolean isPercent);

    /**
     * Takes the raw OrderDto, unlike showCart, showOrder and showCheckout, which take the mapped
     * OrderDetails.
     */
    void showReceipt(OrderDto order);

    void showDelivery(Store store);

    void showAddress(String info, String status, boolean isDelivery);

    void showPickupTime(Date asap, String color, boolean isPaid);

    void showBill(AddressInfo info);

    void showItems(List<String> items, boolean isDelivery);

    /**
     * Takes a display string together with the PaymentInstrument, the same type OrderFlags exposes
     * through getStatus.
     */
    void showPaymentMethod(String paymentMethod, PaymentInstrument paymentCardId);

    void showPaymentStatus(String message, boolean isSuccess);

    void showCheckout(OrderDetails order);

    void showTotal(BigDecimal total);

    void showAddons(List<ContactMenuItem> chosenAddons);

    void showScheduledTime(String tip, String message, Date scheduled);

    void showCouponApplied(String message, boolean isSuccess);

    void showDiscounts(List<ContactMenuItem> discounts);

    /**
     * Takes an Integer, so the type allows a null rating.
     */
    void showRating(Integer rating);

    void showClosed();

    void closeScreen();

    void refresh();

    void hideProgress();

    void showProgress();

    void showDeliveryInfo();

    /** Edits one of the customer's addresses. */
    void showAddressEditor(AddressInfo address);

    /** Shows where the order's store delivers, for an address outside every zone. */
    void showDeliveryZone(OrderDto order);

    void showEmptyState();

    void finishScreen();

    void dismissDialog();

    /**
     * Of the dialog calls, only this one carries data; dismissDialog and hideDialog take no
     * arguments.
     */
    void openDialog(DeliveryInfo deliveryInfo);

    void showToast(String tip);

    void hideDialog();
}
