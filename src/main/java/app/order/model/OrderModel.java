/*
 * Keeps a local cache of orders keyed by order id and keeps it in step with the remote order
 * service through RxJava Singles. Draft orders are built and edited locally (merge, item updates,
 * menu re-pricing in applyPromotions). They are then sent through checkout, whose server result is
 * applied back onto the cached object with applySync or applyDetail. After a sync, an order whose
 * status is no longer DRAFT is dropped from the cache, so the cache mostly holds drafts.
 * findRecentDraft picks the newest cached order for a store and evicts any older than one day.
 * buildStockMessage turns inventory errors from checkout into user-facing text.
 */
package app.order.model;

import android.text.TextUtils;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.base.errors.PosException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.errors.UserCancelRetryAction;
import com.mirotra.customer.core.common.network.ApiCall;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.common.network.errors.ErrorCode;
import com.mirotra.customer.core.common.network.errors.ErrorDetail;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.network.dto.CategoryItem;
import com.mirotra.customer.core.order.network.dto.OrderDetailsDto;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.OrderItem;
import com.mirotra.customer.core.order.network.dto.OrderItemDto;
import com.mirotra.customer.core.order.network.dto.OrderModifierStore;
import com.mirotra.customer.core.order.network.dto.OrderSyncResult;
import com.mirotra.customer.core.order.network.dto.UnavailableItemError;
import com.mirotra.customer.core.order.network.dto.UnavailableModifierError;
import com.mirotra.customer.core.order.network.dto.UnavailableOrderItem;
import com.mirotra.customer.core.order.network.dto.UpdatePaymentPropertiesRequest;
import com.mirotra.customer.core.store.network.dto.MenuCategory;
import com.mirotra.customer.core.store.network.dto.MenuItemDto;
import com.mirotra.customer.core.store.network.dto.ModifierChoice;
import com.mirotra.customer.core.store.network.dto.ModifierDto;
import com.mirotra.customer.core.store.network.dto.ModifierGroupDto;
import com.mirotra.customer.core.store.network.response.ItemsResponse;
import com.mirotra.customer.core.store.network.response.AvailableFreeItemsResponse;
import com.yumasoft.ypos.aist.customer.R;

import app.core.result.PaymentResult;
import app.common.analytics.Analytics;
import app.storage.BaseStorage;
import app.client.shared.core.data.api.ApiProvider;
import app.common.util.StringUtils;
import app.client.core.base.common.retry.RetryHelper;
import app.network.AddressFormatter;
import app.network.ErrorLogger;
import app.network.EventBus;
import history.loader.OrderListLoader;
import history.model.HistoryResponse;
import app.payment.details.PaymentInstrument;
import app.vending.CartCalculator;
import app.store.repository.MenuModel;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class OrderModel {

    /**
     * One day in milliseconds (24 × 60 × 60 × 1000 = 86,400,000). findRecentDraft uses it as the
     * age cutoff for cached drafts.
     */
    private static final long DAY_MILLIS = 86400000;
    private static final String TAG = "OrderModel";

    /**
     * Single local store of orders keyed by order id. Every read and write in this class goes
     * through it, and sync handlers remove entries once an order leaves DRAFT status.
     */
    private final BaseStorage<OrderDto> orderCache = new OrderStorage();

    public void clearCache() {
        orderCache.getAll().clear();
    }

    /**
     * Drops all lines of a cached order and saves it back. Does nothing when the id is not cached.
     */
    public void clearItems(String orderId) {
        OrderDto o = getOrder(orderId);
        if (o != null) {
            o.orderItems = null;
            saveOrder(o);
        }
    }

    /**
     * Looks up the cached order by the incoming id, then falls back to the newest draft of the
     * same store with strict search, so an empty store id finds nothing. With no match, the
     * incoming order is stored as is. Otherwise its lines are merged into the found order, and
     * that order is saved under its own id, not the incoming one.
     */
    public void mergeOrder(OrderDto orderDto) {
        OrderDto o = getOrder(orderDto.orderId);
        if (o == null) {
            o = findRecentDraft(orderDto.getStoreId(), true);
        }
        if (o == null) {
            saveOrder(orderDto); //no order in the storage to merge with just output given order
        } else {
            saveOrder(mergeOrderItems(orderDto, o));
        }
    }

    /**
     * The server call is subscribed at once, not when the caller subscribes; the BehaviorSubject
     * carries its outcome. On success, finishDelete removes the cache entry and emits one value.
     * On failure, the error is logged and forwarded, and the cache is left untouched.
     */
    public Observable<String> deleteOrderRemote(String orderId) {
        final BehaviorSubject<String> s = BehaviorSubject.create();
        Application.getAppComponent().serviceOrder().cancelOrder2(orderId).subscribe(
                res -> OrderModel.this.finishDelete(orderId, s, res),
                e -> {
                    ErrorLogger.logError(e.getLocalizedMessage());
                    s.onError(e);
                }
        );
        return s;
    }

    /**
     * Local removal only; the server is not told.
     */
    public void deleteOrder(String orderId) {
        orderCache.remove(orderId);
    }

    /**
     * An empty id fails at once. With clearCache the cached entry is removed first, which forces
     * the detail-download branch. A cached DRAFT asks for the sync state and applies it to that
     * same cached object through applyCheckout, which drops it from the cache if it is no longer a
     * draft. Any other case downloads full details into a new OrderDto that is not stored.
     */
    public Single<OrderDto> downloadForPayment(final String id, boolean clearCache) {
        if (TextUtils.isEmpty(id)) {
            return Single.error(new IllegalArgumentException("Trying to download order for payment without ID"));
        }
        if (clearCache) {
            orderCache.remove(id);
        }
        final OrderDto o = orderCache.get(id);

        if (o != null && o.orderStatus == OrderDto.OrderStatus.DRAFT) {
            return ApiCall.execute(() -> ApiProvider.getOrderApi().getSyncResponse(id, Auth.getTicket(), id))
                    .map(res -> OrderModel.this.applyCheckout(o, id, res)
            );
        } else {
            return ApiCall.execute(() -> ApiProvider.getOrderApi().getOrderById(id, Auth.getTicket(), id))
                    .map(res -> {
                        OrderDto oR = new OrderDto(id);
                        oR.applyDetail(res.data);
                        return oR;
                    });
        }
    }

    /**
     * Without an id, returns the newest draft for the store directly, which may be a null value.
     * With an id, reads the cache, and a miss falls back to findRecentDraft with the same store
     * and strictness.
     */
    public Single<OrderDto> findOrder(String orderId, final String storeId, final boolean strictSearch) {
        if (TextUtils.isEmpty(orderId)) {
            return Single.just(findRecentDraft(storeId, strictSearch));
        } else {
            return loadOrderObservable(orderId)
                    .map(order -> OrderModel.this.findDraftOrCreate(orderId, storeId, strictSearch, order)
                    );
        }
    }

    /**
     * Returns the client call that will return the available free items
     */
    public Single<List<OrderItem>> getAvailableFreeItems(String orderId, String storeId) {
        // Null arguments are reported through the Single rather than thrown; empty strings pass
        // through to the service.
        if (orderId == null) {
            return Single.error(new NullPointerException("getAvailableFreeItems: orderId is null"));
        } else if (storeId == null) {
            return Single.error(new NullPointerException("getAvailableFreeItems: storeId is null"));
        }

        // The response data is cast to AvailableFreeItemsResponse, and only its item list is
        // emitted.
        return Application.getAppComponent().serviceOrder().getAvailableFreeItems2(orderId, storeId)
            .map(freeItemsRes ->  ((AvailableFreeItemsResponse) freeItemsRes.data).items);
    }

    /**
     * Returns the server's detail object without touching the cache.
     */
    public Single<OrderDetailsDto> getRemoteOrder(String orderId) {
        return ApiCall.execute(() -> ApiProvider.getOrderApi().getOrderById(orderId, Auth.getTicket(), orderId))
            .map(orderRes -> orderRes.data);
    }

    /**
     * One page of the order history straight from the server. Nothing is cached.
     */
    public Single<List<OrderDto>> getOrderPage(Integer offset, Integer count) {
        return ApiCall.execute(() -> ApiProvider.getOrderApi().getOrders(offset, count, Auth.getTicket()))
                .map(res -> res.data.results);
    }

    public Calendar getCalendar() {
        return Calendar.getInstance();
    }

    /**
     * fromCallable defers the cache read until subscription. A miss reaches downstream operators
     * as a null value, which findDraftOrCreate and checkout handle.
     */
    public Single<OrderDto> loadOrderObservable(final String id) {
        return Single.fromCallable(() -> OrderModel.this.loadOrder(id)
        );
    }

    private OrderDto loadOrder(String id) throws Exception {
        return orderCache.get(id);
    }

    public OrderDto getOrder(String oId) {
        return orderCache.get(oId);
    }

    /**
     * Re-sends the cached order through checkout without retry or restore. A missing order becomes
     * a null-order error from checkout. synchronized covers only building the chain, not running
     * it.
     */
    public synchronized Single<OrderDto> reloadOrder(String orderId) {
        return loadOrderObservable(orderId).flatMap(
                OrderModel.this::checkoutDraft
        );
    }

    /**
     * Precondition: the order must be cached, because the result of getOrder is dereferenced
     * directly. The matching line, compared by case-insensitive id, is removed and the new one
     * appended, so the replaced line moves to the end. With no match, the order is saved
     * unchanged.
     */
    public void updateItem(OrderItemDto it, String orderId) {
        OrderDto o = getOrder(orderId);
        if (o.orderItems != null) {
            Iterator<OrderItemDto> itemsIterator = o.orderItems.iterator();
            while (itemsIterator.hasNext()) {
                OrderItemDto i = itemsIterator.next();
                if (i.id.equalsIgnoreCase(it.id)) {
                    o.orderItems.remove(i);
                    o.orderItems.add(it);
                    // Leaving the loop right after changing the list is required; another iterator
                    // step on the modified list would throw ConcurrentModificationException.
                    break;
                }
            }
        }

        saveOrder(o);
    }

    /**
     * Updates only payment properties for an already existing order.
     * @param orderId An id of an already existing order
     * @param paymentInstrument Payment instrument for the order
     * @param changeFrom The change from field of the order
     * @param tip The tip amount
     * @return Returns a single emitting the updated order
     */
    public Single<OrderDto> updatePaymentProperties2(String orderId, PaymentInstrument paymentInstrument, BigDecimal changeFrom, BigDecimal tip) {
        if (TextUtils.isEmpty(orderId)) {
            return Single.error(new IllegalArgumentException("Trying to update order payment properties without ID"));
        }

        // A null instrument sends a null payment type to the server.
        OrderDto.PaymentType paymentType = null;
        if (paymentInstrument != null) {
            paymentType = paymentInstrument.paymentType;
        }

        // A missing tip is sent as zero.
        if (tip == null) {
            tip = BigDecimal.ZERO;
        }

        // A cached draft takes the new payment fields before the request, so the local copy shows
        // them even if the call fails. The tip is not stored locally.
        final OrderDto updateOrderLocally = orderCache.get(orderId);
        if (updateOrderLocally != null && updateOrderLocally.orderStatus == OrderDto.OrderStatus.DRAFT) {
            updateOrderLocally.paymentType = paymentInstrument != null? paymentInstrument.paymentType: null;
            updateOrderLocally.paymentInstrument = paymentInstrument;
            updateOrderLocally.changeFrom = changeFrom;
            saveOrder(updateOrderLocally);
        }

        // Effectively final copies for the lambda, since tip was reassigned above.
        final OrderDto.PaymentType requestPaymentType = paymentType;
        final BigDecimal requestTip = tip;
        return ApiCall.execute(() -> ApiProvider.getOrderApi()
                    .updatePaymentProperties(
                            new UpdatePaymentPropertiesRequest(orderId, requestPaymentType, changeFrom, requestTip), Auth.getTicket(), orderId)
                )
                .map(res -> applyUpdateResponse(updateOrderLocally, orderId, res));
    }

    /**
     * Rebuilds each order line from the given menu by matching menuItemId, repricing it with its
     * modifiers and rewriting its description. A line whose menu item is missing, or that has any
     * modifier the menu item lacks, is recorded in unavailableOrderItems and its name returned.
     * The order's lines are replaced by the rebuilt ones. An unknown order id returns an empty
     * list and changes nothing.
     */
    public List<String> applyPromotions(List<MenuCategory> menu, String orderId) {
        OrderDto o = getOrder(orderId);
        List<OrderItemDto> newItems = new ArrayList<>();
        List<String> missingItems = new ArrayList<>();
        if (o == null) {
            return missingItems;
        }

        List<OrderItemDto> currentItems = new ArrayList<>();
        if (o.orderItems != null) {
            currentItems.addAll(o.orderItems);
        }

        List<MenuCategory> menuCopy = MenuCategory.copyOf(menu);

        for (OrderItemDto item : currentItems) {
           boolean savedItem = false;
            for (MenuCategory c : menuCopy) {
                for (MenuItemDto promotionItem : c.items) {
                    if (item.menuItemId.equals(promotionItem.id)) {
                        // break at the end of a successful rebuild leaves only the inner item
                        // loop; the category loop goes on. This check stops the same line from
                        // being rebuilt again if the menu item appears in another category.
                        if (savedItem) {
                            break;
                        }
                        StringBuilder options = new StringBuilder();
                        // A round trip through Gson gives an independent copy, so bindItems and
                        // bindGroups work on it and not on the menu's own object.
                        MenuItemDto promotionItemCalc = JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(promotionItem), MenuItemDto.class);
                        List selModGroups = new ArrayList<>();
                        if (!StringUtils.isEmpty(promotionItemCalc.modifiers)) {
                            CartCalculator.bindItems(promotionItemCalc.modifiers, item, selModGroups::addAll);
                        }
                        if (!StringUtils.isEmpty(promotionItemCalc.modifierGroups)) {
                            CartCalculator.bindGroups(promotionItemCalc.modifierGroups, item, selModGroups::addAll);
                        }

                        // Price of the selected modifiers under the item's rules, added to the
                        // base price further down.
                        BigDecimal modifierPrice = CartCalculator.buildTotals(selModGroups, promotionItemCalc.rules).toCartTotal();

                        boolean allSimpleModPresent = true;
                        List<OrderModifierStore> modifiers = new ArrayList<>();
                        String separator = "";
                        // Every simple modifier of the line must match a modifier id on the menu
                        // item. Each match is copied and adds a description line of the form name,
                        // then " (", then "2 x " only when quantity exceeds 1, then the formatted
                        // price and ")". Entries are joined by newlines.
                        if (item.simpleModifiers != null) {
                            allSimpleModPresent = true;
                            for (OrderModifierStore mod : item.simpleModifiers) {
                                boolean modifierPresent = false;
                                for (ModifierDto prMod : promotionItem.modifiers) {
                                    if (mod.modifierId.equals(prMod.id)) {
                                        OrderModifierStore m = mod.copy();
                                        modifiers.add(m);
                                        options.append(separator);
                                        options.append(prMod.name);
                                        options.append(" (");
                                        if (m.quantity > 1) {
                                            options.append(m.quantity);
                                            options.append(" x ");
                                        }
                                        options.append(AddressFormatter.formatPrice(CartCalculator.modifierPrice(prMod.price, true, promotionItem.rules)));
                                        options.append(")");
                                        separator = "\n";
                                        modifierPresent = true;
                                    }
                                }
                                allSimpleModPresent = allSimpleModPresent && modifierPresent;
                            }
                        } else {
                            allSimpleModPresent = true;
                        }


                        List<OrderModifierStore> cModifiers = new ArrayList<>();

                        boolean allCompoundModPresent = true;
                        // Compound modifiers are looked up among the choices of every modifier
                        // group of the menu item, and each match adds a description entry in the
                        // same format. Their price uses the false flag, where simple modifiers use
                        // true.
                        if (item.compoundModifiers != null) {
                            for (OrderModifierStore mod : item.compoundModifiers) {
                                boolean modifierPresent = false;
                                for (ModifierGroupDto mg : promotionItem.modifierGroups) {
                                    for (ModifierChoice mc : mg.choices) {
                                        if (mod.modifierId.equals(mc.id)) {
                                            OrderModifierStore m = mod.copy();
                                            cModifiers.add(m);
                                            options.append(separator);
                                            options.append(mc.name);
                                            options.append(" (");
                                            if (m.quantity > 1) {
                                                options.append(m.quantity);
                                                options.append(" x ");
                                            }
                                            options.append(AddressFormatter.formatPrice(CartCalculator.modifierPrice(mc.price, false, promotionItem.rules)));
                                            options.append(")");
                                            separator = "\n";
                                            modifierPresent = true;
                                        }
                                    }
                                }
                                allCompoundModPresent = allCompoundModPresent && modifierPresent;
                            }
                        }
                        // If any modifier was not found, savedItem stays false and scanning goes
                        // on. A later menu entry with the same id can still succeed; if none does,
                        // the line becomes unavailable.
                        if (allSimpleModPresent && allCompoundModPresent) {
                            OrderItemDto nItem = new OrderItemDto();
                            nItem.id = item.id;
                            nItem.simpleModifiers = modifiers;
                            nItem.compoundModifiers = cModifiers;
                            nItem.menuItemId = promotionItem.id;
                            nItem.itemId = promotionItem.id;
                            // A zero quantity is stored as 1.
                            nItem.quantity = item.quantity == 0 ? 1 : item.quantity;
                            nItem.weight = item.weight;
                            nItem.name = promotionItem.name;
                            nItem.comment = item.comment;

                            // Weighted lines show the formatted weight after the name and cost
                            // unit price × weight. For example, a price of 10 and a weight of 0.5
                            // give 5.
                            if (nItem.weight != null && nItem.weight.compareTo(BigDecimal.ZERO) > 0) {
                                nItem.name = nItem.name + " " + AddressFormatter.formatWeight(Application.getInstance(), nItem.weight, promotionItem.measureUnit);
                                nItem.price = promotionItem.price.multiply(nItem.weight);
                            } else {
                                nItem.price = promotionItem.price;
                            }

                            // basePrice keeps the price before modifiers. For example, 5 plus 1.20
                            // of modifiers sets price, totalPrice and originalPrice all to 6.20.
                            // No multiplication by quantity happens here.
                            nItem.basePrice = nItem.price;
                            nItem.price = nItem.totalPrice = nItem.originalPrice = nItem.price.add(modifierPrice);
                            nItem.unavailable = !promotionItem.isAvailable();
                            nItem.image = promotionItem.image;

                            // The modifier listing replaces the menu description only when at
                            // least one modifier matched.
                            String details = options.toString();
                            if (!TextUtils.isEmpty(details)) {
                                nItem.description = details;
                            } else {
                                nItem.description = promotionItem.description;
                            }

                            newItems.add(nItem);
                            savedItem = true;
                            break;
                        }

                    }
                }
            }

            if (!savedItem) {
                missingItems.add(item.name);
                // Entries are appended to any existing list, so repeated calls add more
                // unavailable entries for the same line.
                if (o.unavailableOrderItems == null) {
                    o.unavailableOrderItems = new ArrayList<>();
                }

                o.unavailableOrderItems.add(new UnavailableOrderItem(item));
            }
        }

        o.orderItems = newItems;
        orderCache.update(o);
        return missingItems;
    }

    /**
     * Creates nothing: returns the cached order or, after a warning log, the newest draft found by
     * findRecentDraft.
     */
    private OrderDto findDraftOrCreate(final String id, final String storeId, final boolean strictSearch, final OrderDto orderDto) {
        if (orderDto == null) {
            ErrorLogger.logWarning(TAG, "Couldn't find local draft order by id " + id);
            return findRecentDraft(storeId, strictSearch);
        } else {
            return orderDto;
        }
    }

    /**
     * Candidates are chosen by store and age only; orderStatus is not checked. Strict search with
     * an empty store returns null, and with a store id it uses only that store's orders.
     * Non-strict search uses all orders when the store is empty or has none cached.
     */
    public OrderDto findRecentDraft(final String storeId, final boolean strictSearch) {
        ErrorLogger.logInfo(TAG, "Searching recent local draft order with store id " + storeId + " strict flag " + strictSearch);
        OrderDto draft = null;

        // Cutoff exactly one day before now. For example, at 12:00 an order created at 11:00 the
        // day before is evicted.
        Date outdateDraft = new Date(new Date().getTime() - DAY_MILLIS);
        List<OrderDto> draftOrders;
        if (strictSearch) {
            if (TextUtils.isEmpty(storeId)) {
                return null;
            }else {
                draftOrders = orderCache.filter(
                        order -> Objects.equals(storeId, order.getStoreId())
                );
            }
        } else {
            if (TextUtils.isEmpty(storeId)) {
                draftOrders = orderCache.getAll();
            } else {
                draftOrders = orderCache.filter(
                        order -> Objects.equals(storeId, order.getStoreId())
                );
                if (StringUtils.isEmpty(draftOrders)) {
                    draftOrders = orderCache.getAll();
                }
            }
        }

        if (StringUtils.isEmpty(draftOrders)) {
            return null;
        }

        // Only the first candidate in list order gets deliveryTime refreshed from the menu, and
        // this runs before the age check that may evict it.
        draftOrders.get(0).deliveryTime = MenuModel.getInstance().getFutureMenuDate(draftOrders.get(0).getStoreId());

        for (OrderDto order : draftOrders) {
            Date orderDate = order.getDateCreatedOrNow();
            // Orders without a date, or older than the cutoff, are removed from the cache and
            // never returned.
            if (orderDate == null || orderDate.before(outdateDraft)) {
                ErrorLogger.logWarning(TAG, "removed from local storage old draft order with id " + order.getId());
                orderCache.remove(order.getId());
                continue;
            }

            // Keeps the order with the latest creation date; on equal dates the first one seen
            // stays.
            if (draft == null || draft.getDateCreatedOrNow() == null || draft.getDateCreatedOrNow().before(orderDate)) {
                draft = order;
            }
        }

        if (draft != null) {
            ErrorLogger.logInfo(TAG, "Found recent local draft order with id " + draft.orderId);
        } else {
            ErrorLogger.logInfo(TAG, "Couldn't find any recent local draft orders");
        }

        return draft;
    }

    public void clearAllOrders() {
        orderCache.clear();
    }

    /**
     * An empty store id fails at once. Server items are grouped by categoryId, and items without a
     * category are skipped. The map is null when the response has no items or none has a category.
     * Within each category the response order is kept.
     */
    public Single<Map<String, List<CategoryItem>>> groupItemsByCategory(String storeId, String menuId, final Date openingTime, final Date closingTime) {
        if (TextUtils.isEmpty(storeId)) {
            return Single.error(new NullPointerException("storeId is null"));
        }

        return Application.getAppComponent().serviceStoreNetwork().getMenuItems(storeId, menuId, openingTime, closingTime)
                .map(res -> {
                    if (((ItemsResponse.Result) res.data).items == null){
                        return null;
                    }

                    Map<String, List<CategoryItem>> result = new HashMap<>();
                    for (CategoryItem it : ((ItemsResponse.Result) res.data).items) {
                        if (TextUtils.isEmpty(it.categoryId)) {
                            continue;
                        }

                        List<CategoryItem> categoryItems = result.get(it.categoryId);
                        if (categoryItems == null) {
                            categoryItems = new ArrayList<>();
                            result.put(it.categoryId, categoryItems);
                        }

                        categoryItems.add(it);
                    }
                    return  result.size() > 0 ? result : null;

                });
    }

    public void saveOrder(OrderDto orderDto) {
        orderCache.save(orderDto);
    }

    /**
     * Builds three parts: finishOp applies the sync result, restoreOp re-reads the cached order,
     * and orderOp sends the order. orderOp turns stock errors into text and recovers from a
     * payment-in-process error by cancelling the payment and resending. With restoreOnAppFail
     * false, any error passes straight to the caller. With it true, the call is retried through
     * RetryHelper, and a final failure is shown to the user and ends in a fallback.
     */
    public Single<OrderDto> checkout(OrderDto order, boolean restoreOnAppFail) {
        if (order == null) {
            return Single.error(new NullPointerException("order is null"));
        }

        final String orderId = order.orderId;

        // orderId is captured once, so every step below works on the id the order had when
        // checkout started.
        final Func1<OrderSyncResult, OrderDto> finishOp = new OrderCommitHandler(this, order, orderId);

        // fromCallable means the cache read and ORDER_UPDATED event happen only when a fallback
        // subscribes, and then on the main thread.
        final Single<OrderDto> restoreOp = Single
                .fromCallable(() -> OrderModel.this.restoreOrderFromModel(orderId))
                .subscribeOn(AndroidSchedulers.mainThread());

        final Single<PaymentResult<OrderSyncResult>> orderOp = Application.getAppComponent().serviceOrder().createOrUpdate2(order, (errorCode, errorMessage, errors) ->
                        OrderModel.this.buildCheckoutMessage(order, errorCode, errorMessage, errors))
                .onErrorResumeNext(e -> handlePaymentInProcess(orderId, order, e));

        return restoreOnAppFail
                ? RetryHelper.retry(
                        () -> orderOp,
                        RetryHelper.options(
                                null, false, true, null
                        ),
                        "",
                        AndroidSchedulers.mainThread()
                )
                .map(r -> finishOp.call((OrderSyncResult) r.data))
                .onErrorResumeNext(e1 -> {
                    // A retry the user cancelled is not logged as an exception, but the error is
                    // still shown.
                    UserCancelRetryAction uEx = e1 instanceof UserCancelRetryAction? (UserCancelRetryAction)e1: null;
                    if (uEx == null) {
                        ErrorLogger.logException(e1); //Log to send report
                    }
                    Application.mainThreadHandler.post(() -> ErrorMessages.showError(e1));
                    // For these two error types, a user-cancelled retry caused by
                    // INVENTORY_ITEM_ENDED goes straight to restore. Otherwise the server's
                    // current sync state is fetched and applied, and if that fetch fails too, it
                    // falls back to restore. Every other error type goes to restore directly.
                    if (e1 instanceof PosErrorContainer || e1 instanceof PosException) {
                        if (uEx != null && uEx.originalError instanceof PosErrorContainer && ((PosErrorContainer)uEx.originalError).hasError(ErrorCode.INVENTORY_ITEM_ENDED)) {
                            return restoreOp;
                        }
                        return ApiCall.execute(() -> ApiProvider.getOrderApi().getSyncResponse(orderId, Auth.getTicket(), orderId))
                                        .map(r -> finishOp.call((OrderSyncResult) r.data))
                                        .onErrorResumeNext(syncError -> {
                                            ErrorLogger.logException(syncError);
                                            return restoreOp;
                                        });
                    } else {
                        return restoreOp;
                    }
                })
            : orderOp.map(r -> finishOp.call((OrderSyncResult) r.data));
    }

    /**
     * The cache entry is dropped before the details are applied. Null response data is logged, but
     * it is still passed to applyDetail.
     */
    public OrderDto applyCheckoutResponse(String orderId, OrderDto orderDto, OrderListLoader response) {
        orderCache.remove(orderId);
        if (response.data == null) {
            ErrorLogger.logException(new NullPointerException("Server returned null result on checkout"));
        }
        orderDto.applyDetail(response.data);
        return orderDto;
    }

    /**
     * Resends the same order, with buildUpdateMessage formatting any stock errors.
     */
    private Single<PaymentResult<OrderSyncResult>> retryCheckoutWithStock(OrderDto order, final PaymentResult checkoutResponse) {
        return Application.getAppComponent().serviceOrder().createOrUpdate2(order, (errorCode, errorMessage, errors) ->
                        OrderModel.this.buildUpdateMessage(order, errorCode, errorMessage, errors)
        );
    }

    /**
     * Only ORDER_PAYMENT_INPROCESS is recovered, by cancelling the payment for the order's store
     * and then resending. Any other error is re-raised unchanged.
     */
    private Single<PaymentResult<OrderSyncResult>> handlePaymentInProcess(String orderId, OrderDto order, Throwable e) {
        return (e instanceof PosErrorContainer) && ((PosErrorContainer)e).hasError(ErrorCode.ORDER_PAYMENT_INPROCESS)
                ? Application.getAppComponent().serviceOrder().cancelPayment2(orderId, order.getStoreId()).flatMap(
                r -> OrderModel.this.retryCheckoutWithStock(order, r))
                : Single.error(e);
    }

    /**
     * Plain checkout with no retry or restore, used by reloadOrder.
     */
    private Single<OrderDto> checkoutDraft(OrderDto draftOrder) {
        return checkout(draftOrder, false);
    }

    private String buildCheckoutMessage(final OrderDto orderDto, ErrorCode errorCode, String errorMessage, List<ErrorDetail> errorDetails) {
        return buildStockMessage(orderDto, errorCode, errorMessage, errorDetails);
    }

    private String buildUpdateMessage(final OrderDto orderDto, ErrorCode errorCode, String errorMessage, List<ErrorDetail> errorDetails) {
        return buildStockMessage(orderDto, errorCode, errorMessage, errorDetails);
    }

    /**
     * The returned order may be null, in which case the event carries a null store id as well.
     */
    private OrderDto restoreOrderFromModel(final String orderId) throws Exception {
        ErrorLogger.logInfo(TAG, "Restoring order from model " + orderId);
        final OrderDto oR = getOrder(orderId);
        ErrorLogger.logInfo(TAG, "Restored order from model " + oR);
        EventBus.getInstance().post(EventBus.ORDER_UPDATED, oR, oR != null ? oR.getStoreId() : null);
        return oR;
    }

    /**
     * Applies the sync result to the given order object. It stays cached only while still DRAFT
     * and is removed otherwise. ORDER_UPDATED is posted in both cases.
     */
    private OrderDto updateLocalOrder(final OrderDto previousOrder, final String orderId, final OrderSyncResult o) {
        ErrorLogger.logInfo(TAG, "Updating local order " + previousOrder);
        Analytics.orderUpdated(orderId);
        previousOrder.applySync(o);
        if (previousOrder.orderStatus == OrderDto.OrderStatus.DRAFT) {
            saveOrder(previousOrder);
        } else {
            orderCache.remove(previousOrder.orderId);
        }

        EventBus.getInstance().post(EventBus.ORDER_UPDATED, previousOrder, previousOrder.getStoreId());

        ErrorLogger.logInfo(TAG, "Updated local order " + previousOrder);

        return previousOrder;
    }

    /**
     * Mutates and returns target, taking the source's delivery time. An incoming line equal to an
     * existing one, by OrderItemDto.equals, adds to its quantity and copies its totalPrice; for
     * example, 2 plus 1 gives 3. Other lines are appended, and a null target list is created when
     * needed.
     */
    private OrderDto mergeOrderItems(OrderDto source, OrderDto target) {
        target.deliveryTime = source.deliveryTime;
        // The merged lines are not priced yet: the order screen asks the server again on opening.
        target.amount = null;

        if (source.orderItems != null) {
            for (OrderItemDto i : source.orderItems) {
                boolean sameEntry = false;
                if (target.orderItems != null) {
                    if (target.orderItems.contains(i)) {
                        OrderItemDto oi = target.orderItems.get(target.orderItems.indexOf(i));
                        oi.quantity = oi.quantity + i.quantity;
                        oi.totalPrice = i.totalPrice;
                        sameEntry = true;
                    }
                }

                if (!sameEntry) {
                    if (target.orderItems == null) {
                        target.orderItems = new ArrayList<>();
                    }

                    target.orderItems.add(i);
                }
            }
        }

        return target;
    }

    /**
     * Runs on the server's success. Records analytics, removes the local entry, then emits one
     * value and completes the subject.
     */
    private void finishDelete(String id, BehaviorSubject<String> s, PaymentResult result) {
        Analytics.orderDeleted();
        orderCache.remove(id);
        s.onNext("Delete success");
        s.onCompleted();
    }

    /**
     * Only INVENTORY_ITEM_ENDED with details builds stock text; in every other case the server
     * message is returned unchanged, possibly null. Each detail goes to one of two lists. Null or
     * zero availability counts as out of stock. A positive amount counts as partially available
     * and is shown through the orderDetails_label_outof pattern with the available and ordered
     * amounts.
     */
    private String buildStockMessage(final OrderDto orderDto, ErrorCode errorCode, String errorMessage, List<ErrorDetail> errorDetails) {
        if (errorCode == ErrorCode.INVENTORY_ITEM_ENDED && errorDetails != null && !errorDetails.isEmpty()) {
            List<String> discrepancies = new ArrayList<>();
            List<String> outOfStocks = new ArrayList<>();
            String possibleText = "";
            String partiallyPattern = Application.getInstance().getString(R.string.orderDetails_label_outof);
            for (ErrorDetail ed : errorDetails) {
                if (ed instanceof UnavailableItemError) {
                    UnavailableItemError uie = ((UnavailableItemError) ed);
                    OrderItemDto o = orderDto.findItemById(((UnavailableItemError) ed).orderItemId);
                    String itemName = o != null ? o.name : "";
                    // compareTo is used so that a zero with any scale, such as 0.00, also counts
                    // as out of stock.
                    if (uie.availableAmount == null || uie.availableAmount.compareTo(BigDecimal.ZERO) == 0) { //Not available
                        outOfStocks.add(itemName);
                    } else { //Available a less amount
                        String available = AddressFormatter.formatPrice(uie.availableAmount, null, true);
                        // When the order line is missing, ordered stays empty, the pattern is
                        // skipped and only the available amount is shown.
                        String ordered = o != null ? AddressFormatter.formatPrice(BigDecimal.valueOf(o.quantity), null, true) : "";
                        if (!TextUtils.isEmpty(ordered)) {
                            available = String.format(partiallyPattern, available, ordered);
                        }
                        discrepancies.add(itemName + " " + available);
                    }
                } else if (ed instanceof UnavailableModifierError) {
                    UnavailableModifierError me = (UnavailableModifierError) ed;
                    OrderItemDto oi = orderDto.findItemById(me.orderItemId);
                    MenuItemDto mi = oi != null ? MenuModel.getInstance().findMenuItem(orderDto.getStoreId(), oi.menuItemId) : null;
                    OrderModifierStore m = oi != null ? oi.findModifier(me.modifierId) : null;

                    // The modifier name comes from the menu item in MenuModel. It is blank when
                    // the order line or the menu item is missing.
                    String itemName = oi != null ? mi != null ? mi.getModifierName(me.modifierId) : "" : "";

                    if (me.availableAmount == null || me.availableAmount.compareTo(BigDecimal.ZERO) == 0) { //Not available
                        outOfStocks.add(itemName);
                    } else { //Available a less amount
                        String available = AddressFormatter.formatPrice(me.availableAmount, null, true);
                        // Ordered amount is modifier quantity × line quantity, computed in long;
                        // for example, 2 per item on 3 items gives 6.
                        String ordered = m != null ? AddressFormatter.formatPrice(BigDecimal.valueOf((long) m.quantity * oi.quantity), null, true): "";

                        if (!TextUtils.isEmpty(ordered)) {
                            available = String.format(partiallyPattern, available, ordered);
                        }
                        discrepancies.add(itemName + " " + available);
                    }
                }
            }

            // The partial-stock section always comes before the out-of-stock section, and the
            // entries in each are joined by newlines.
            if (discrepancies.size() > 0) {
                possibleText = possibleText + String.format(Application.getInstance().getString(R.string.orderDetails_label_partiallyAvailable),
                                TextUtils.join("\n", discrepancies));
            }

            if (outOfStocks.size() > 0) {
                possibleText = possibleText + String.format(Application.getInstance().getString(R.string.orderDetails_label_outOfStock),
                                TextUtils.join("\n", outOfStocks));
            }

            // The sections are appended directly after a non-empty server message, with no
            // separator added.
            return !TextUtils.isEmpty(errorMessage)? errorMessage + possibleText : possibleText;
        } else {
            return errorMessage;
        }
    }

    /**
     * Applies the sync result to the given object and returns it. The cache entry is dropped once
     * the status is no longer DRAFT.
     */
    public OrderDto applyCheckout(final OrderDto order, String orderId,  PaymentResult checkoutResponse) {
        applyCheckoutResult(order, orderId, checkoutResponse);
        return order;
    }

    public OrderDto applyUpdate(final OrderDto updateOrder, final String orderId, final OrderSyncResult response) {
        updateLocalOrder(updateOrder, orderId, response);
        return updateOrder;
    }

    /**
     * On success, the value sent to applyPoints2 is stored as pointsSpent on the cached order. A
     * failed call leaves the cache unchanged.
     */
    public Single<PaymentResult> setTip(final String orderId, final Integer tip) {
        return Application.getAppComponent().serviceOrder().applyPoints2(orderId, tip)
                .doOnSuccess(response -> {
                    storeTip(orderId, tip, response);
                });
    }

    private void storeTip(String orderId, Integer tip, PaymentResult response) {
        // Nothing is stored when the order is no longer cached.
        OrderDto ciO = orderCache.get(orderId);
        if (ciO != null) {
            ciO.pointsSpent = tip;
            orderCache.update(ciO);
        }
    }

    private OrderDto applyCheckoutResult(OrderDto order, String id,  PaymentResult checkoutResponse) {
        // The payment result's data is cast to OrderSyncResult, so this must only receive results
        // of sync-type calls.
        order.applySync((OrderSyncResult) checkoutResponse.data);
        if (order.orderStatus != OrderDto.OrderStatus.DRAFT) {
            orderCache.remove(id);
        }
        return order;
    }

    /**
     * The order must be cached. It is first synced through checkout without retry, then checkout2
     * is called for the same id and its result goes through OrderUpdateHandler. A missing order
     * yields an error Single.
     */
    public Single<OrderDto> checkout(String id) {
        final OrderDto orderDto = orderCache.get(id);
        if (orderDto != null) {
            return checkout(orderDto, false)
                    .flatMap(r ->
                            Application.getAppComponent().serviceOrder().checkout2(id)
                    )
                    .map(
                    new OrderUpdateHandler(this, id, orderDto)
            );
        }

        return Single.error(new NullPointerException("Order to checkout by id is null"));
    }

    /**
     * Whichever cached order was found, draft or not, receives the server details and is saved
     * back. Without one, a new order built from the details is returned and not stored.
     */
    private OrderDto applyUpdateResponse(OrderDto modelOrder, String orderId, OrderListLoader response) {
        OrderDto oR = modelOrder == null ? new OrderDto(orderId) : modelOrder;
        oR.applyDetail(response.data);
        if (modelOrder != null) {
            saveOrder(oR);
        }
        return oR;
    }
}
