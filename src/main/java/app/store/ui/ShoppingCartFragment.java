/*
 * Shows the cart's draft order as a list and lets the user check out, clear the cart or go
 * shopping. onViewCreated chains the loads in order: the order by the controller's id, then the
 * store menu, which fills in each item's category and tax rate. Next comes the tenant, kept in a
 * field for item edits, and then the store's availability; updateView then builds the adapter from
 * the order re-read through orderManager. The draftOrder field is shared by checkout, onPause,
 * clearCart and onHiddenChanged, which save, drop or reload it. The controller is the parent
 * fragment's order source, so this fragment must be the child of a fragment implementing
 * OrderDependencies, and orderManager must be injected in onCreate before the view loads.
 */
package app.store.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.OrderItemDto;
import com.mirotra.customer.core.store.network.dto.StoreAvailability;
import com.mirotra.customer.core.store.network.model.Tenant;
import com.mirotra.customer.core.store.network.dto.MenuCategory;
import com.mirotra.customer.core.store.network.dto.MenuItemDto;
import com.yumasoft.ypos.aist.customer.R;

import app.vending.OrderStockAdjuster;
import app.order.di.OrderDependencies;
import app.order.model.OrderModel;
import app.order.presenter.OrderView;
import cart.ui.OrderCartAdapter;
import app.network.ErrorLogger;
import app.network.IntentNavigator;
import app.network.StateLayoutManager;
import app.network.LoadingIndicators;
import app.store.repository.MenuModel;
import app.ui.fragment.BaseFragment;
import app.common.analytics.Analytics;
import app.common.util.StringUtils;

import rx.Single;
import rx.Subscription;

public class ShoppingCartFragment extends BaseFragment {

    private static final String TAG = "ShoppingCartFragment";

    private RecyclerView orderItemsView;
    private Button checkoutButton;
    private View bottomBar;
    private StateLayoutManager stateLayout;
    /**
     * Set when the load chain passes loadOrderWithTenant and sent along with each item edit; null
     * until that step has run.
     */
    private Tenant tenant;

    /**
     * Injected in onCreate; package-private so ShoppingCartFragmentMembersInjector can assign it.
     */
    OrderModel orderManager;

    /**
     * The order this screen edits: set by loadDraftOrder, replaced by updateView with
     * orderManager's copy, and nulled by clearCart and onHiddenChanged. Null means there is
     * nothing to save or check out.
     */
    private OrderDto draftOrder;

    /**
     * Kept so that a repeated onViewCreated can remove the previous load from subscriptions before
     * starting another.
     */
    private Subscription loadSubscription;

    private void onCheckoutClick(View view) {
        onCheckout();
    }

    private void onEmptyButtonClick(View view) {
        onStartShopping();
    }

    /**
     * Any failure in the chain (order, menu, tenant or store) ends here. If only the availability
     * request failed, draftOrder already holds the loaded order, although the empty state is
     * shown.
     */
    private void onError(Throwable error) {
        ErrorLogger.logError(TAG, error.getMessage());

        stateLayout.showEmpty();
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Keeps the tenant as a side effect and passes the order through unchanged.
     */
    private Single<OrderDto> loadOrderWithTenant(final OrderDto draftOrder, Tenant tenantModel) {
        tenant = tenantModel;
        return Single.just(draftOrder);
    }

    private Single<OrderDto> loadOrder(final OrderDto draftOrder) {
        // The order is flat-mapped onto the tenant stream, so it moves on only once a tenant
        // arrives.
        return Application.getAppComponent().serviceTenantProvider().getTenantObservable().flatMap(tenant -> loadOrderWithTenant(draftOrder, tenant));
    }

    /**
     * Stores the loaded order as the draft, then checks the availability of the draft's own store.
     * It falls back to the controller's store id when no order came through.
     */
    private Single<Boolean> loadDraftOrder(String storeId, OrderDto draftOrder) {
        this.draftOrder = draftOrder;

        if (draftOrder != null) {
            return loadAvailability(draftOrder.getStoreId());
        } else {
            return loadAvailability(storeId);
        }
    }

    /**
     * Receives the availability flag at the end of the chain and renders the draft stored by
     * loadDraftOrder.
     */
    private void onOrderChecked(Boolean storeIsAvailable) {
        updateView(draftOrder, storeIsAvailable);
    }

    /**
     * Row taps go to the controller together with the tenant loaded for this cart.
     */
    private void onOrderItemSelected(OrderItemDto item) {
        getCartController().onItemUpdated(item, tenant);
    }

    /**
     * Only the cart layout goes into the arguments, under layoutIdArg; the order and store ids
     * come from the controller at view creation.
     */
    public static ShoppingCartFragment newInstance() {
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.store_f_shopping_cart);

        ShoppingCartFragment cartMenuFragment = new ShoppingCartFragment();
        cartMenuFragment.setArguments(arguments);

        return cartMenuFragment;
    }

    private void onStartShopping() {
        getCartController().onSearchStep();
    }

    /*
     * Update views with order data
     */
    private void updateView(OrderDto draftOrder, boolean isAvailable) {
        // && binds tighter than ||, so the cart is empty when there is no draft, or when the draft
        // has neither items nor unavailable items. A draft with only unavailable items is still
        // listed, with checkout disabled below.
        if (draftOrder == null || draftOrder.getItemsCount() == 0 && draftOrder.getUnavailableItemsCount() == 0) {
            stateLayout.showEmpty();
            bottomBar.setVisibility(View.GONE);
            return;
        }

        // Checkout needs at least one order item
        checkoutButton.setEnabled(draftOrder.getItemsCount() > 0);

        // The adapter is built from the order re-read by id from orderManager, which is then kept
        // as the draft, so that checkout and onPause save the quantities the rows change.
        OrderDto order = this.draftOrder = orderManager.getOrder(draftOrder.orderId);
        orderItemsView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Set adapter for order items
        OrderCartAdapter adapter = new OrderCartAdapter(getContext(), OrderStockAdjuster.applyStockLimits(order), isAvailable);
        // Listen for the cart becoming empty
        adapter.setEmptyCartCallback(this::onCartChanged);

        adapter.setItemClickListener(this::onOrderItemSelected);

        adapter.setNoteClickListener(getCartController()::onItemNoteClicked);

        orderItemsView.setAdapter(adapter);
        // Show content
        stateLayout.showContent();

        LoadingIndicators.show(bottomBar, null, R.anim.slide_from_bottom);
    }

    private OrderView getCartController() {
        // Casts the parent fragment on every call; a parent that does not implement
        // OrderDependencies throws ClassCastException.
        return ((OrderDependencies) getParentFragment()).getOrderSource();
    }

    private Single<Boolean> loadAvailability(String storeId) {
        // A store with no availability data counts as available; otherwise its isAvailable flag
        // decides. The flag reaches the adapter through updateView.
        return Application.getAppComponent().storeRepository().getStore(storeId).map(store -> {
            final StoreAvailability availability = store.availability;
            return (availability == null) || availability.isAvailable();
        });
    }

    private void onMenuClick(View view) {
        openStoreUrl();
    }

    private void onCancelClick(View view) {
        clearCart();
    }

    /**
     * Adapter callback for when the cart becomes empty. Only the state view switches: draftOrder
     * is kept and the bottom bar stays visible.
     */
    public void onCartChanged() {
        stateLayout.showEmpty();
    }

    /**
     * Cancels through the controller and nulls draftOrder, so a later onPause or onCheckout saves
     * nothing.
     */
    public void clearCart() {
        getCartController().cancelOrder();
        draftOrder = null;
        Analytics.trackCartCleared();
        stateLayout.showEmpty();
    }

    public void onCheckout() {
        // Until the draft is loaded (again) there is nothing to check out.
        if (draftOrder == null) return;
        // The rows' quantities are not priced yet: the order screen asks the server again.
        draftOrder.amount = null;
        // Saved before onConfirmStep so the next step finds the edited draft in orderManager.
        orderManager.saveOrder(draftOrder);
        getCartController().onConfirmStep();
    }

    /**
     * The order screen, shown over the hidden cart, edits the draft; shown again, the cart drops
     * its copy unsaved and loads the draft anew.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            draftOrder = null;
            // Re-runs the whole load chain on the existing view; onViewCreated removes the earlier
            // load first.
            onViewCreated(requireView(), null);
        }
    }

    public void openStoreUrl() {
        // The menu of the cart's store.
        String storeId = getCartController().getStoreId();

        IntentNavigator.openStoreMenu(requireActivity(), storeId);
    }

    @Override
    protected void bindViews(View v) {
        orderItemsView = (RecyclerView) findView(R.id.orderItems);
        bottomBar = findView(R.id.buttonLayout);
        checkoutButton = (Button) findView(R.id.checkoutButton);
        // A read-only controller gets the store menu button instead of cancel. Only one of the two
        // is visible and bound.
        if (getCartController().isReadOnly()) {
            findView(R.id.cancelButton).setVisibility(View.GONE);
            findView(R.id.menuButton).setVisibility(View.VISIBLE);
            this.setClickListener(R.id.menuButton, this::onMenuClick);
        } else {
            findView(R.id.menuButton).setVisibility(View.GONE);
            this.setClickListener(R.id.cancelButton, this::onCancelClick);
        }

        // Checkout and the empty-state button are bound in both modes.
        this.setClickListener(R.id.checkoutButton, this::onCheckoutClick);
        this.setClickListener(R.id.empty_button, this::onEmptyButtonClick);
        ((TextView) findView(R.id.empty_label)).setText(R.string.cart_empty);
        ((ImageView) findView(R.id.empty_icon)).setImageResource(R.drawable.ic_shopping_cart_empty);
        ((Button) findView(R.id.empty_button)).setText(R.string.start_shopping);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, which calls orderManager.
        Application.getAppComponent().inject(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The draft is saved while it still has its unavailable items; they are cleared only after
        // the save call. Hidden under the order screen, the cart saves nothing.
        if (draftOrder != null && !isHidden()) {
            orderManager.saveOrder(draftOrder);
            ErrorLogger.logInfo(TAG, "Save the current draft order status");

            if (draftOrder.unavailableOrderItems != null) {
                draftOrder.unavailableOrderItems.clear();
                ErrorLogger.logInfo(TAG, "Clear unavailable order items");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.trackScreen("mirotra.customer.cart.list.common");

        stateLayout = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(view.findViewById(R.id.content_ui))
                .errorView(view.findViewById(R.id.error_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        requireActivity().setTitle(R.string.shopping_cart);

        // Both ids are read afresh on each load. storeId selects the menu and is the availability
        // fallback in loadDraftOrder.
        String orderId = getCartController().getOrderId();
        String storeId = getCartController().getStoreId();

        // Drops the earlier load, if any, so that a re-run from onHiddenChanged does not leave two
        // chains calling updateView.
        subscriptions.remove(loadSubscription);
        loadSubscription = orderManager.loadOrderObservable(orderId)
                .flatMap(order -> MenuModel.getInstance().getMenu(storeId).flatMap(menuCategories -> {
                    // Fill in category and tax rate of each order item from the store menu
                    if (!StringUtils.isEmpty(order.orderItems)) {
                        for (OrderItemDto itemDto : order.orderItems) {
                            for (MenuCategory category : menuCategories) {
                                for (MenuItemDto menuItem : category.items) {
                                    // Matches by menu item id. break ends the scan of this
                                    // category only, and taxRate comes from the order's store
                                    // settings, not from the menu item.
                                    if (menuItem.id.equals(itemDto.menuItemId)) {
                                        itemDto.categoryName = category.name;
                                        itemDto.taxRate = order.store.settings.taxRate;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    return Single.just(order);
                }))
                .flatMap(this::loadOrder)
                .flatMap(draftOrder -> loadDraftOrder(storeId, draftOrder))
                .subscribe(this::onOrderChecked, this::onError);
        addSubscription(loadSubscription);

        // The label follows the login state at each view creation: signed-out users see the
        // sign-in text.
        checkoutButton.setText(Auth.isLoggedIn() ? R.string.proceed : R.string.sign_in_button);
    }


    @Override
    protected String getScreenName() {
        return TAG;
    }
}
