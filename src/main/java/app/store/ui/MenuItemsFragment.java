/*
 * Shows menu items matching a search query as one flat, single-column list. Each load fetches the
 * store through the presenter, then applyMenuState sets the currency and QR button and fetches the
 * menu, whose categories filterByQuery reduces to matching items. onItemsLoaded then updates the
 * cart button and shows the items or the empty view. The query lives in searchQuery and is
 * re-applied on every resume, and queries shorter than two characters show the empty view without
 * loading.
 */
package app.store.ui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirotra.customer.core.store.network.dto.MenuCategory;
import com.mirotra.customer.core.store.network.dto.MenuItemDto;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.network.IntentNavigator;
import app.network.LoadingIndicators;
import app.network.StateLayoutManager;
import app.common.analytics.Analytics;
import app.common.util.StringUtils;
import app.store.menu.StoreMenuComponent;
import app.store.menu.presenter.rx.StoreMenuPresenter;
import app.store.repository.MenuModel;
import app.client.core.main.store.model.CartSummary;
import cart.ui.MenuAdapter;

import rx.Single;
import rx.Subscription;

import java.util.List;

public class MenuItemsFragment extends BaseFragment {

    public static final String TAG = "MenuItemsFragment";

    private FloatingActionButton qrButton;
    private RecyclerView menuItemsList;
    private Button cartButton;
    private MenuAdapter adapter;

    private StateLayoutManager stateController;
    private MenuCategory currentCategory;
    private String categoryId;
    private Subscription menuSubscription;
    /**
     * Starts empty, so the first resume shows the empty view until a query of two or more
     * characters arrives.
     */
    private String searchQuery = "";


    @Override
    protected void bindViews(View view) {
        cartButton = (Button) findView(R.id.menu_cartButton);
        menuItemsList = (RecyclerView) findView(R.id.restaurantMenuItemsList);
        qrButton = (FloatingActionButton) findView(R.id.qr_fab);
        setClickListener(R.id.menu_cartButton, this::onCartClicked);
    }

    private void onItemsLoaded(List<MenuItemDto> items) {
        if (!isAlive()) {
            return;
        }
        updateCartButton(getMenuProvider().getCartSummary());
        showItems(items);
    }

    private void onLoadError(Throwable error) {
        if (!isAlive()) {
            return;
        }
        updateCartButton(getMenuProvider().getCartSummary());
        // Falls back to the items of currentCategory when one with items is set; otherwise the
        // empty view shows, as this screen has no error view.
        showItems(currentCategory != null && !StringUtils.isEmpty(currentCategory.items) ? currentCategory.items : null);
    }

    private void onCartClicked(View view) {
        getMenuProvider().attach();
    }

    public static Fragment newSearchInstance() {

        Fragment fragment = new MenuItemsFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.restaurants_f_menu_items);
        args.putBoolean("start_search", true);
        fragment.setArguments(args);
        return fragment;
    }

    private void showItems(List<MenuItemDto> items) {

        // The adapter always gets a fresh list of its own, empty for null input.
        adapter.setItems(items != null ? new java.util.ArrayList<>(items) : new java.util.ArrayList<>());
        // Null or empty input shows the empty view.
        if (!StringUtils.isEmpty(items)) {
            stateController.showContent();
        } else {
            stateController.showEmpty();
        }
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("storeapp.customer.menuItem.list");

        stateController = new StateLayoutManager.Builder()
                .contentView(view.findViewById(R.id.restaurantMenuItemsList))
                .loadingView(view.findViewById(R.id.loading_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .build();

        Bundle args = getArguments();
        categoryId = args.getString("category_id");
        String categoryName = args.getString("category_name");

        // The title is first the category name, then replaced by the search label below.
        requireActivity().setTitle(categoryName);

        menuItemsList.setHasFixedSize(true);
        menuItemsList.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager lm = new LinearLayoutManager(requireActivity());
        lm.setOrientation(RecyclerView.VERTICAL);
        menuItemsList.setLayoutManager(lm);

        // One column, matching the linear layout manager.
        adapter = new MenuAdapter(requireActivity(), getMenuProvider(), 1);
        menuItemsList.setAdapter(adapter);
        requireActivity().setTitle(R.string.search);
        // This first load runs with the current searchQuery, which is empty on a new fragment.
        loadMenu();
    }

    private StoreMenuPresenter getMenuProvider() {
        return ((StoreMenuComponent) requireActivity()).getPresenter2();
    }

    private void loadMenu() {
        // Takes the previous subscription out of the set before each reload, since every accepted
        // query change reloads.
        subscriptions.remove(menuSubscription);
        // false is passed to loadStore here, where the category grid passes true.
        menuSubscription = getMenuProvider().loadStore(false)
                .flatMap(this::applyMenuState)
                .subscribe(this::onItemsLoaded, this::onLoadError);
        addSubscription(menuSubscription);
    }


    private void onQrClicked(Store store, View view) {
        IntentNavigator.openBarcodeScanner(getActivity(), store.id, null);
    }

    private List<MenuItemDto> filterByQuery(List<MenuCategory> list) {
        // searchQuery is read when the menu arrives, not when the load starts.
        return MenuCategory.filterItems(list, searchQuery);
    }

    private Single<List<MenuItemDto>> applyMenuState(Store store) {
        adapter.storeInfo = store.availability;
        if (store.isQrEnabled() || store.isQrPickupEnabled()) {
            qrButton.setVisibility(View.VISIBLE);
            qrButton.show();
            qrButton.getDrawable().setColorFilter(getResources().getColor(R.color.qr_button_color), PorterDuff.Mode.MULTIPLY);
            qrButton.setOnClickListener(v -> onQrClicked(store, v));
        } else {
            qrButton.setVisibility(View.GONE);
        }

        // Every accepted query change fetches the store and menu again before filtering.
        return MenuModel.getInstance().getMenu(store.id).map(this::filterByQuery);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Restores the category title when the fragment is shown again, but only if a category is
        // set.
        if (!hidden && getActivity() != null && currentCategory != null) {
            getActivity().setTitle(currentCategory.name);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Selects tab 0 in the presenter on every resume.
        getMenuProvider().setSelectedTab(0);
        // Re-applies the stored query so results refresh on return.
        onSearchQueryChanged(searchQuery);
    }

    public void onSearchQueryChanged(String query) {
        // Two characters minimum: "a" shows the empty view and leaves searchQuery unchanged, while
        // "ab" is stored and triggers a reload.
        if (query.length() >= 2) {
            searchQuery = query;
            loadMenu();
        } else {
            stateController.showEmpty();
        }
    }

    public void updateCartButton(CartSummary cartSummary) {
        if (!isAlive()) {
            return;
        }
        if (cartSummary.hasItems) {
            cartButton.setText(getString(R.string.menu_button_cart_label, cartSummary.itemCount));
            if (cartButton.getVisibility() != View.VISIBLE) {
                LoadingIndicators.show(cartButton, this::scheduleScrollToEnd, R.anim.slide_from_bottom);
            }
        } else {
            // INVISIBLE keeps the button's space in the layout, unlike GONE in the category grid.
            cartButton.setVisibility(View.INVISIBLE);
        }
    }

    private void scrollToEnd() {
        final LinearLayoutManager lm = (LinearLayoutManager) menuItemsList.getLayoutManager();
        if (lm != null && menuItemsList.getAdapter() != null &&
                lm.findLastVisibleItemPosition() == menuItemsList.getAdapter().getItemCount() - 1) {
            menuItemsList.smoothScrollBy(0, cartButton.getMeasuredHeight());
        }
    }

    private void scheduleScrollToEnd() {
        // A Handler on the calling thread's looper runs the scroll 20 ms later.
        new Handler().postDelayed(this::scrollToEnd, 20);
    }
}
