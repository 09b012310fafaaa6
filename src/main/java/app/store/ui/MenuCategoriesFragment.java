/*
 * Shows a store's menu categories in a two-column grid and reloads them each time the fragment
 * resumes. loadMenu asks the parent's StoreMenuPresenter for the store. buildMenuState turns that
 * store into a MenuState, updating the QR button and future-date row as it goes, and applyMenu
 * fills the adapter, applies cart promotions and sets up or reselects tabs. Any error along that
 * chain ends in onMenuError. The StateLayoutManager also acts as the in-flight guard, so loadMenu
 * is ignored while a load is running. The presenter is reached through the parent fragment, so
 * this fragment must be nested in one implementing StoreMenuComponent.
 */
package app.store.ui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.injection.AppComponent;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.main.errors.StoreNotFoundException;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.promo.network.models.Coupon;
import com.mirotra.customer.core.store.network.dto.MenuCategory;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.common.analytics.Analytics;
import app.network.AddressFormatter;
import app.network.DialogUtils;
import app.network.ErrorLogger;
import app.network.IntentNavigator;
import app.network.StateLayoutManager;
import app.common.util.StringUtils;
import app.filter.model.FixedAppBarBehavior;
import promo.filter.PromoFilterListener;
import cart.ui.MenuCategoriesAdapter;
import app.store.menu.StoreMenuComponent;
import app.store.menu.presenter.rx.StoreMenuPresenter;
import app.store.model.MenuState;
import app.store.repository.MenuModel;
import app.ui.fragment.BaseFragment;

import rx.Single;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Shows list of menu categories of current restaurant
 */
public class MenuCategoriesFragment extends BaseFragment implements PromoFilterListener {

    private static final String LOG_TAG = "MenuCategoriesFragment";

    public static final String TAG = LOG_TAG;

    private RecyclerView recyclerView;
    private TextView futureDate;
    private View futureRow;
    private View futureShadow;
    private TextView errorLabel;
    private TextView emptyLabel;
    private FloatingActionButton qrFab;

    private StateLayoutManager loadingState;

    /**
     * Created in onViewCreated with the parent's presenter; showCategories replaces its items on
     * every successful load.
     */
    MenuCategoriesAdapter adapter;

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment MenuCategoriesFragment.
     */
    public static Fragment newInstance() {
        // The layout to inflate is passed as an argument under the "layoutIdArg" key rather than
        // hard-coded in the class.
        Fragment fragment = new MenuCategoriesFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.restaurants_f_menu_categories);
        fragment.setArguments(args);
        return fragment;
    }

    public MenuCategoriesFragment() {
    }

    /**
     * Fails with StoreNotFoundException when the store or its id is null, before any view is
     * touched. Otherwise it updates the QR button and the future-date row as side effects, then
     * builds the state from the menu alone or from the menu plus promos.
     */
    private Single<MenuState> buildMenuState(AppComponent appComponent, Store store) {
        final String storeId = (store != null) ? store.id : null;
        if (storeId == null) {
            return Single.error(new StoreNotFoundException());
        }

        if (store.isQrEnabled() || store.isQrOrderEnabled()) {
            qrFab.setVisibility(View.VISIBLE);
            qrFab.show();
            // The drawable is tinted with the QR colour using MULTIPLY, so its shape stays and
            // only its colour changes.
            qrFab.getDrawable().setColorFilter(getResources().getColor(R.color.qr_button_color), PorterDuff.Mode.MULTIPLY);
            qrFab.setOnClickListener(view -> onQrClicked(storeId, view));
        } else {
            qrFab.setVisibility(View.GONE);
        }

        updateFutureDate(store);

        // The draft order is looked up once, now, so the MenuState carries that draft's id, or
        // null when there is none, whenever the menu arrives.
        OrderDto cartOrder = appComponent.orderModel().findRecentDraft(storeId, true);

        if (!store.isSingleMenu) {
            Single<List<MenuCategory>> menuPromise = MenuModel.getInstance().getMenu(storeId);
            return menuPromise.map(menu ->
                    new MenuState(menu, null, cartOrder != null ? cartOrder.getId() : null, store));
        } else {
            Single<List<MenuCategory>> menuPromise = MenuModel.getInstance().getMenu(storeId);
            Single<List<Coupon>> promoListPromise = appComponent.storeRepository().getPromos(storeId);
            // Single-menu stores also need promos. zip emits only after both requests succeed, and
            // an error from either fails the whole load. Other stores get a null promo list.
            return Single.zip(menuPromise, promoListPromise, (menu, promoList) ->
                    new MenuState(menu, promoList, cartOrder != null ? cartOrder.getId() : null, store));
        }
    }

    /**
     * Promos reach the adapter only on the first load, while tabs are still null; later loads pass
     * null instead. A non-empty result from applyPromotions shows the unavailable dialog and makes
     * the presenter drop those items. The first load creates tabs wired to refreshOnTab; later
     * loads reselect the current tab so its content is rebuilt.
     */
    private void applyMenu(StoreMenuPresenter storeMenuPresenter, AppComponent appComponent, MenuState menuState) {
        showCategories(storeMenuPresenter.filterStores(menuState.categories),
                storeMenuPresenter.getTabs() == null ? menuState.promos : null,
                menuState.store);

        List<String> unavailable = appComponent.orderModel().applyPromotions(menuState.categories, menuState.orderId);
        if (!unavailable.isEmpty()) {
            showUnavailableDialog(unavailable);
            storeMenuPresenter.removeUnavailableItems();
        }

        if (storeMenuPresenter.getTabs() == null) {
            storeMenuPresenter.setupTabs(menuState.store.menuTabs, this::refreshOnTab);
        } else {
            storeMenuPresenter.selectTab(storeMenuPresenter.getSelectedTab());
        }
    }

    /**
     * Errors that arrive after the view is gone are ignored, since the error label and layouts
     * belong to that view.
     */
    private void onMenuError(Throwable e) {
        if (getView() == null) {
            return;
        }

        ErrorLogger.logException(e);
        loadingState.showError();
        errorLabel.setText(ErrorMessages.getMessage(e, this));
    }

    private void onRetryClicked(View v) {
        reloadMenu();
    }

    private void onFutureRowClicked(View v) {
        refreshMenu();
    }

    private void refreshMenu() {
        getMenuPresenter().refreshTitle();
    }

    /**
     * The row and its shadow appear only for stores with a future menu whose future date is not
     * blocked. When no date is stored for the store, the label shows the current-time text instead
     * of a formatted date.
     */
    private void updateFutureDate(Store store) {
        boolean showFutureRow = store.hasFutureMenu && !store.isFutureDateBlocked();

        if (showFutureRow) {
            Date futureDate = getFutureDate(store.id);
            this.futureRow.setVisibility(View.VISIBLE);
            this.futureShadow.setVisibility(View.VISIBLE);
            if (futureDate != null) {
                this.futureDate.setText(AddressFormatter.formatDate(futureDate));
            } else {
                this.futureDate.setText(R.string.current_time);
            }
        } else {
            this.futureRow.setVisibility(View.GONE);
            this.futureShadow.setVisibility(View.GONE);
        }
    }

    private Date getFutureDate(String storeId) {
        return MenuModel.getInstance().getFutureMenuDate(storeId);
    }

    /**
     * requireParentFragment throws when there is no parent, and the cast fails unless the parent
     * implements StoreMenuComponent.
     */
    private StoreMenuPresenter getMenuPresenter() {
        StoreMenuComponent parent = (StoreMenuComponent)requireParentFragment();
        return parent.getPresenter2();
    }

    private void onQrClicked(String storeId, View v) {
        IntentNavigator.openBarcodeScanner(getActivity(), storeId, null);
    }

    /**
     * Retry forces a refresh, whereas onResume loads with forceRefresh false.
     */
    void reloadMenu() {
        loadMenu(true);
    }

    /**
     * Filters the given list in place. The "new" and "popular" categories are removed only when
     * the matching store flag is explicitly false; a null flag keeps them. Matching compares each
     * category name with the localized resource string. For example, with showNewItems false,
     * categories [New, Drinks] become [Drinks]. A list left empty after filtering shows the empty
     * layout instead of the grid.
     */
    public void showCategories(List<MenuCategory> menu, List<Coupon> promoList, Store store) {
        if (getView() == null) {
            return;
        }

        if (store.showNewItems != null && !store.showNewItems) {
            Iterator<MenuCategory> iterator = menu.iterator();
            while (iterator.hasNext()) {
                MenuCategory category = iterator.next();
                if (category.name.equals(getString(R.string.new_menu_item))) {
                    iterator.remove();
                }
            }
        }

        if (store.showPopularItems != null && !store.showPopularItems) {
            Iterator<MenuCategory> iterator = menu.iterator();
            while (iterator.hasNext()) {
                MenuCategory category = iterator.next();
                if (category.name.equals(getString(R.string.popular_menu_item))) {
                    iterator.remove();
                }
            }
        }

        if (StringUtils.isEmpty(menu)) {
            loadingState.showEmpty();
        } else {
            adapter.setItems(menu, promoList, store.showPrices, store.showDiscounts);
            loadingState.showContent();
        }
    }

    @Override
    public void onFilterSelected(Coupon coupon) {
        IntentNavigator.openPromo(getActivity(), coupon.couponId, coupon.name);
    }

    /**
     * Skipped when no context is attached. The dialog's button listener does nothing, so pressing
     * it only closes the dialog.
     */
    public void showUnavailableDialog(List<String> list) {
        if (getContext() == null) {
            return;
        }
        DialogUtils.showMessageDialog(
                getContext(),
                getString(R.string.items_unavailable_title),
                getString(R.string.items_unavailable_details),
                (dialog, which) -> {});
    }

    @Override
    protected void bindViews(View view) {
        recyclerView = (RecyclerView) findView(R.id.restaurant_menu_categories_list);
        futureDate = (TextView) findView(R.id.menu_futureDate);
        futureRow = findView(R.id.menu_futureRow);
        futureShadow = findView(R.id.menu_futureShadow);
        errorLabel = (TextView) findView(R.id.error_label);
        emptyLabel = (TextView) findView(R.id.empty_ui);
        emptyLabel.setText(R.string.menu_empty_label);
        qrFab = (FloatingActionButton) findView(R.id.qr_fab);

        setClickListener(R.id.try_again_button, v -> onRetryClicked(v));

        setClickListener(R.id.menu_futureRow, v -> onFutureRowClicked(v));

        // custom drag callback for the future date app bar
        AppBarLayout appBar = (AppBarLayout) findView(R.id.menu_futureDateAppBar);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        // The layout may declare no behavior; a default AppBarLayout.Behavior is created so that
        // the drag callback always has somewhere to go.
        if (behavior == null) {
            behavior = new AppBarLayout.Behavior();
        }
        behavior.setDragCallback(new FixedAppBarBehavior());
        layoutParams.setBehavior(behavior);
        // Setting the layout params again applies the behavior that now carries the drag callback.
        appBar.setLayoutParams(layoutParams);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs every time the fragment returns to the foreground, without forcing a refresh. The
        // isLoading guard drops it if a load is already running.
        loadMenu(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.trackScreen("mirotra.customer.menuCategories.list.common");

        // loadMenu relies on loadingState. It is built here, and onResume comes after
        // onViewCreated in the fragment lifecycle.
        loadingState = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(view.findViewById(R.id.restaurant_menu_categories_list))
                .errorView(view.findViewById(R.id.error_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        recyclerView.setHasFixedSize(true);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        // Two columns. The adapter's span lookup lets single items take more than one column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MenuCategoriesAdapter(getActivity(), this, getMenuPresenter());
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setAdapter(adapter);

        // Tells the presenter that page 0 is now the current page.
        getMenuPresenter().setCurrentPage(0);
    }

    /**
     * Handed to setupTabs on the first load, so that selecting a tab refreshes through the
     * presenter.
     */
    void refreshOnTab() {
        getMenuPresenter().refreshTab();
    }

    @Override
    public void onDestroy() {
        // The presenter outlives this fragment (a reloaded menu replaces it): its tab callback goes too.
        if (getParentFragment() != null) getMenuPresenter().setupTabs(getMenuPresenter().getTabs(), null);
        super.onDestroy();
    }

    /**
     * Shows loading, then chains loadStore into buildMenuState. Success goes to applyMenu and
     * failure to onMenuError. The subscription is registered through addSubscription.
     */
    public void loadMenu(boolean forceRefresh) {
        if (loadingState.isLoading()) {
            return;
        }

        loadingState.showLoading();

        StoreMenuPresenter storeMenuPresenter = getMenuPresenter();
        AppComponent appComponent = Application.getAppComponent();
        // The presenter and component are captured before subscribing, so both callbacks use the
        // same instances the chain started with.
        addSubscription(
                storeMenuPresenter.loadStore(forceRefresh)
                .flatMap(store -> buildMenuState(appComponent, store))
                .subscribe(
                        menuState -> applyMenu(storeMenuPresenter, appComponent, menuState),
                        error -> onMenuError(error)));
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
