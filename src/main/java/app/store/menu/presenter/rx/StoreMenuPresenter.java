/*
 * Drives the store menu screen: it works out which store to show, loads that store, and turns
 * item, category and tab actions into calls on the MenuView and changes to the current draft
 * order. loadStore must succeed first, or restoreState must supply a snapshot with a store,
 * because most item and cart methods read the store's currency, payment and opening data from the
 * shared MenuState. Cart changes go through the app's order model and then refresh the cart
 * summary, the item count and the progress view, in that order. attach registers for order updates
 * so a draft saved elsewhere rebuilds the state.
 */
package app.store.menu.presenter.rx;

import android.text.TextUtils;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.main.errors.StoreNotFoundException;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.OrderDto.OrderType;
import com.mirotra.customer.core.order.network.dto.OrderDto.PaymentType;
import com.mirotra.customer.core.order.network.dto.OrderItemDto;
import com.mirotra.customer.core.order.network.response.TypeResponse;
import com.mirotra.customer.core.store.network.dto.MenuCategory;
import com.mirotra.customer.core.store.network.dto.MenuItemDto;
import com.mirotra.customer.core.store.network.dto.Store;

import app.common.analytics.Analytics;
import app.ui.picker.EditTimeFragment;
import app.common.util.StringUtils;
import app.network.ErrorLogger;
import app.network.EventBus;
import app.payment.details.PaymentInstrument;
import app.order.model.OrderModel;
import app.store.repository.MenuModel;
import app.customer.android.core.store.data.MenuSnapshot;
import app.menu.view.MenuView;
import app.store.model.CartRequest;
import app.client.core.main.store.model.CartSummary;
import app.store.model.MenuItemModel;
import app.menu.item.ModifierListItem;

import rx.Single;
import rx.functions.Action2;
import rx.functions.Action3;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class StoreMenuPresenter implements EventBus.Listener, EditTimeFragment.TimeSelectListener {
    private static final String TAG = "StoreMenuPresenter";

    private final MenuView view;
    /**
     * Groups what restoreState and getDataSnapshot carry across screens; it is only ever replaced
     * by a new object, never set to null.
     */
    private MenuState menuState = new MenuState();
    /**
     * Set by setStore and filterStores; read by syncStoreId and getCurrentStoreId.
     */
    private MenuCategory selectedCategory = null;
    private List<String> tabs;
    private int selectedTab;
    private int currentPage;
    private rx.functions.Action0 onTabSelected;

    /**
     * The chosen date is keyed by store id in MenuModel; addToOrder reads it back as the delivery
     * time and as the time used to pick the store's order type.
     */
    @Override
    public void onTimeSelected(Date date) {
        MenuModel.getInstance().setFutureMenuDate(menuState.storeId, date);
        view.onOrderTimeChanged();
    }

    /**
     * loaded records that the preferred settings request finished for this state; state is the
     * order type from that response, which addToOrder prefers over the store's own type. The
     * snapshot constructor leaves both unset, so after a restore the request runs again when the
     * user is logged in.
     */
    private static class MenuState {
        private String storeId;
        private String selectedStore;
        private boolean loaded;
        private Store storeInfo;
        private OrderType state;

        public MenuState() {
        }

        public MenuState(MenuSnapshot dataSnapshot) {
            this.storeId = dataSnapshot.getStoreId();
            this.selectedStore = dataSnapshot.getSelectedStore();
            this.storeInfo = dataSnapshot.getStore();
        }
    }

    public StoreMenuPresenter(MenuView view, String storeId) {
        this.menuState.storeId = storeId;
        this.view = view;
    }

    /**
     * Chains store id resolution, the one-time settings request and the repository load. An error
     * in resolution, such as StoreNotFoundException, or in the load ends the Single with that
     * error, while a failed settings request is absorbed by StoreIdErrorHandler. On success the
     * store is kept and the cart summary refreshed.
     */
    public Single<Store> loadStore(final boolean orderNotPartner) {
        return fetchStoreId()
                .flatMap(this::fetchRemoteMenu)
                .flatMap(storeId1 -> Application.getAppComponent().storeRepository().loadStore(storeId1, orderNotPartner))
                .doOnSuccess(this::onStoreLoaded);
    }

    private String handleResponse(String id, TypeResponse response) {
        menuState.loaded = true;
        // Without a body the type stays null, so addToOrder falls back to the store's order type
        // for the chosen time.
        menuState.state = response.data != null ? ((TypeResponse.TypeBody) response.data).type : null;
        return id;
    }

    public String onTypeResponse(String id, TypeResponse response) {
        handleResponse(id, response);
        return id;
    }

    /**
     * The id is written back after resolution, so every later call returns it whatever value is
     * observed then.
     */
    public Single<String> fetchStoreId() {
        return Application.getAppComponent().serviceTenantProvider().observeSelectedStoreId()
                .map(this::resolveStoreId)
                .doOnSuccess(this::setStoreIdState);
    }

    /**
     * The input is the value emitted by observeSelectedStoreId. A store id passed to the
     * constructor or resolved earlier wins; otherwise the most recent draft for that value
     * supplies the store, and without a draft the value itself is used, so an emission of S1 with
     * no draft resolves to S1.
     */
    private String resolveStoreId(String supportedOrderTypes) {
        if (!TextUtils.isEmpty(menuState.storeId)) {
            return menuState.storeId;
        }

        boolean skipSubmitted = TextUtils.isEmpty(supportedOrderTypes);

        OrderDto recentDraft = Application.getAppComponent().orderModel().findRecentDraft(supportedOrderTypes, skipSubmitted);
        String storeId = recentDraft != null ? recentDraft.getStoreId() : supportedOrderTypes;

        // Throwing inside map turns into an error of the Single returned by fetchStoreId.
        if (TextUtils.isEmpty(storeId)) {
            throw new StoreNotFoundException();
        }

        ErrorLogger.logDebug(TAG, "Calculated storeId " + storeId);
        return storeId;
    }

    private Single<String> fetchRemoteMenu(String storeId) {
        // The request runs at most once per state and only while logged in; once handleResponse
        // sets loaded, later loads pass the id straight through.
        if (!this.menuState.loaded && Auth.isLoggedIn()) {
            return Application.getAppComponent().serviceOrder()
                    .getPreferredOrderSettings2(storeId)
                    .toSingle()
                    .map(new MenuResponseHandler(this, storeId))
                    .onErrorReturn(new StoreIdErrorHandler(storeId));
        }
        return Single.just(storeId);
    }

    private void onStoreLoaded(Store info) {
        menuState.storeInfo = info;
        refreshCartState();
    }

    private void setStoreIdState(String id) {
        menuState.storeId = id;
    }

    public void syncOrder() {
        // Needs storeInfo, like every method here that reads store name, currency or payment data.
        view.showPromoBanner(this.menuState.storeId, this.menuState.storeInfo.name);
    }

    public void addItemToCart(MenuItemModel item, BigDecimal price, String unitDescription) {
        // Simple items go straight into the draft with price as the edited amount; other items are
        // handed to the view's showPromoPrice with the store currency instead of being added.
        if (item.isSimple()) {
            addToOrder(item, price, null, unitDescription);
        } else {
            view.showPromoPrice(new MenuItemDto(item), price, this.menuState.storeInfo.currency);
        }
    }

    public void clearItem(MenuItemModel item) {
        view.showItems(item, this.menuState.storeInfo.currency);
    }

    public void removeItem(MenuItemModel item, BigDecimal price) {
        view.showPriceItem(item, price, this.menuState.storeInfo.currency);
    }

    public void setStore(MenuCategory category) {
        // Only a category with children becomes the remembered selection, so showing a leaf
        // category leaves what filterStores narrows to unchanged.
        if (!StringUtils.isEmpty(category.children)) {
            menuState.selectedStore = category.id;
        }
        this.selectedCategory = category;
        view.showMenuCategory(category);
    }

    public void onItemSelected(MenuItemModel item) {
        // Measurable items go to the view to pick an amount; simple ones are added with their
        // weight as the edited amount; the rest go through addItemToOrder.
        if (item.measurable) {
            clearItem(item);
        } else {
            if (item.isSimple()) {
                addToOrder(item, item.weight, null, null);
            } else {
                addItemToOrder(new MenuItemDto(item), item.weight);
            }
        }
    }

    public void placeOrder(MenuItemDto item) {
        Analytics.logItemView(item, this.menuState.storeInfo.currency.name);
        view.showStoreDetails(item, this.menuState.storeInfo);
    }

    public void showPayment(ModifierListItem item, Action2<Boolean, Action3<Integer, Boolean, Boolean>> paymentCallback, boolean usePreviousPayment) {
        if (item == null) {
            return;
        }
        this.view.updateModifierItem(item, paymentCallback, this.menuState.storeInfo, usePreviousPayment);
    }

    public void attach() {
        this.view.showMessage(this.menuState.storeId);
        // Lets onEvent rebuild the state when the draft for this store is saved.
        EventBus.getInstance().register(this, EventBus.ORDER_UPDATED);
    }

    public void notifyChanged() {
        view.hideProgress();
    }

    public void addItemToOrder(MenuItemDto selectedItem, BigDecimal editedPrice) {
        this.view.showPromoPrice(selectedItem, editedPrice, this.menuState.storeInfo.currency);
    }

    public void refreshCartState() {
        // Before a store is loaded the summary reports it as open; the count is the draft's total
        // quantity, or 0 without a draft.
        OrderDto order = Application.getAppComponent().orderModel().findRecentDraft(menuState.storeId, true);
        boolean isStoreLoaded = menuState != null && menuState.storeInfo != null;
        boolean isStoreOpened = true;

        if (isStoreLoaded) {
            isStoreOpened = menuState.storeInfo.isOpen();
        }

        view.showModifierList(new CartSummary(isStoreOpened, order != null ? order.getTotalQuantity() : 0));
    }

    public void updateItemCount(String itemId) {
        // A weighed line shows 0 and an unweighed line of 3 shows 3; a missing line shows 0, and
        // without a draft the view is not updated at all.
        OrderDto order = Application.getAppComponent().orderModel().findRecentDraft(menuState.storeId, true);
        if (order != null) {
            OrderItemDto orderItem = order.findItem(itemId);
            int itemCount = 0;
            if (orderItem != null) {
                if (orderItem.weight == null || orderItem.weight.compareTo(BigDecimal.ZERO) <= 0) {
                    itemCount = orderItem.quantity;
                }
            }
            view.setItemCount(itemCount);
        }
    }

    public void decrementItem(final MenuItemModel menuItem) {
        // Takes one unit off the draft line for this item and drops the line once it reaches zero.
        // Saving comes before refreshCartState and updateItemCount so both read the new quantity.
        OrderDto order = Application.getAppComponent().orderModel().findRecentDraft(menuState.storeId, true);
        if (order != null) {
            OrderItemDto orderItem = order.findItem(menuItem.id);
            orderItem.quantity -= 1;
            if (orderItem.quantity <= 0) {
                order.orderItems.remove(orderItem);
            }

            Analytics.logCartChange(orderItem, menuState.storeInfo.currency.name);
            // The removed line is not priced yet: the order screen asks the server again.
            order.amount = null;
            Application.getAppComponent().orderModel().saveOrder(order);
            refreshCartState();
            updateItemCount(orderItem.itemId);
            notifyChanged();
        }
    }

    public void restoreState(MenuSnapshot dataSnapshot) {
        // A null snapshot keeps the current state; otherwise the whole state is replaced, which
        // also clears loaded and the server order type.
        if (dataSnapshot != null) {
            menuState = new MenuState(dataSnapshot);
        }
    }

    public void setDiningOption(String selectedOption) {
        view.showStoreName(selectedOption);
    }

    public void requestCallback(String action, rx.functions.Action0 arg) {
        view.showConfirmDialog(action, arg);
    }

    public void refreshTitle() {
        view.showTitle(menuState.storeId);
    }

    public boolean isStoreOpen() {
        return menuState.storeInfo.isOpen();
    }

    public void addToOrder(MenuItemModel item, BigDecimal editedPrice, CartRequest modifierRequest, String unit) {
        // Builds a one-line order for the current store and merges it into the draft through the
        // order model; the store must already be loaded.
        OrderDto order = new OrderDto();
        order.store = menuState.storeInfo;

        // Stores that accept mobile payment get a placeholder instrument and paymentType follows
        // it; other stores get UNKNOWN.
        if (menuState.storeInfo.supportsPaymentType(PaymentType.MOBILE)) {
            PaymentInstrument instrument = PaymentInstrument.createPlaceholder(PaymentType.MOBILE, menuState.storeInfo.paymentGateway);
            order.paymentInstrument = instrument;
        }

        order.paymentType = order.paymentInstrument != null ? order.paymentInstrument.paymentType : PaymentType.UNKNOWN;
        Date orderTime = MenuModel.getInstance().getFutureMenuDate(menuState.storeId);
        // The type from the settings response wins; otherwise the store derives the type from the
        // chosen time.
        order.orderType = menuState.state != null ? menuState.state : menuState.storeInfo.getOrderType(orderTime);
        order.deliveryTime = orderTime;
        if (menuState.storeInfo.flagOrders) {
            order.orderFlag = 1;
        }

        OrderItemDto orderItemDto;
        if (modifierRequest != null) {
            // With modifiers, the line starts from modifierRequest.itemJson, and the fields set
            // below override its ids, quantity, prices and name.
            orderItemDto = JsonUtils.getGson().fromJson(modifierRequest.itemJson, OrderItemDto.class);
        } else {
            orderItemDto = new OrderItemDto();
        }
        orderItemDto.itemId = orderItemDto.menuItemId = item.id;
        orderItemDto.quantity = item.quantity == 0 ? 1 : item.quantity;
        // Measurable items are priced by amount: price 4.00 with amount 0.5 gives base 2.00, and
        // modifiers worth 0.75 make price, total and original price 2.75. For other items the
        // edited amount is ignored.
        orderItemDto.basePrice = item.measurable ? item.price.multiply(editedPrice) : item.price;
        orderItemDto.price = orderItemDto.totalPrice = orderItemDto.originalPrice = orderItemDto.basePrice.add(modifierRequest != null ? modifierRequest.modifiersPrice : BigDecimal.ZERO);
        orderItemDto.editable = !item.isSimple();
        orderItemDto.name = item.name;
        // The amount becomes the line's weight and the unit is appended to the name, so Cheese
        // with kg becomes Cheese kg; updateItemCount then shows 0 for this line.
        if (item.measurable) {
            orderItemDto.weight = editedPrice;
            orderItemDto.name += " " + unit;
        }

        // A non-empty modifier comment takes precedence over the item's own comment.
        if (modifierRequest != null && !TextUtils.isEmpty(modifierRequest.comment)) {
            orderItemDto.comment = modifierRequest.comment;
        } else if (!TextUtils.isEmpty(item.comment)) {
            orderItemDto.comment = item.comment;
        }

        orderItemDto.details = item.details;
        orderItemDto.extraInfo = item.extraInfo;
        orderItemDto.extraData = item.extraData;

        order.orderItems = new ArrayList<>();
        order.orderItems.add(orderItemDto);
        Analytics.logCartChange(orderItemDto, menuState.storeInfo.currency.name);

        // Merging comes first because the summary and the count read the draft back from the order
        // model.
        Application.getAppComponent().orderModel().mergeOrder(order);
        refreshCartState();
        updateItemCount(orderItemDto.itemId);
        notifyChanged();
    }

    public CartSummary getCartSummary() {
        // An empty or missing draft yields CartSummary(false); otherwise the open flag comes from
        // the draft's own store, not from the loaded one.
        OrderDto order = Application.getAppComponent().orderModel().findRecentDraft(menuState.storeId, true);

        if (order != null && order.getItemsCount() > 0) {
            return new CartSummary(order.store.isOpen(), order.getTotalQuantity());
        } else {
            return new CartSummary(false);
        }
    }

    public String getSelectedStoreId() {
        return menuState.selectedStore;
    }

    public List<MenuCategory> filterStores(List<MenuCategory> stores) {
        // Without a remembered selection the input is returned as is. Otherwise the id is searched
        // in the flattened tree, so nested categories are found, and its children are returned; an
        // id no longer present falls back to the full list and clears selectedCategory.
        List<MenuCategory> allStores = MenuCategory.flatten(stores);
        if (getSelectedStoreId() == null) {
            return stores;
        }

        MenuCategory category = MenuCategory.findById(allStores, getSelectedStoreId());
        selectedCategory = category;
        return category != null ? category.children : stores;
    }

    public String getCurrentStoreId() {
        return selectedCategory != null ? selectedCategory.name : "";
    }

    public MenuSnapshot getDataSnapshot() {
        return new MenuSnapshot(menuState.storeInfo, menuState.storeId, menuState.selectedStore);
    }

    public boolean canAddItem(MenuItemModel item) {
        // Without a draft, only limited-stock items are checked against the requested quantity.
        // With a draft, the limited-stock flag is not consulted: the request plus what the draft
        // already holds must fit the stock, so stock 5 with 3 in the draft allows 2 but not 3, and
        // an item absent from the draft is allowed.
        OrderModel orderModel = Application.getAppComponent().orderModel();
        OrderDto orderDto = orderModel.findRecentDraft(menuState.storeId, true);
        if (orderDto == null) {
            return !(item.isLimitedStock() && item.quantity > item.getStockQuantity());
        } else {
            Map<String, Integer> stockLevel = orderDto.getItemCounts(orderDto.orderItems);
            if (!stockLevel.containsKey(item.id)
                    || stockLevel.get(item.id) + item.quantity <= item.getStockQuantity()) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onEvent(int enumIndex, Object... arg) {
        // arg[0] is the saved order and arg[1] its store id; updates for other stores are ignored.
        // The rebuilt state drops the selected category id and the loaded flag before the view
        // reloads.
        if (enumIndex == EventBus.ORDER_UPDATED) {
            if (arg[1] != null && arg[1].equals(menuState.storeId)) {
                OrderDto orderDto = (OrderDto) arg[0];
                restoreState(new MenuSnapshot(orderDto.store, orderDto.getStoreId(), null));
                view.onMenuInvalidated();
            }
        }
    }

    public void syncStoreId() {
        // Moves the remembered selection one level up, to the parent of the shown category, or
        // clears it when no category is shown.
        this.menuState.selectedStore = selectedCategory != null ? selectedCategory.parentId : null;
    }


    /** The store's menu tabs, or null until setupTabs. */
    public List<String> getTabs() {
        return tabs;
    }

    /** Keeps the store's menu tabs; onTabSelected runs whenever a tab is selected. */
    public void setupTabs(List<String> menuTabs, rx.functions.Action0 onTabSelected) {
        this.tabs = menuTabs != null ? menuTabs : new ArrayList<>();
        this.onTabSelected = onTabSelected;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void selectTab(int position) {
        // The callback runs after the position is stored, so it can read getSelectedTab.
        selectedTab = position;
        if (onTabSelected != null) {
            onTabSelected.call();
        }
    }

    /** Shows the selected tab again from its first page. */
    public void refreshTab() {
        currentPage = 0;
    }

    public void setCurrentPage(int page) {
        currentPage = page;
    }

    /**
     * Forgets the draft's lines that the menu no longer offers, once the screen has reported them.
     */
    public void removeUnavailableItems() {
        OrderModel orderModel = Application.getAppComponent().orderModel();
        OrderDto order = orderModel.findRecentDraft(menuState.storeId, true);
        if (order != null && order.unavailableOrderItems != null) {
            order.unavailableOrderItems.clear();
            orderModel.saveOrder(order);
        }
        // Runs even when there is no draft or nothing to clear.
        refreshCartState();
    }

    public void setSelectedTab(int position) {
        // Only scrolls the view; unlike selectTab, selectedTab keeps its value and no callback
        // runs.
        view.scrollToPosition(position);
    }
}
