/*
 * Drives the review screen for an editable order draft. loadCurrentOrder builds an OrderDetails
 * from the stored or reloaded order, the customer profile and the store, and keeps it in the order
 * field. Each step handler then changes that object, saves a copy through OrderModel and redraws
 * the view. Most handlers dereference order without a null check, so it must be loaded first.
 * Choice dialogs rebuild the shared dialogItems list, and the listener from getOnClickListener
 * reads it by index. onStepRequested maps the summary button state to a missing step, or validates
 * items, checks the contact, optionally checks out and routes failures through handleOrderError.
 */
package app.order.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Pair;

import app.common.analytics.Analytics;
import app.common.analytics.event.AnalyticsEvent;
import app.core.result.PaymentResult;
import app.common.model.AddressInfo;
import app.common.model.PaymentGateway;
import app.network.AddressFormatter;
import app.network.Dialogs;
import app.network.ErrorLogger;
import app.network.EventBus;
import app.order.mapper.DelayOption;
import app.order.mapper.OrderDetails;
import app.order.mapper.OrderUiState;
import app.order.model.OrderModel;
import app.order.ui.AddPromoCodeFragment;
import app.order.view.OrderReviewView;
import app.payment.details.PaymentInstrument;
import app.store.model.CartRequest;
import app.store.model.MenuItemModel;
import app.menu.item.DeliveryInfo;
import app.store.repository.MenuModel;
import app.common.util.DimensionUtils;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.base.errors.PosException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.ContactMenuItem;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.common.misc.RequestTracker;
import com.mirotra.customer.core.common.network.errors.ErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.network.floorplan.Table;
import com.mirotra.customer.core.common.network.floorplan.Floorplan;
import com.mirotra.customer.core.main.errors.StoreNotFoundException;
import com.mirotra.customer.core.order.errors.OrderItemsInvalidException;
import com.mirotra.customer.core.order.network.dto.FreeItemMatcher;
import com.mirotra.customer.core.order.network.dto.CategoryItem;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.OrderItem;
import com.mirotra.customer.core.order.network.dto.OrderItemDto;
import com.mirotra.customer.core.profile.network.models.CustomerProfile;
import com.mirotra.customer.core.store.network.model.DeliveryZonesRequest;
import com.mirotra.customer.core.store.network.model.DeliveryZone;
import com.mirotra.customer.core.store.network.dto.MenuItemDto;
import com.mirotra.customer.core.store.network.dto.Store;
import com.mirotra.customer.core.store.network.dto.StoreAvailability;
import com.mirotra.customer.core.store.network.model.StoreLocation;
import com.mirotra.customer.core.store.network.model.StorePaymentOption;
import com.mirotra.customer.core.store.network.model.DeliveryZonesResponse;
import com.mirotra.customer.core.store.network.model.Tenant;
import com.yumasoft.ypos.aist.customer.R;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.schedulers.Schedulers;

public class OrderPresenter2 implements OrderView, EventBus.Listener {

    public static final String TAG = "OrderActivityPresenter";

    /**
     * Not final. It is filled from the selected store only while empty, then overwritten by
     * restoreOrderState, applyOrderUpdate and onOrderSynced when the synced order names a
     * different store.
     */
    private String storeId;
    /**
     * Passed to the order mapper each time applyOrderUpdate rebuilds the order, so it is reapplied
     * on every reload.
     */
    private final String promoCode;
    private final boolean isReadOnly;
    /**
     * Set by openPromoEditor and consumed once by onPromoCodeSubmitted. onOrderStep clears it, so
     * a later code is added to the order itself.
     */
    private AddPromoCodeFragment.PromoCodeListener pendingPromoCodeListener;
    /**
     * Null until applyOrderUpdate runs. Handlers such as onTableStep, onDateStep and
     * onStoreSelected read it directly.
     */
    private OrderDetails order;
    private final OrderReviewView view;
    /**
     * Tracks the delivery-zone request under the tag "onAddressClicked". The tag is released when
     * that subscription is unsubscribed.
     */
    private final RequestTracker requestTracker = new RequestTracker();

    /**
     * Reassigned by restoreOrderState, which sets it to null when no order was found, and by
     * applyOrderUpdate.
     */
    private String orderId;
    /**
     * The profile's saved addresses, set by createOrderFromSource and replaced by an empty list
     * when the profile has none. showAddressList iterates it without a null check, so the order
     * must be built first.
     */
    private List<AddressInfo> addresses;
    /** The signed-in customer's id, from the profile the order was built with (the points step reads their balance). */
    private String customerId;
    /**
     * Rebuilt by each step that shows a choice dialog. Positions in this list are the "which"
     * indexes the click listener receives.
     */
    private List<ContactMenuItem> dialogItems;

    /**
     * Injected in the constructor; it is null before inject(this) returns.
     */
    @Inject
    OrderModel orderModel;

    public OrderPresenter2(OrderReviewView view, String orderId, String storeId, boolean isReadOnly, String promoCode) {
        this.view = view;
        this.orderId = orderId;
        this.storeId = storeId;
        this.isReadOnly = isReadOnly;
        this.promoCode = promoCode;

        // Injection must come first because later handlers use orderModel; registering means
        // ORDER_UPDATED events reach onEvent.
        Application.getAppComponent().inject(this);
        EventBus.getInstance().register(this, EventBus.ORDER_UPDATED);
    }

    public void onStart() {
        // no-op
    }

    @Override
    public void onStop() {
        // no-op
    }

    public void onStateChanged(OrderUiState state) {
        // no-op
    }

    /**
     * Runs the action of the item at position which in the most recently built dialogItems. If no
     * list exists, the dialog simply closes. An item with dismissOnClick false, such as an address
     * outside every zone, keeps the dialog open.
     */
    private void onDialogItemClicked(DialogInterface dialog, int which) {
        ContactMenuItem dialogItem = null;
        if (dialogItems != null) {
            dialogItem = dialogItems.get(which);
            Action1<DialogInterface> listener = dialogItem.getAction();
            if (listener != null) {
                listener.call(dialog);
            }
        }
        if (dialogItem == null || dialogItem.dismissOnClick) {
            dialog.dismiss();
        }
    }

    @Override
    public void refreshOrder() {
        // The reload runs on the computation scheduler and is delivered on the main thread.
        // Success merges the order into the held details; failure goes to showFailure.
        orderModel.reloadOrder(orderId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrderReloaded, view::showFailure);
    }

    /**
     * Needs a built order, since applyOrder is called on it directly.
     */
    private void onOrderReloaded(OrderDto dto) {
        order.applyOrder(dto);
        view.hideDialog();
        view.closeScreen();
        view.showSavedOrder(order);
    }

    /**
     * Only PAY leads to the payment screen with the order's id and chosen instrument. CONFIRM and
     * SMALL_DELIVERY_ZONE_AMOUNT both end in showOffline.
     */
    private void onOrderStepAction(OrderDetails.SummaryButtonState state, OrderDto orderDto) {
        if (state == OrderDetails.SummaryButtonState.PAY) {
            view.showPaymentMethod(order.orderId, order.paymentInstrument);
        } else {
            view.showOffline();
        }
    }

    private void showCheckoutError(Throwable err) {
        view.hideDialog();
        view.showException(err);
    }

    /**
     * Classifies failures from onStepRequested. Unavailable menu items clear the draft's items. A
     * CONTACT_NOT_VERIFIED PosException, as thrown by the contact check, shows the description
     * instead of an error.
     */
    private void handleOrderError(Throwable err) {
        if (err instanceof OrderItemsInvalidException) {
            orderModel.clearItems(orderId);
            view.showPromo();
        } else if (err instanceof PosErrorContainer) {
            PosErrorContainer error = (PosErrorContainer) err;
            if (error.hasError(ErrorCode.CONTACT_NOT_VERIFIED)) {
                view.finishScreen();
            } else if (error.hasError(ErrorCode.STORE_CLOSED)) {
                // Reads order.store; onStepRequested only runs this chain when order is non-null.
                view.showDelivery(order.store);
                view.showPromo();
            } else if (error.hasError(ErrorCode.INVALID_ORDER_STATUS)) {
                view.showPromo();
            } else {
                view.showException(err);
                view.showPromo();
            }
        } else if (err instanceof PosException && ((PosException) err).getCode() != null && ((PosException) err).getCode() == ErrorCode.CONTACT_NOT_VERIFIED) {
            view.showDescription();
        } else {
            view.showException(err);
            view.showPromo();
        }
    }

    /**
     * Runs after a card is removed. The selected instrument is cleared so the saved draft no
     * longer points at the removed card, then the draft is synced through saveOrder.
     */
    private void onPaymentCompleted(PaymentResult result) {
        order.paymentInstrument = null;
        OrderDto dto = new OrderDto(order);

        view.showSavedOrder(order);
        saveOrder(dto);
        view.closeScreen();
        view.showProgress();
        view.hideDialog();
    }

    /**
     * The Boolean is unboxed by the ternary, so a null argument throws NullPointerException.
     */
    private Single<OrderDto> pickOrderSource(Boolean reload) {
        return reload ? orderModel.reloadOrder(orderId) : orderModel.loadOrderObservable(orderId);
    }

    /**
     * The raw Pair is built in onItemUpdated with the Store first and the MenuItemDto second,
     * which is what the casts rely on.
     */
    private void onItemLoaded(OrderItemDto itemDto, Pair result) {
        view.showOrderSummary(itemDto, (Store) result.first, (MenuItemDto) result.second);
    }

    private void onLoadError(Throwable err) {
        view.showException(err);
        view.hideDialog();
    }

    private void onErrorLogged(Throwable err) {
        view.showException(err);
    }

    /**
     * zip emits only after both the profile (requested with true) and the store for the order's
     * store id have arrived.
     */
    private Single<OrderDetails> prepareOrderUpdate(OrderDto dto) {
        return Single.zip(loadProfile(), Application.getAppComponent().storeRepository().getStore(dto.getStoreId()),
                (profile, store) -> applyOrderUpdate(dto, profile, store));
    }

    /**
     * Replaces the held order and copies its store and order ids into the fields. Later handlers
     * therefore work on this rebuilt object.
     */
    private OrderDetails applyOrderUpdate(OrderDto dto, CustomerProfile profile, Store store) {
        OrderDetails newOrder = normalizeDeliveryDate(createOrderFromSource(dto, profile, store, promoCode));
        order = newOrder;
        storeId = newOrder.store.id;
        orderId = newOrder.orderId;
        return newOrder;
    }

    /**
     * Merges the checkout result into the held order. It also clears the store's future menu date
     * and records the order for analytics before redrawing.
     */
    private OrderDetails submitOrder(OrderDto dto) {
        order.applyOrder(dto);
        MenuModel.getInstance().setFutureMenuDate(order.store.id, null);
        Analytics.trackOrder(dto);
        view.showDeliveryInfo();
        view.showOrder(order);
        return order;
    }

    /**
     * The "as soon as possible" choice. It clears the delivery time and saves only locally through
     * orderModel.saveOrder, without the checkout that saveOrder performs.
     */
    private void onDismissed(DialogInterface dialog) {
        order.deliveryTime = null;
        OrderDto dto = new OrderDto(order);
        orderModel.saveOrder(dto);
        view.showSavedOrder(order);
    }

    /**
     * The new time is now plus the option's delay. For example, a 15-minute delay is 900,000 ms
     * added to the current millis, and the result is synced through saveOrder.
     */
    private void onDelayPicked(DelayOption delay, DialogInterface dialog) {
        Calendar calendar = Calendar.getInstance();
        long newTime = System.currentTimeMillis() + delay.getDelayAmountMs();
        calendar.setTimeInMillis(newTime);
        order.deliveryTime = calendar.getTime();
        saveOrder(new OrderDto(order));
        view.showSavedOrder(order);
    }

    /**
     * Saved instruments come from the store's payment processor, then are merged with the store's
     * enabled payment options.
     */
    private Single<List<PaymentInstrument>> loadPaymentOptions(Store store) {
        return store.getPaymentProcessor().loadInstruments(store).map(paymentInstruments -> filterPaymentOptions(store, paymentInstruments));
    }

    private List<PaymentInstrument> filterPaymentOptions(Store store, List<PaymentInstrument> instruments) {
        return buildFulfillmentOptions(store, instruments);
    }

    /**
     * Opens the time picker preset to the draft's current delivery time under the takeout title.
     */
    private void onOtherDateSelected(OrderDto dto, DialogInterface dialogInterface) {
        view.showPickupTime(dto.deliveryTime, view.getString(R.string.takeout_time), false);
    }

    /**
     * An id given to the constructor, or one set earlier, takes precedence over the selected
     * store's id.
     */
    private void setStoreIdIfEmpty(String id) {
        if (TextUtils.isEmpty(storeId)) {
            storeId = id;
        }
    }

    /**
     * Appends to dialogItems, so callers reset the list first. For n saved addresses, items 0 to
     * n-1 are the addresses and item n opens the address search. An address counts as available
     * when findZone places its coordinates in one of the zones; unavailable entries stay
     * unselected and keep the dialog open.
     */
    private void showAddressList(final List<DeliveryZone> zones) {

        for (AddressInfo address : addresses) {
            boolean isAvailable = DeliveryZone.findZone(address.getLatLng(), zones) != null;

            final boolean finalIsAvailable = isAvailable;
            final AddressInfo finalAddress = address;
            ContactMenuItem dialogItem = new ContactMenuItem(AddressFormatter.format(address),
                    p -> onAddressClicked(finalIsAvailable, finalAddress, p), ContactMenuItem.Type.ADDRESS);
            dialogItem.setIcon(R.drawable.ic_location);
            dialogItem.dismissOnClick = isAvailable;
            dialogItem.selected = isAvailable;
            dialogItems.add(dialogItem);
        }

        ContactMenuItem add = new ContactMenuItem(Application.getInstance().getString(R.string.add_address),
                p -> onOpenAddressSearch(zones, p), ContactMenuItem.Type.ADD_ADDRESS);
        dialogItems.add(add);

        Analytics.logEvent(AnalyticsEvent.FUNNEL_STEP_ADDRESS);
        view.showAddons(dialogItems);
    }

    /**
     * The argument is the selected store id, and it only decides whether the local copy is
     * preferred. The lookup itself uses the orderId and storeId fields.
     */
    private Single<OrderDto> loadOrderAddresses(String id) {
        boolean preferLocal = TextUtils.isEmpty(id);
        return orderModel.findOrder(orderId, storeId, preferLocal);
    }

    /**
     * Tolerates a missing order by logging a warning; the screen is closed either way.
     */
    private void onOrderEdited(OrderDto dto) {
        if (order == null) {
            ErrorLogger.logWarning(TAG, "onOrderEditionDone: order vo is null");
        } else {
            order.applyOrder(dto);
        }
        view.closeScreen();
    }

    /**
     * The tenant's location id is sent only when the tenant's id matches the store availability
     * id. The request also carries the tenant id (null without a tenant) and the order's delivery
     * time.
     */
    private Single<PaymentResult<DeliveryZonesResponse>> buildStoreRequest(StoreAvailability availability, Tenant tenant) {
        String id = tenant == null || !Objects.equals(tenant.id, availability.id)
                ? null : tenant.getLocationId();
        DeliveryZonesRequest request = new DeliveryZonesRequest(tenant != null ? tenant.id : null, order.deliveryTime, id);
        return Application.getAppComponent().serviceLocationNetwork()
                .getDeliveryZones(request);
    }

    /**
     * Builds the list in the order of store.paymentOptions and skips disabled options. MOBILE
     * appears only when the processor is not disabled and the store has a payment account id, and
     * it is followed by the saved cards. Example: enabled CASH and MOBILE with two saved cards
     * give CASH placeholder, MOBILE placeholder, card 1, card 2.
     */
    private List<PaymentInstrument> buildFulfillmentOptions(Store store, List<PaymentInstrument> savedCards) {
        List<PaymentInstrument> instruments = new ArrayList<>();
        for (StorePaymentOption option : store.paymentOptions) {
            if (!option.enabled) {
                continue;
            }
            OrderDto.PaymentType type = option.type;
            if (type == OrderDto.PaymentType.MOBILE) {
                if (!store.getPaymentProcessor().config.isDisabled && !TextUtils.isEmpty(store.paymentAccountId)) {
                    instruments.add(PaymentInstrument.createPlaceholder(option.type, store.paymentGateway));
                    if (savedCards != null) {
                        instruments.addAll(savedCards);
                    }
                }
            } else {
                instruments.add(PaymentInstrument.createPlaceholder(type, store.paymentGateway));
            }
        }
        return instruments;
    }

    private void onAddressClicked(boolean isAvailable, AddressInfo address, DialogInterface dialog) {
        // Only addresses inside a delivery zone are applied to the order; the others just show a
        // message.
        if (isAvailable) {
            onAddressSelected(address);
        } else {
            Dialogs.showMessage(R.string.address_not_in_delivery_zone_title);
        }
    }

    /**
     * Reads the stored order's store id before the checkout so that onOrderSynced can tell whether
     * the server moved the order. The subscription lives in the view's disposables, and errors are
     * only logged.
     */
    private void saveOrder(OrderDto dto) {
        OrderDto order = orderModel.getOrder(dto.orderId);
        String uuid = order != null ? order.getStoreId() : null;
        view.getDisposables().add(orderModel.checkout(dto, true).subscribe(result -> onOrderSynced(uuid, result), ErrorLogger::logException));
    }

    /**
     * Compares the held order's store id after the merge with the earlier one. A null previous id
     * never equals, so STORE_CHANGED is then posted as well.
     */
    private void onOrderSynced(String previousStoreId, OrderDto dto) {
        order.applyOrder(dto);
        view.showSavedOrder(order);
        if (!order.store.id.equals(previousStoreId)) {
            storeId = dto.store.id;
            EventBus.getInstance().post(EventBus.STORE_CHANGED, dto, previousStoreId);
        }
    }

    private void onRequestFinished(String tag) {
        requestTracker.release(tag);
    }

    /**
     * The error itself is dropped; the screen falls back to showPromo.
     */
    private void onAddressLoadError(Throwable err) {
        view.showPromo();
    }

    /**
     * The delivery zones around the store at the order's time.
     */
    private void onStoresLoaded(PaymentResult<DeliveryZonesResponse> result) {
        // Expects result.data to be present, since it is dereferenced directly.
        List<DeliveryZone> zones = result.data.zones;
        showAddressList(zones);
    }

    private void onStoreLoadError(Throwable err) {
        ErrorLogger.logException(err);
        view.showException(err);
    }

    /**
     * Each step state opens the screen of the missing step and returns null, which makes
     * onStepRequested stop. PAY and CONFIRM come back to the caller and go on to validation,
     * upload (PAY) and payment or checkout; so do the states whose button is disabled.
     */
    private OrderDetails.SummaryButtonState dispatchPaymentAction(OrderDetails details) {
        OrderDetails.SummaryButtonState state = details.getButtonState();
        // Any state not listed reaches the default branch and returns null, so onStepRequested
        // stops without doing anything.
        switch (state) {
            case GIFT:
                view.showReceipt(new OrderDto(details));
                break;
            case SELECT_PARTY_SIZE:
                onGiftStep();
                break;
            case SELECT_STORE:
                Store store = details.store;
                onNoteStep(store.id, store.name);
                break;
            case STORE_OUT_OF_SERVICE:
                view.showDelivery(details.store);
                view.showPromo();
                break;
            case ENTER_THIRD_PARTY_POINTS:
                onThirdPartyPointsStep();
                break;
            case SELECT_PAYMENT_INSTRUMENT:
                onPaymentInfoStep();
                break;
            case SELECT_TABLE:
                onTableStep();
                break;
            case SELECT_ADDRESS:
                onAddressStep();
                break;
            case ADDRESS_NOT_IN_ZONE:
                onDeliveryZoneStep();
                break;
            case PAY:
            case CONFIRM:
            case SMALL_DELIVERY_ZONE_AMOUNT:
                return state;
            default:
                break;
        }
        return null;
    }

    /**
     * Used as the onErrorReturn handler in loadOrderObservable. It shows the error, and the stream
     * then emits null as the UI state.
     */
    public OrderDetails onErrorState(Throwable err) {
        toErrorState(err);
        return null;
    }

    private OrderDetails toErrorState(Throwable err) {
        showErrorMessage(err);
        return null;
    }

    /**
     * Switching to a different type drops the delivery address. normalizeDeliveryDate then clears
     * a past delivery time when the new type is DELIVERY.
     */
    private void onOrderTypeChanged(OrderDto.OrderType type, DialogInterface dialog) {
        if (!order.orderType.equals(type)) {
            order.deliveryAddress = null;
        }
        order.orderType = type;
        normalizeDeliveryDate(order);

        OrderDto dto = new OrderDto(order);
        saveOrder(dto);
        view.showSavedOrder(order);
    }

    private void onRemoveCardConfirmed(PaymentInstrument instrument, DialogInterface p) {
        onRemoveCard(instrument);
    }

    /**
     * The list of unavailable item ids from fetchAllowedItems is not read; the view just shows its
     * empty state.
     */
    private void onAddressesLoaded(List<String> addresses) {
        view.showEmptyState();
    }

    private void onAddressLoadFailed(Throwable error) {
        view.showPromo();
    }

    /**
     * The country code comes from the store location, or null when the store has none. The zones
     * restrict the address search.
     */
    private void onOpenAddressSearch(List<DeliveryZone> zones, DialogInterface dialog) {
        DeliveryInfo info = new DeliveryInfo();
        StoreLocation location = order.store.location;
        info.countryCode = location != null ? location.countryCode : null;
        info.deliveryZones = zones;
        view.openDialog(info);
    }

    /**
     * The final step of loadInitialState. With no store id, a StoreNotFoundException is both shown
     * and logged. With no order id, meaning no draft was found, the promo view is shown.
     */
    private void updateFetchedOrder(OrderDto dto) {
        if (TextUtils.isEmpty(storeId)) {
            view.showFailure(new StoreNotFoundException());
            ErrorLogger.logException(new StoreNotFoundException());
            return;
        }

        if (orderId != null) {
            fetchAllowedItems(storeId, orderId)
                .subscribe(this::onAddressesLoaded, this::onAddressLoadError);
        } else {
            view.showPromo();
        }
    }

    /**
     * After the view's dialog is dismissed, the value goes to orderModel.setTip. On success the
     * order is reloaded, and on failure the checkout error is shown.
     */
    @Override
    public void setTip(Integer retryCount) {
        view.dismissDialog();
        orderModel.setTip(orderId, retryCount)
                .subscribe(result -> refreshOrder(), e -> showCheckoutError(e));
    }

    @Override
    public void loadInitialState() {
        // Selected store id, then fill storeId if empty, then find the order, then restore the ids
        // from it, then check it against the menu. No scheduler is set here, so it runs where the
        // sources emit.
        Application.getAppComponent().serviceTenantProvider().observeSelectedStoreId().doOnSuccess(this::setStoreIdIfEmpty)
                .flatMap(this::loadOrderAddresses)
                .doOnSuccess(this::restoreOrderState)
                .subscribe(this::updateFetchedOrder, this::onAddressLoadFailed);
    }

    /**
     * A missing order clears orderId, which makes updateFetchedOrder show the promo view. A null
     * store id in the order leaves the field unchanged.
     */
    private void restoreOrderState(OrderDto dto) {
        if (dto != null) {
            orderId = dto.orderId;
            String storeId = dto.getStoreId();
            if (storeId != null) {
                this.storeId = storeId;
            }
        } else {
            orderId = null;
        }
    }

    @Override
    public void submitSelection(List<FreeItemMatcher> freeItems) {
        // The new free items are synced through saveOrder and the held order is redrawn.
        order.setFreeItems(freeItems);
        saveOrder(new OrderDto(order));
        view.closeScreen();
        view.showSavedOrder(order);
    }

    @Override
    public void onBackPressed() {
        view.closeScreen();
    }

    public void onNavigateUp() {
        view.closeScreen();
    }

    @Override
    public void onDeliveryTimeChanged(Date time) {
        // The new time is synced through saveOrder before the screen closes.
        order.deliveryTime = time;
        OrderDto dto = new OrderDto(order);
        saveOrder(dto);
        view.closeScreen();
        view.showSavedOrder(order);
    }

    @Override
    public void onPromoCodeSubmitted(String code) {
        // When the promo editor was opened through openPromoEditor, the code goes to that listener
        // once and the order is not changed here. Otherwise the code is added to the order and
        // synced.
        if (this.pendingPromoCodeListener != null) {
            this.pendingPromoCodeListener.onPromoCodeSubmitted(code);
            this.pendingPromoCodeListener = null;
            view.showItems(order.getPromoCodes(), true);
            return;
        }
        order.addPromoCode(code);
        OrderDto dto = new OrderDto(order);
        view.showSavedOrder(order);
        saveOrder(dto);
        view.closeScreen();
    }

    @Override
    public void onPromoCodesChanged(List<String> codes) {
        // Replaces the whole code list and syncs the order through saveOrder.
        order.setPromoCodes(codes);
        OrderDto dto = new OrderDto(order);
        view.showSavedOrder(order);
        saveOrder(dto);
        view.closeScreen();
    }

    @Override
    public void removeInstrument(PaymentInstrument instrument) {
        // Removal is offered only for instruments with an alias whose processor type is not
        // DISABLED_PROCESSOR. The single item confirms removal through onRemoveCard.
        if (instrument.processorType != PaymentGateway.DISABLED_PROCESSOR &&
                instrument.alias != null) {
            List<ContactMenuItem> items = new ArrayList<>();
            final ContactMenuItem item = new ContactMenuItem(view.getString(R.string.remove_card), p -> onRemoveCardConfirmed(instrument, p));
            items.add(item);
            view.showDiscounts(items);
        }
    }

    @Override
    public void selectInstrument(PaymentInstrument paymentInstrument) {
        OrderDto orderDto;
        // Without a built order, the stored dto is changed instead; getOrder must then return
        // non-null.
        if (order != null) {
            order.paymentInstrument = paymentInstrument;
            orderDto = new OrderDto(this.order);
            view.showSavedOrder(this.order);
        } else {
            orderDto = orderModel.getOrder(orderId);
            orderDto.paymentInstrument = paymentInstrument;
        }

        saveOrder(orderDto);
        view.closeScreen();
    }

    @Override
    public void onAutoSendChanged(boolean autoSend) {
        view.showCouponApplied(orderId, autoSend);
    }

    @Override
    public void onTableStep() {
        // The list is reset even for orders without table service, and in that case nothing is
        // shown.
        dialogItems = new ArrayList<>();
        if (order.isTableService()) {
            Analytics.logEvent(AnalyticsEvent.FUNNEL_STEP_TABLE);
            view.showTip(order.table != null ? order.table.tableName : null, order.isTipAllowed());
        }
    }

    @Override
    public void onNoteStep(String id, String name) {
        Analytics.logEvent(AnalyticsEvent.FUNNEL_STEP_ADDRESS);
        // A scheduled order opens the scheduled-time picker for the store availability and order
        // type. Otherwise the store dialog opens.
        if (order != null && order.isScheduled()) {
            view.showScheduledTime(order.store.availability.id, order.orderType.filterValue, order.deliveryTime);
        } else {
            view.showDialog(id, name);
        }
    }

    @Override
    public void onGiftStep() {
        view.showRating(order.partySize);
    }

    @Override
    public void onTipStep() {
        view.showTotal(order.changeFrom);
    }

    /**
     * The points step: the customer's balance, usable up to the order's maximum (null counts as 0).
     */
    @Override
    public void onPartySizeStep() {
        view.showStatusMessage(order.maxPointsUsableForOrder != null ? order.maxPointsUsableForOrder : 0, customerId);
    }

    @Override
    public void onConfirmStep() {
        // Logged-in customers go on to onCloseRequested, which shows the promo view. Others only
        // get the progress hidden.
        if (Auth.isLoggedIn()) {
            onCloseRequested();
        } else {
            view.hideProgress();
        }
    }

    @Override
    public void loadOrderTypes() {
        // The choices come from the store's features, and each item's index matches its position
        // in getTypeForChoice.
        dialogItems = new ArrayList<>();
        for (OrderDto.OrderType type : OrderDto.OrderType.getTypeForChoice(order.store.features)) {
            dialogItems.add(new ContactMenuItem(Application.getInstance().getString(type.nameRes),
                    p -> onOrderTypeChanged(type, p)));
        }
        Analytics.logEvent(AnalyticsEvent.FUNNEL_STEP_ORDER_TYPE);
        view.showAddons(dialogItems);
    }

    @Override
    public boolean isReadOnly() {
        return isReadOnly;
    }

    public Boolean isFeatureEnabled() {
        // Returns the payment processor config's isDisabled flag, so true means that config is
        // disabled.
        return order.store.getPaymentProcessor().config.isDisabled;
    }

    @Override
    public void onTipSet(Integer value) {
        // The value is stored as the party size. The save is local only, and onOrderEdited then
        // closes the screen.
        order.partySize = value;
        OrderDto dto = new OrderDto(order);
        orderModel.saveOrder(dto);
        onOrderEdited(dto);
        view.showSavedOrder(order);
    }

    @Override
    public void onAddressSelected(AddressInfo address) {
        OrderDto dto;
        if (order != null) {
            order.deliveryAddress = address.toCustomerAddress();
            boolean isKnown = false;
            for (AddressInfo known : addresses) {
                if (known.getId().equals(address.getId())) {
                    isKnown = true;
                    break;
                }
            }
            if (!isKnown) {
                List<AddressInfo> knownAddresses = addresses;
                if (knownAddresses != null) {
                    knownAddresses.add(address);
                }
            }
            dto = new OrderDto(this.order);
            view.showSavedOrder(this.order);
        } else {
            dto = orderModel.getOrder(orderId);
            dto.deliveryAddress = address.getId();
        }
        saveOrder(dto);
    }

    public void onEditAddress(AddressInfo address) {
        view.showAddressEditor(address);
    }

    @Override
    public void onPaymentInfoStep() {
        Analytics.logEvent(AnalyticsEvent.FUNNEL_STEP_PAYMENT_INFO);
        view.showProgress();
    }

    @Override
    public void onAddressStep() {
        // A store that is neither open nor available uses its own delivery areas with no network
        // call. Otherwise the tenant is fetched and the delivery zones for the order time are
        // requested under the tracked tag.
        OrderDetails details = order;
        dialogItems = new ArrayList<>();
        StoreAvailability availability = details.store.availability;
        if (!availability.isOpen() && !availability.isAvailable()) {
            showAddressList(details.store.getDeliveryAreas());
            return;
        }
        view.getDisposables().add(requestTracker.track("onAddressClicked")
                .flatMap(ignored -> Application.getAppComponent().serviceTenantProvider().getTenantObservable())
                .flatMap(tenant -> buildStoreRequest(availability, tenant))
                .doOnUnsubscribe(() -> onRequestFinished("onAddressClicked"))
                .subscribe(result -> onStoresLoaded(result), err -> onStoreLoadError(err)));
    }

    public void onDeliveryZoneStep() {
        OrderDto dto = new OrderDto(order);
        view.showDeliveryZone(dto);
    }

    @Override
    public void onDateStep() {
        // Orders whose time is not selectable ignore the step. TAKE_OUT shows a menu: index 0 is
        // as soon as possible, then one item per DelayOption, then the other-date item. DINE_IN
        // and DELIVERY open the picker with their own title, and other types show nothing.
        if (!order.isTimeSelectable()) {
            return;
        }
        OrderDto dto = orderModel.getOrder(orderId);
        Analytics.logEvent(AnalyticsEvent.FUNNEL_STEP_DATE);
        OrderDto.OrderType type = dto.orderType;
        if (type == OrderDto.OrderType.TAKE_OUT) {
            dialogItems = new ArrayList<>();
            dialogItems.add(new ContactMenuItem(Application.getInstance().getString(R.string.as_soon_as_possible), p -> onDismissed(p)));
            for (DelayOption delay : DelayOption.values()) {
                // toMinutes truncates, so a delay of 90,000 ms would be labelled as 1 minute.
                int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(delay.getDelayAmountMs());
                dialogItems.add(new ContactMenuItem(Application.getInstance().getResources()
                        .getQuantityString(R.plurals.in_minutes, minutes, Integer.valueOf(minutes)), p -> onDelayPicked(delay, p)));
            }
            dialogItems.add(new ContactMenuItem(Application.getInstance().getString(R.string.other_date), p -> onOtherDateSelected(dto, p)));
            view.showAddons(dialogItems);
        } else if (type == OrderDto.OrderType.DINE_IN) {
            view.showPickupTime(dto.deliveryTime, view.getString(R.string.reservation_time), false);
        } else if (type == OrderDto.OrderType.DELIVERY) {
            view.showPickupTime(dto.deliveryTime, view.getString(R.string.delivery_time), false);
        }
    }

    @Override
    public void onPrintStep() {
        // Shows the stored order's note, which getOrder must find.
        OrderDto orderDto = orderModel.getOrder(orderId);
        view.showPaymentStatus(orderDto.note, true);
    }

    @Override
    public void onCloseStep() {
        view.showPromo();
    }

    public void onDismissRequested() {
        view.showPromo();
    }

    @Override
    public void onCloseRequested() {
        view.showPromo();
    }

    @Override
    public void cancelOrder() {
        // Deletes the stored draft by its id and shows the empty state.
        orderModel.deleteOrder(orderId);
        view.showEmptyState();
    }

    @Override
    public void onOrderStep() {
        if (order == null) {
            return;
        }

        // Clearing the pending listener here means a code submitted later is added to the order
        // itself.
        pendingPromoCodeListener = null;
        if (order.hasItems()) {
            view.showItems(order.getPromoCodes(), true);
        } else {
            view.showClosed();
        }
    }

    @Override
    public void openPromoEditor(AddPromoCodeFragment.PromoCodeListener listener) {
        // The listener stays pending until onPromoCodeSubmitted or onOrderStep.
        this.pendingPromoCodeListener = listener;
        view.showClosed();
    }

    @Override
    public void showErrorMessage(Throwable err) {
        // Unlike handleOrderError, this keeps the draft's items untouched and tolerates a null
        // order when the store is closed.
        if (err instanceof PosErrorContainer) {
            PosErrorContainer error = (PosErrorContainer) err;
            if (error.hasError(ErrorCode.CONTACT_NOT_VERIFIED)) {
                view.finishScreen();
                return;
            } else if (error.hasError(ErrorCode.STORE_CLOSED)) {
                if (order != null) {
                    view.showDelivery(order.store);
                }
                view.showPromo();
                return;
            }
        }
        view.showPromo();
        view.showException(err);
    }

    @Override
    public boolean canSendOrder() {
        // Only unscheduled delivery orders are refused. A scheduled delivery or any takeout or
        // dine-in order passes.
        return order.isScheduled() || order.orderType != OrderDto.OrderType.DELIVERY;
    }

    @Override
    public void onSearchStep() {
        view.showConfirmation();
    }

    @Override
    public void onItemUpdated(OrderItemDto itemDto, Tenant tenant) {
        if (itemDto.canBeUpdated()) {
            // On phones the tenant's settings are copied onto the store. When an order is held,
            // that store object is the held order's own store.
            order().flatMap(store -> {
                if (!DimensionUtils.isTablet()) {
                    store.settings = tenant.settings;
                }
                return MenuModel.getInstance().findMenuItemById(store.id, itemDto.menuItemId)
                        .map(menuItem -> Pair.create(store, menuItem));
            }).subscribe(result -> onItemLoaded(itemDto, result), err -> onErrorLogged(err));
        }
    }

    @Override
    public void onItemNoteClicked(OrderItemDto item) {
        if (item == null) {
            return;
        }
        view.showAddress(item.id, item.note, true);
    }

    /**
     * Waits for the menu update check, whose value is not read, then loads the menu. It emits the
     * ids that applyPromotions reports as unavailable, once, then completes; errors go to the
     * subscriber.
     */
    private Observable<List<String>> fetchAllowedItems(String storeId, String orderId) {
        return Observable.create(sub -> {
            MenuModel.getInstance().isMenuUpdated(storeId).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(updated -> {
                MenuModel.getInstance().getMenu(storeId).subscribe(roots -> {
                    List<String> unavailable = Application.getAppComponent().orderModel().applyPromotions(roots, orderId);
                    sub.onNext(unavailable);
                    sub.onCompleted();
                }, sub::onError);
            }, sub::onError);
        });
    }

    @Override
    public void onNotesEditionDone(String notes, String itemUuid) {
        if (!TextUtils.isEmpty(itemUuid)) { // for single item
            ErrorLogger.logInfo(TAG, "onNotesEditionDone: for item");
            // Edits the stored dto and saves it locally only, so the held order keeps the old note
            // until it is reloaded.
            OrderDto dto = orderModel.getOrder(orderId);
            OrderItemDto item = dto.findItemById(itemUuid);
            if (item == null) {
                ErrorLogger.logWarning(TAG, String.format("can't update note: order item with id %s not found", itemUuid));
            } else {
                item.note = notes;
                orderModel.saveOrder(dto);
                view.closeScreen();
            }
        } else { // for entire order
            ErrorLogger.logInfo(TAG, "onNotesEditionDone: for order");
            order.note = notes;
            OrderDto dto = new OrderDto(order);
            orderModel.saveOrder(dto);
            onOrderEdited(dto);
            view.showSavedOrder(order);
        }
    }

    @Override
    public void onEvent(int event, Object... args) {
        if (event == EventBus.ORDER_UPDATED && args[0] != null) {
            ((OrderDto) args[0]).orderId.equals(orderId);
        }
    }

    @Override
    public Date getReservationDate() {
        // A null delivery time and a missing order both give null.
        return order != null ? order.deliveryTime : null;
    }

    public void loadData() {
        // Only closes the screen; no data is loaded here.
        view.closeScreen();
    }

    @Override
    public void onRefreshRequested() {
        view.refresh();
    }

    @Override
    public void onTipChanged(BigDecimal tip) {
        order.changeFrom = tip;
        OrderDto dto = new OrderDto(order);
        saveOrder(dto);
        onOrderEdited(dto);
        view.showSavedOrder(order);
    }

    @Override
    public void onThirdPartyPointsStep() {
        view.showTitle(order.note);
    }

    @Override
    public String getStoreId() {
        return storeId;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    public void onStoreClicked(Store store) {
        view.showDialog(store.id, store.name);
    }

    @Override
    public void onStoreSelected(Store store) {
        // The dto is always marked as a store change. A different store is sent through saveOrder,
        // which checks out and posts STORE_CHANGED. The same store is saved locally and merged
        // back into the held order.
        boolean storeChanged = !store.id.equals(order.store.id);
        OrderDto dto = new OrderDto(order);
        dto.markStoreChanged();
        if (storeChanged) {
            ErrorLogger.logDebug(TAG,
                    "storeSelectionOnStoreSelected going to update store id from " + order.store.id + " to " + store.id);
            dto.newStoreId = store.id;
            order.store = store;
            saveOrder(dto);
        } else {
            ErrorLogger.logDebug(TAG,
                    "storeSelectionOnStoreSelected selected old store, skip sync, persist locally " + store.id);
            orderModel.saveOrder(dto);
            order.applyOrder(dto);
        }
        view.showSavedOrder(order);
        view.closeScreen();
    }

    @Override
    public void onStepRequested() {
        // Needs both a built order and an order id. A null state from dispatchPaymentAction means
        // a step screen was opened, so nothing more runs. Otherwise the items are checked against
        // the menu and a confirmed primary contact is required. PAY then goes through checkout,
        // and every failure lands in handleOrderError.
        if (order != null && order.orderId != null) {
            OrderDetails.SummaryButtonState state = dispatchPaymentAction(order);
            if (state == null) {
                return;
            }
            view.getDisposables().add(validateOrderItems(order)
                    .flatMap(details -> Application.getAppComponent().profileModel().getProfile(false)
                            .flatMap(profile -> {
                                if (profile.getPrimaryContact() == null || !Boolean.TRUE.equals(profile.getPrimaryContact().isConfirmed)) {
                                    throw new PosException(ErrorCode.CONTACT_NOT_VERIFIED);
                                }
                                return Single.just(details);
                            }))
                    .flatMap(details -> preparePayment(state, details))
                    .subscribe(dto -> onOrderStepAction(state, dto), err -> handleOrderError(err)));
        }
    }

    private Single<OrderDto> preparePayment(OrderDetails.SummaryButtonState state, OrderDetails details) {
        // Builds the dto from the held order. Only PAY calls checkout, here with false; CONFIRM
        // and the delivery minimum state pass the dto through unchanged.
        OrderDto dto = new OrderDto(order);
        if (state == OrderDetails.SummaryButtonState.PAY) {
            return orderModel.checkout(dto, false);
        }
        return Single.just(dto);
    }

    public void onRemoveCard(PaymentInstrument instrument) {
        // The card is removed through the store's payment processor; success clears the draft's
        // instrument in onPaymentCompleted.
        view.dismissDialog();
        order().flatMap(store -> store.getPaymentProcessor().removeCard(instrument, store.id))
                .subscribe(result -> onPaymentCompleted(result), err -> onLoadError(err));
    }

    @Override
    public Single<AddressInfo> locationObservable() {
        CustomerAddress location = Application.getAppComponent().locationProvider().getLastLocation();
        // With no last known location the Single emits null rather than an error.
        if (location == null) {
            return Single.just(null);
        }
        return Single.just(new AddressInfo(location));
    }

    @Override
    public Single<Map<String, List<CategoryItem>>> getFloorPlanSource() {
        if (order == null) {
            return Single.just(null);
        }
        // end of the reservation window
        Date date = order.deliveryTime != null ? new Date(order.deliveryTime.getTime() + order.store.getReservationDuration()) : null;
        return orderModel.groupItemsByCategory(order.store.id, null, order.deliveryTime, date);
    }

    @Override
    public Single<List<PaymentInstrument>> getInstrumentsStream() {
        // Uses the held order's store, or the stored order's store, and adds its payment options
        // and saved cards.
        return order().flatMap(store -> loadPaymentOptions(store));
    }

    @Override
    public Single<List<OrderItem>> loadFreeItems(String storeId) {
        return orderModel.getAvailableFreeItems(orderId, storeId);
    }

    @Override
    public Single<List<Floorplan>> getTablesSource() {
        return order().map(store -> store.floorAreas);
    }

    @Override
    public Single<? extends OrderUiState> loadOrderObservable() {
        // With a held order, the draft is checked out and merged back through submitOrder. Without
        // one, the remote order is wrapped, and errors turn into a null state through
        // onErrorState.
        if (order != null) {
            return orderModel.checkout(orderId).map(dto -> submitOrder(dto));
        }
        return orderModel.getRemoteOrder(orderId).map(OrderDetails::new).onErrorReturn(this::onErrorState);
    }

    @Override
    public Single<OrderDetails> loadCurrentOrder() {
        // Whether the stored store is outdated decides the source: true takes reloadOrder, false
        // takes loadOrderObservable. pickOrderSource unboxes the Boolean, so null would throw
        // NullPointerException.
        // A draft the server has not priced yet (the menu's cart) is reloaded too. Otherwise an order
        // already held stays: back from a step, the stored draft may still lack the step's choice.
        return orderModel.loadOrderObservable(orderId).map(dto -> dto.store.isOutdated() || dto.amount == null)
                .flatMap(reload -> !reload && order != null ? Single.just(order) : pickOrderSource(reload).flatMap(dto -> prepareOrderUpdate(dto)));
    }

    private Single<CustomerProfile> loadProfile() {
        return Application.getAppComponent().profileModel().getProfile(true);
    }

    /**
     * A DELIVERY time earlier than the order model's calendar time is cleared, unless the store
     * sets keepScheduledTime; other types keep theirs. Example: a delivery due at 12:00, loaded at
     * 12:30, comes back with no delivery time.
     */
    private OrderDetails normalizeDeliveryDate(OrderDetails vo) {
        Calendar calendar = Application.getAppComponent().orderModel().getCalendar();
        if (vo.orderType == OrderDto.OrderType.DELIVERY && vo.deliveryTime != null
                && vo.deliveryTime.before(calendar.getTime()) && !vo.store.keepScheduledTime) {
            // reset old time for delivery
            vo.deliveryTime = null;
        }
        return vo;
    }

    private Single<OrderDetails> validateOrderItems(final OrderDetails order) {
        // Fails with OrderItemsInvalidException listing the ids that applyPromotions reports as
        // unavailable against the store's current menu. An empty list passes the order on
        // unchanged.
        return MenuModel.getInstance().getMenu(order.store.id).flatMap(roots -> {
            List<String> unavailable = Application.getAppComponent().orderModel().applyPromotions(roots, order.orderId);
            if (unavailable.isEmpty()) {
                return Single.just(order);
            }
            return Single.error(new OrderItemsInvalidException(unavailable));
        });
    }

    @Override
    public void addItemToOrder(MenuItemModel updatedItem, BigDecimal weight, CartRequest request,
                               String weightUnit, String uuid) {
        // The stored order may be missing; then no existing item is found and the note starts as
        // null.
        OrderDto orderDto = Application.getAppComponent().orderModel().getOrder(orderId);
        OrderItemDto existingItem = null;
        if (orderDto != null) {
            existingItem = orderDto.findItemById(uuid);
        }
        OrderItemDto orderItem = JsonUtils.getGson().fromJson(request.itemJson, OrderItemDto.class);
        orderItem.id = uuid;
        orderItem.menuItemId = updatedItem.id;

        // The note is kept from an item already stored under the same uuid. The comment is
        // replaced only when the request has a non-empty one, so otherwise the value parsed from
        // request.itemJson stays.
        orderItem.note = existingItem != null ? existingItem.note : null;
        // A quantity of 0 is stored as 1. The prices below are per unit and are not multiplied by
        // quantity.
        orderItem.quantity = updatedItem.quantity == 0 ? 1 : updatedItem.quantity;
        // For a measurable item the unit price is price times weight. Example: price 10.00 and
        // weight 0.5 give 5.00, and modifiers of 1.00 make the total and subtotal 6.00.
        BigDecimal unitPrice = updatedItem.measurable ? updatedItem.price.multiply(weight) : updatedItem.price;
        orderItem.unitPrice = unitPrice;
        BigDecimal totalPrice = unitPrice.add(request.modifiersPrice);
        orderItem.totalPrice = totalPrice;
        orderItem.editable = !updatedItem.isSimple();
        orderItem.subtotal = orderItem.totalPrice;
        orderItem.name = updatedItem.name;

        if (updatedItem.measurable) {
            orderItem.weight = weight;
            // Measurable items get the unit appended to the stored name, for example "Cheese kg".
            orderItem.name += " " + weightUnit;  // add units after name in order
        }

        if (!TextUtils.isEmpty(request.comment)) {
            orderItem.comment = request.comment;
        }
        orderItem.categoryName = updatedItem.categoryId;

        Application.getAppComponent().orderModel().updateItem(orderItem, orderId);
        view.closeScreen();
    }

    private Single<Store> order() {
        // Returns the held order's store, or the store of the stored order when none is held yet.
        if (order == null) {
            return orderModel.loadOrderObservable(orderId).map(dto -> dto.store);
        }
        return Single.just(order.store);
    }

    @Override
    public void onFloorPlanSelected(Floorplan table, Table tableInfo) {
        // Only the table is stored on the order, and the order is synced through saveOrder.
        order.table = tableInfo;
        OrderDto dto = new OrderDto(order);
        view.showSavedOrder(order);
        saveOrder(dto);
        view.closeScreen();
    }

    @Override
    public DialogInterface.OnClickListener getOnClickListener() {
        // Each click resolves against whatever dialogItems holds at click time.
        return (dialog, which) -> onDialogItemClicked(dialog, which);
    }

    private OrderDetails createOrderFromSource(OrderDto dto, CustomerProfile profile, Store store, String promoCode) {
        OrderDetails vo = Application.getAppComponent().orderMapper().applyPaymentDetails(dto,
                profile, store, promoCode);

        // Besides building the order, this captures the profile's addresses and customer id for
        // the address and points steps.
        addresses = profile.getAddressItems();
        customerId = profile.customerId;

        if (addresses == null) {
            addresses = new ArrayList<>();
        }
        return vo;
    }

    /** An order without items: the screen falls back to the cart, which shows it is empty. */
    @Override
    public void onOrderEmpty() {
        view.showEmptyState();
    }

    /** Payment of a draft runs on the payment screen, never from here. */
    @Override
    public boolean isPaymentInProgress() {
        return false;
    }

    // The read-only order's actions (OrderPresenter); an editable draft offers none of them.

    @Override
    public void onRetry() {
    }

    @Override
    public void onEventReceived(OrderDetails model) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public Boolean isPaid() {
        return false;
    }

    @Override
    public void onPaymentSelected() {
    }

    @Override
    public void showOrderAmount() {
    }

    @Override
    public void onItemRemoved(OrderItemDto item) {
    }

    @Override
    public void showOrderPayment() {
    }

    @Override
    public void onPaymentChosen(PaymentInstrument instrument) {
    }

    @Override
    public void onLocationSelected(AddressInfo address) {
    }
}
