/*
 * Hosts the store menu screen. It reads a store id, category id and vd id from its arguments,
 * builds a Dagger component whose StorePresenterModule receives this fragment, and asks the
 * injected presenter to load the store. A loaded store switches the holder to content and picks
 * the root child screen: items and categories together for flat menus, otherwise a category list.
 * The MenuView overrides draw the toolbar cart and search controls, push category, search, detail,
 * modifier and measure screens, and forward orders to the presenter. stateSwitcher exists only
 * after onViewCreated, and a menu invalidated while not resumed is reloaded on the next onResume.
 */
package app.store.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.injection.AppComponent;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.dto.MenuCategory;
import com.mirotra.customer.core.store.network.dto.MenuItemDto;
import com.mirotra.customer.core.store.network.dto.Store;
import com.mirotra.customer.core.store.network.model.Tenant;
import com.yumasoft.ypos.aist.customer.R;

import app.core.fragment.ContainerFragment;
import app.common.section.AppSection;
import app.common.model.Currency;
import app.common.util.DebounceUtils;
import app.common.util.StringUtils;
import app.menu.item.ModifierListItem;
import app.menu.view.MenuView;
import app.network.AddressFormatter;
import app.network.ErrorLogger;
import app.network.IntentNavigator;
import app.network.PreferenceStore;
import app.network.StateLayoutManager;
import app.network.ThemeUtils;
import app.order.model.OrderModel;
import app.store.menu.StoreMenuComponent;
import app.store.menu.di.DaggerStoreMenuComponent;
import app.store.menu.presenter.StorePresenterModule;
import app.store.menu.presenter.rx.StoreMenuPresenter;
import app.store.model.CartRequest;
import app.client.core.main.store.model.CartSummary;
import app.store.model.MenuItemModel;
import app.store.repository.MenuModel;
import app.customer.android.core.store.data.MenuSnapshot;
import app.ui.picker.EditTimeFragment;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * This is a fragment that is responsible for managing menu, as a collection of
 * categories and modifiers, along with order navigation
 */
public class MenuHolderFragment extends ContainerFragment implements
        StoreMenuComponent,
        MenuView,
        ModifiersFragment.ModifierChoiceListener {
    /**
     * Argument keys read back in initMenu; MENU_STATE keys the presenter snapshot that
     * onSaveInstanceState writes as JSON and onViewCreated reads back.
     */
    private static final String STORE_ID_PARAM = "store_id";
    private static final String CATEGORY_PARAM = "category_id";
    private static final String VDID_PARAM = "vd_id";
    private static final String MENU_STATE = "menu_state";
    private static final String TAG = "MenuHolderFragment";
    /**
     * Returned from getDisposables and cleared in onDestroy, so the subscriptions held here end
     * with the fragment.
     */
    private final app.network.DisposableBag disposables = new app.network.DisposableBag();
    /**
     * Tags used both to find child fragments and to add them; hideProgress compares the top
     * back-stack entry's name against the two list tags.
     */
    private static final String MENU_ITEM_FRAGMENT_TAG = "MenuItemFragment";
    private static final String MENU_ITEMS_FRAGMENT_TAG = "MenuItemsFragment";
    private static final String MENU_ITEMS_AND_CATEGORIES_FRAGMENT_TAG = "MenuItemsAndCategoriesFragment";
    /**
     * One shared key for DebounceUtils, so every query change debounces against the same pending
     * search.
     */
    private final Object searchToken = new Object();
    private String storeId;
    private String categoryId;
    private View cartButton;

    @Inject
    OrderModel repository;

    @Inject
    StoreMenuPresenter presenter;

    /**
     * True while the search results list is open: set when the search view gains focus and cleared
     * when it closes. showLoading uses it to choose which child to unwind to.
     */
    private boolean showingItems = false;
    private String vdId = null;
    private Toolbar toolbar;
    private TextView errorLabel;
    /**
     * Set by onMenuInvalidated when the fragment is not resumed; onResume consumes it and reloads.
     */
    private boolean pendingRefresh;
    private SearchView searchView;
    /**
     * Counts forward category steps made through popMenuFragment(false); each back-arrow step
     * takes one off, and the drawer indicator returns once it is zero or below.
     */
    private int pendingBackCount = 0;
    /**
     * Built in onViewCreated; reloadMenu, handleMenuResult and showMenuError all depend on it.
     */
    private StateLayoutManager stateSwitcher;

    /**
     * The literal id "qr_saved_in_preferences" is replaced by the id stored under "qr_store_id".
     * When nothing is stored the id becomes empty, and initMenu then passes null to the presenter
     * module.
     */
    public static MenuHolderFragment newInstance(String storeId) {
        if (!StringUtils.isEmpty(storeId) && storeId.equals("qr_saved_in_preferences")) {
            storeId = PreferenceStore.getPreferences().getString("qr_store_id", "");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.base_f_fragments_holder);
        bundle.putString(STORE_ID_PARAM, storeId);
        MenuHolderFragment fragment = new MenuHolderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A categoryId other than "open_menu" makes initMenu set that category as the root at once.
     * vdId is later passed to the barcode scanner and to the repeat-order screen.
     */
    public static MenuHolderFragment newInstanceForCategory(String storeId, String categoryId, String vdId) {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.base_f_fragments_holder);
        bundle.putString(STORE_ID_PARAM, storeId);
        bundle.putString(CATEGORY_PARAM, categoryId);
        bundle.putString(VDID_PARAM, vdId);

        MenuHolderFragment fragment = new MenuHolderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void bindViews(@NonNull View view) {
        toolbar = (Toolbar) findView(R.id.app_toolbar);
        errorLabel = (TextView) findView(R.id.error_label);
        // The error view's try-again button goes through retryLoad to reloadMenu.
        setClickListener(R.id.try_again_button, this::onTryAgainClicked);

    }

    @Override
    protected String getScreenName() {
        return "MenuHolderFragment";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before any view exists, so presenter is ready when onViewCreated
        // restores state and loads the store.
        initMenu(Application.getAppComponent());
    }

    @Override
    public void onResume() {
        super.onResume();
        logFragmentsQuantity();
        // The cart state is refreshed on every resume, so changes made on other screens show up in
        // the toolbar badge.
        presenter.refreshCartState();
        if (pendingRefresh) {
            pendingRefresh = false;
            reloadMenu();
        }
    }

    /**
     * Serves both the back arrow (fromBackArrow true) and a forward step from showMenuCategory.
     * With no selected store, the back arrow only restores the drawer indicator and returns false,
     * so back handling falls through. While the category list is visible, a back step decrements
     * pendingBackCount and resyncs the store id, and a forward step increments it; in both cases
     * the list reloads and true is returned. For example, after two forward steps, the first back
     * leaves the count at 1 with no indicator, and the second brings it to 0 and shows the
     * indicator.
     */
    private boolean popMenuFragment(boolean fromBackArrow) {
        if (fromBackArrow && presenter.getSelectedStoreId() == null) {
            getDrawerActivity().showDrawerIndicator();
            return false;
        }
        MenuCategoriesFragment fragment = (MenuCategoriesFragment) findFragment(AppSection.MENU.tag);
        if (fragment != null && fragment.isVisible()) {
            if (fromBackArrow) {
                if (--pendingBackCount <= 0) {
                    getDrawerActivity().showDrawerIndicator();
                }
                presenter.syncStoreId();
            } else {
                pendingBackCount++;
            }
            fragment.loadMenu(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // An expanded search view takes the back press first: its query is cleared without
        // submitting and it collapses, so the menu stack is left untouched.
        if (!searchView.isIconified()) {
            searchView.setQuery("", false);
            searchView.setIconified(true);
            return true;
        } else {
            return popMenuFragment(true);
        }
    }

    private void logFragmentsQuantity() {
        if (getChildFragmentManager().getFragments() != null)
            ErrorLogger.logInfo("child fragments " + getChildFragmentManager().getFragments().size());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter snapshot is saved as a Gson JSON string rather than as a Parcelable.
        MenuSnapshot state = presenter.getDataSnapshot();
        outState.putString(MENU_STATE, JsonUtils.getGson().toJson(state));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // State is restored before reloadMenu below, so the presenter holds the snapshot when the
        // load starts. A missing key gives null from Gson, and the presenter is then left as it
        // is.
        if (savedInstanceState != null) {
            String stateJson = savedInstanceState.getString(MENU_STATE);
            MenuSnapshot state = JsonUtils.getGson().fromJson(stateJson, MenuSnapshot.class);
            if (state != null)
                presenter.restoreState(state);
        }
        // Four views are managed: loading, the child fragment holder as content, the error view,
        // and the checkout loading view as the additional state. Switches between them fade in and
        // out.
        stateSwitcher = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.holder_loadingUi))
                .contentView(view.findViewById(R.id.fragmentHolder))
                .errorView(view.findViewById(R.id.holder_errorUi))
                .additionalView(view.findViewById(R.id.order_checkoutLoadingUi))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        getDrawerActivity().setToolbar(toolbar);
        // The title comes from a theme attribute rather than a fixed string; store loads later
        // replace it through showStoreName.
        requireActivity().setTitle(ThemeUtils.resolveString(requireContext(), R.attr.yp_app_name));

        reloadMenu();
        presenter.refreshCartState();
    }

    /**
     * Arguments are read before the component is built because the presenter module needs the
     * store id; an empty id becomes null. A specific category becomes the root right away.
     * Otherwise the tenant is loaded to decide on the promo banner, and a tenant failure is only
     * logged.
     */
    private void initMenu(AppComponent component) {
        Bundle arguments = getArguments();

        if (arguments != null) {
            storeId = arguments.getString(STORE_ID_PARAM);
            categoryId = arguments.getString(CATEGORY_PARAM);
            vdId = arguments.getString(VDID_PARAM);
        }

        DaggerStoreMenuComponent.builder()
                .setAppModule(component)
                .setStoreModule(new StorePresenterModule(this, TextUtils.isEmpty(storeId) ? null : storeId))
                .build()
                .injectMenu(this);

        if (categoryId != null && !categoryId.equals("open_menu")) {
            Fragment fragment = MenuItemsAndCategoriesFragment.newCategoryInstance(categoryId, null);
            setRootFragment(fragment, MENU_ITEMS_AND_CATEGORIES_FRAGMENT_TAG);
        } else {
            addSubscription(Application.getAppComponent().serviceTenantProvider().loadTenant()
                    .subscribe(
                            model -> onTenantLoaded(model),
                            err -> {
                                ErrorLogger.logInfo(TAG, "get tenant model failed");
                                ErrorLogger.logException(err);
                            }
                    )
            );
        }
    }

    /**
     * Shows the loading state, then loads the store through the presenter with the false flag.
     * Success goes to onMenuLoaded and failure to showMenuError.
     */
    private void reloadMenu() {
        stateSwitcher.showLoading();
        addSubscription(presenter.loadStore(false).
                subscribe(
                        store -> onMenuLoaded(store),
                        err -> showMenuError(err)
                )
        );
    }

    /**
     * Works only when the tenant has the menu enabled. Because initMenu calls this only when
     * categoryId is null or "open_menu", the store info screen opens only when categoryId is null
     * and storeId is non-null and differs from the tenant's main store id. For example, storeId
     * "s2" with a different main id opens it; a null storeId or "open_menu" returns early.
     */
    private void onTenantLoaded(Tenant model) {
        if (model != null && model.isMenuEnabled()) {
            if (storeId == null || categoryId != null || Application.getAppComponent().serviceTenantProvider().getMainStoreId().equals(storeId)) {
                if (categoryId == null || categoryId.equals("open_menu")) {
                    return;
                }
            }
            showPromoBanner(storeId, "");
        }
    }

    private void onMenuLoaded(Store store) {
        handleMenuResult(store);
        // A store that requires a scan sends the user to the barcode scanner with this store id
        // and vd id after the menu is shown.
        if (store.isScanRequired()) {
            IntentNavigator.openBarcodeScanner(requireActivity(), storeId, vdId);
        }
    }

    /**
     * Used after the search closes; besides redrawing the menu it refreshes the cart state, which
     * the first load leaves to onViewCreated.
     */
    private void onMenuRefreshed(Store store) {
        handleMenuResult(store);
        presenter.refreshCartState();
    }

    private void showMenuItemsAndCategories() {
        Fragment fragment = MenuItemsAndCategoriesFragment.newInstance();
        // The child back stack is cleared before the new root is set, so stale category or search
        // entries cannot be popped back onto the fresh menu.
        clearChildBackStack();
        setRootFragment(fragment, MENU_ITEMS_AND_CATEGORIES_FRAGMENT_TAG);
        getDrawerActivity().updateDrawerIndicator();
    }

    private void showMenuFragment() {
        // Does nothing when the fragment is detached or when a specific category is open. In that
        // case the category root set in initMenu stays in place for non-flat menus.
        if (isAdded() && (TextUtils.isEmpty(categoryId) || categoryId.equals("open_menu"))) {
            Fragment fragment = MenuCategoriesFragment.newInstance();
            FragmentManager manager = getChildFragmentManager();
            clearChildBackStack();
            manager
                    .beginTransaction()
                    .replace(R.id.fragmentHolder, fragment, AppSection.MENU.tag)
                    .commitNowAllowingStateLoss();
            getDrawerActivity().updateDrawerIndicator();
        }
    }

    private void handleMenuResult(Store store) {
        stateSwitcher.showContent();
        // Flat menus show items and categories together; a non-empty categoryId other than
        // "open_menu" opens that category instead.
        if (store.isFlatMenu()) {
            if (StringUtils.isEmpty(categoryId) || categoryId.equals("open_menu")) {
                showMenuItemsAndCategories();
            } else {
                Fragment fragment = MenuItemsAndCategoriesFragment.newCategoryInstance(categoryId, null);
                setRootFragment(fragment, MENU_ITEMS_AND_CATEGORIES_FRAGMENT_TAG);
            }
        } else {
            showMenuFragment();
        }
    }

    private void showMenuError(Throwable err) {
        // Errors arriving after the view is gone are dropped, since stateSwitcher and errorLabel
        // belong to that view.
        if (getView() == null) {
            return;
        }
        ErrorLogger.logException(err);
        stateSwitcher.showError();
        errorLabel.setText(ErrorMessages.getMessage(err, this));
    }

    /**
     * Refreshes the cart button on the visible list and unwinds the stack. If items-and-categories
     * is on top, it is only updated. While search is open, entries above the search list are
     * popped and the list is updated. Otherwise one entry is popped and the items-and-categories
     * fragment is updated. The drawer indicator is hidden in every case.
     */
    @Override
    public void showLoading() {
        FragmentManager manager = getChildFragmentManager();
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof MenuItemsAndCategoriesFragment) {
            ((MenuItemsAndCategoriesFragment) fragment).updateCartButton(presenter.getCartSummary());
        } else if (showingItems) {
            Fragment itemsFragment = manager.findFragmentByTag(MENU_ITEMS_FRAGMENT_TAG);
            if (itemsFragment != null) {
                // Flag 0 pops only the entries above the named one, so the search list itself
                // stays.
                manager.popBackStack(MENU_ITEMS_FRAGMENT_TAG, 0);
                ((MenuItemsFragment) itemsFragment).updateCartButton(presenter.getCartSummary());
            }
        } else {
            Fragment itemsFragment = manager.findFragmentByTag(MENU_ITEMS_AND_CATEGORIES_FRAGMENT_TAG);
            if (itemsFragment != null) {
                manager.popBackStack();
                ((MenuItemsAndCategoriesFragment) itemsFragment).updateCartButton(presenter.getCartSummary());
            }
        }
        getDrawerActivity().hideDrawerIndicator();
    }

    @Override
    public app.network.DisposableBag getDisposables() {
        return disposables;
    }

    @Override
    public void onDestroy() {
        // Subscriptions are cleared and the presenter is unregistered from the event bus before
        // super.onDestroy, so no callback reaches a destroyed fragment.
        disposables.clear();
        app.network.EventBus.getInstance().unregister(presenter);
        super.onDestroy();
    }

    @Override
    public void showStoreName(String name) {
        toolbar.setTitle(name);
        // Clears the subtitle and the click handler that showConfirmDialog may have set.
        toolbar.setSubtitle("");
        toolbar.setOnClickListener(null);
    }

    @Override
    public void showTitle(String dateTitle) {
        // Opens the date picker in the dialog container with the future menu date derived from the
        // given title; onOrderTimeChanged pops it and reloads.
        showFragment(EditTimeFragment.newInstance(MenuModel.getInstance().getFutureMenuDate(dateTitle), getString(R.string.future_menu_date_label)),
                R.id.dialogContainer, R.anim.slide_from_bottom, R.anim.slide_to_bottom);
    }

    /**
     * Builds the toolbar search and cart controls once: if either view is missing, the area is
     * emptied, pinned top-right, and the search then cart layouts are inflated into it. Listeners
     * and the badge are refreshed on every call.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void showModifierList(CartSummary cartSummary) {
        Context context = getContext();
        if (context == null) {
            ErrorLogger.logWarning(TAG, "Context is null for order button drawing");
            return;
        }

        LinearLayout toolbarArea = toolbar.findViewById(R.id.toolbarArea);
        cartButton = toolbar.findViewById(R.id.toolbar_cartButton);
        searchView = toolbar.findViewById(R.id.searchView);
        if (cartButton == null || searchView == null) {
            toolbarArea.removeAllViews();
            Toolbar.LayoutParams params = (Toolbar.LayoutParams) toolbarArea.getLayoutParams();
            params.gravity = Gravity.RIGHT | Gravity.TOP;
            toolbarArea.setLayoutParams(params);
            LayoutInflater.from(requireContext()).inflate(R.layout.store_v_search_button, toolbarArea, true);

            searchView = toolbar.findViewById(R.id.searchView);
            LayoutInflater.from(requireContext()).inflate(R.layout.store_v_cart_button, toolbarArea, true);

            cartButton = toolbar.findViewById(R.id.toolbar_cartButton);
        }

        cartButton.setVisibility(cartSummary.visible ? View.VISIBLE : View.GONE);

        searchView.setOnQueryTextFocusChangeListener((view1, hasFocus) -> {
            onSearchFocusChanged(view1, hasFocus);
        });

        searchView.setOnCloseListener(() -> {
            return onSearchClosed();
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Each keystroke schedules a search 700 ms out on the shared token. Only the
                // search results list (MenuItemsFragment) receives the query; any other top child
                // ignores it.
                Runnable action = () -> {
                    runSearch(s);
                };
                DebounceUtils.debounce(action, 700, searchToken);
                // Returning false leaves the default SearchView handling of the text change in
                // place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            private void runSearch(String s) {
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof MenuItemsFragment) {
                    MenuItemsFragment itemsFragment = (MenuItemsFragment) fragment;
                    itemsFragment.onSearchQueryChanged(s);
                }
            }
        });

        // Badge rules: a count of 0 shows empty text with alpha 0. Going from empty to a number
        // pops the badge in, scaling from 0 to 1 with overshoot over 300 ms and restoring alpha. A
        // number changing to another number gives a spring bounce on translationY. For example,
        // 0→1 pops in, 1→2 bounces, and 2→0 hides.
        if (cartButton.getVisibility() == View.VISIBLE) {
            TextView quantity = toolbar.findViewById(R.id.toolbar_cartQuantity);

            String oldCount = quantity.getText().toString();
            String newCount = cartSummary.count > 0 ? String.valueOf(cartSummary.count) : "";
            if (!oldCount.equals(newCount)) {
                quantity.setText(newCount);

                // The check is on the new text, so a drop to zero hides the badge at once without
                // any animation.
                if (newCount.isEmpty()) {
                    quantity.setAlpha(0.0f);
                } else if (oldCount.isEmpty()) {
                    quantity.setScaleX(0);
                    quantity.setScaleY(0);

                    ViewCompat.animate(quantity)
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .alpha(1.0f)
                            .setDuration(300L)
                            .setInterpolator(new OvershootInterpolator())
                            .start();
                } else {
                    SpringAnimation springAnimation = new SpringAnimation(quantity, DynamicAnimation.TRANSLATION_Y, 0)
                            .setStartVelocity(-8);
                    springAnimation
                            .getSpring()
                            .setStiffness(200.0f);
                    springAnimation.start();
                }
            }
        }

        cartButton.setOnClickListener(this::openCart);

        // Pushes the presenter's current cart summary to whichever list is on top, so its own cart
        // button matches the toolbar.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof MenuItemsFragment) {
            ((MenuItemsFragment) fragment).updateCartButton(presenter.getCartSummary());
        } else if (fragment instanceof MenuItemsAndCategoriesFragment) {
            ((MenuItemsAndCategoriesFragment) fragment).updateCartButton(presenter.getCartSummary());
        }
    }

    private void openCart(View view) {
        presenter.attach();
    }

    @Override
    public void showMenuCategory(MenuCategory category) {
        // A category with an empty name counts as a forward step in popMenuFragment: it raises
        // pendingBackCount and reloads the visible category list. A named category instead pushes
        // an items-and-categories screen for its id and parent id.
        if (StringUtils.isEmpty(category.name)) {
            popMenuFragment(false);
            getDrawerActivity().hideDrawerIndicator();
        } else {
            toolbar.setSubtitle("");
            toolbar.setOnClickListener(null);
            Fragment fragment = MenuItemsAndCategoriesFragment.newCategoryInstance(category.id, category.parentId);
            addFragment(fragment, MENU_ITEMS_AND_CATEGORIES_FRAGMENT_TAG);
        }
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        // Only gaining focus opens the search list; it is pushed under MENU_ITEMS_FRAGMENT_TAG,
        // which showLoading and hideProgress look for.
        if (hasFocus) {
            showingItems = true;
            toolbar.setSubtitle("");
            toolbar.setOnClickListener(null);
            Fragment fragment = MenuItemsFragment.newSearchInstance();
            addFragment(fragment, MENU_ITEMS_FRAGMENT_TAG);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        searchView.setVisibility(position);
    }

    /**
     * Reloading the store rebuilds the root through handleMenuResult, replacing the search list.
     * Returning false lets SearchView run its default close behaviour.
     */
    private boolean onSearchClosed() {
        showingItems = false;
        addSubscription(presenter.loadStore(false)
                .subscribe(
                        store -> onMenuRefreshed(store),
                        err -> showSearchError(err)
                )
        );
        return false;
    }

    /**
     * Unlike showMenuError, the state switcher is left alone here; only the error label text
     * changes.
     */
    private void showSearchError(Throwable err) {
        if (getView() == null) {
            return;
        }
        ErrorLogger.logException(err);
        errorLabel.setText(ErrorMessages.getMessage(err, this));
    }

    private void onTryAgainClicked(View view) {
        retryLoad();
    }

    @Override
    public void updateModifierItem(ModifierListItem item, rx.functions.Action2<Boolean, rx.functions.Action3<Integer, Boolean, Boolean>> quantity, Store store, boolean currencySymbolAfterAmount) {
        Fragment fragment = ModifierItemFragment.newInstance(item, quantity, store, currencySymbolAfterAmount);
        getChildFragmentManager()
                .beginTransaction()
                .add(fragment, "ModifierItemFragment")
                .commit();
    }

    @Override
    public void onModifierChosen(MenuItemModel item, BigDecimal price, CartRequest request, String name, String description) {
        String measure = null;
        // Only measurable items get a measure string, formatted from price and weight unit; other
        // items pass null.
        if (item.measurable) {
            measure = AddressFormatter.formatWeight(requireContext(), price, item.weightUnit);
        }
        presenter.addToOrder(item, price, request, measure);
    }

    @Override
    public void hideProgress() {
        // Pops a sheet (modifiers, weight) off the lists, then reloads the categories if they are now on top.
        String top = getChildFragmentManager().getBackStackEntryCount() == 0 ? "" : getChildFragmentManager().getBackStackEntryAt(getChildFragmentManager().getBackStackEntryCount() - 1).getName();
        // An empty stack yields "", which matches neither list tag, so popChildBackStack still
        // runs.
        if (!MENU_ITEMS_AND_CATEGORIES_FRAGMENT_TAG.equals(top) && !MENU_ITEMS_FRAGMENT_TAG.equals(top)) popChildBackStack();
        if (getCurrentFragment() instanceof MenuCategoriesFragment) {
            ((MenuCategoriesFragment) getCurrentFragment()).loadMenu(false);
        }
    }

    @Override
    public void setItemCount(Integer count) {
        // The count reaches the details screen only while it is added under MENU_ITEM_FRAGMENT_TAG
        // and visible; otherwise it is dropped.
        Fragment fragment = findFragment(MENU_ITEM_FRAGMENT_TAG);
        if (fragment instanceof MenuItemDetailsFragment) {
            if (fragment.isVisible()) {
                ((MenuItemDetailsFragment) fragment).updateCount(count);
            }
        }
    }

    @Override
    public void showItems(MenuItemModel item, Currency currency) {
        // Opens the measure sheet in the dialog container, prefilled with the item's own weight.
        showFragment(MenuItemMeasureFragment.newInstance(item, item.weight, currency), R.id.dialogContainer, R.anim.slide_from_bottom, R.anim.slide_to_bottom);
    }

    @Override
    public void showPriceItem(MenuItemModel menuItemModel, BigDecimal amount, Currency currency) {
        // Same sheet as showItems, also prefilled from the item's weight.
        showFragment(MenuItemMeasureFragment.newInstance(menuItemModel, menuItemModel.weight, currency), R.id.dialogContainer, R.anim.slide_from_bottom, R.anim.slide_to_bottom);
    }

    @Override
    public void showPromoPrice(MenuItemDto menuItemDto, BigDecimal promoPrice, Currency currency) {
        // The item is handed over as Gson JSON together with the currency and promo price; its tag
        // matches neither list tag, which hideProgress checks before popping.
        addFragment(ModifiersFragment.newInstance(JsonUtils.getGson().toJson(menuItemDto), currency, promoPrice), "ModifiersFragment");
    }

    @Override
    public void showPromoBanner(String promoId, String promoText) {
        IntentNavigator.openStoreInfo(requireActivity(), promoId, promoText, false);
    }

    @Override
    public void showConfirmDialog(String title, rx.functions.Action0 onClick) {
        toolbar.setTitle(title);
        toolbar.setSubtitle(R.string.about_us);
        // Makes the whole toolbar tappable, with an about-us subtitle. showStoreName,
        // showMenuCategory and onSearchFocusChanged clear this handler again.
        toolbar.setOnClickListener(view -> onClick.call());
    }

    @Override
    public void showMessage(String message) {
        // Opens the repeat-order screen with the message and this fragment's vd id.
        IntentNavigator.openRepeatOrder(requireActivity(), null, message, false, vdId);
    }

    @Override
    public void showStoreDetails(MenuItemDto menuItem, Store store) {
        // Added under MENU_ITEM_FRAGMENT_TAG so that setItemCount can find it later.
        Fragment fragment = MenuItemDetailsFragment.newInstance(JsonUtils.getGson().toJson(menuItem), store, null);
        getChildFragmentManager()
                .beginTransaction()
                .add(fragment, MENU_ITEM_FRAGMENT_TAG)
                .commit();
    }

    @Override
    public void onMenuInvalidated() {
        // Reloading needs a live view and state switcher, so outside the resumed state it is
        // deferred to onResume.
        if (isResumed()) {
            reloadMenu();
        } else {
            pendingRefresh = true;
        }
    }

    /** Closes the date screen and loads the menu for the chosen date. */
    @Override
    public void onOrderTimeChanged() {
        popChildBackStack();
        reloadMenu();
    }

    @Override
    public StoreMenuPresenter getPresenter2() {
        // Exposes the injected presenter through StoreMenuComponent.
        return presenter;
    }

    /**
     * Public entry for a reload; the try-again button takes the same path.
     */
    public void retryLoad() {
        reloadMenu();
    }
}
