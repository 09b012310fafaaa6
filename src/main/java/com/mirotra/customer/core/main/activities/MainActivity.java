/*
 * Main drawer activity that chooses which fragment to show and passes callbacks from the
 * interfaces it implements on to whatever fragment is current. onCreate needs injectAppComponent
 * to set navigator before it asks navigator for the fragment matching the intent's menu id, and
 * that fragment is placed only if the container is empty. Errors and back presses fall back to the
 * navigator's default fragment unless the current screen is a root, meaning the store list or menu
 * holder. Several getters return null when the current fragment doesn't provide what is asked for.
 */
package com.mirotra.customer.core.main.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.injection.AppComponent;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.main.errors.StoreNotFoundException;
import com.mirotra.customer.core.promo.network.models.Coupon;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.analytics.metrica.MetricaTracker;
import app.ui.base.BaseDrawerActivity;
import app.ui.base.StoreDataSource;
import app.ui.fragment.BaseFragment;
import app.store.browse.StoreListHolderFragment;
import app.store.list.StoreListComponent;
import app.filter.apply.StoreListPresenter;
import app.ui.picker.ChoosingRefrigeratorFragment;
import app.ui.picker.RegionsListFragment;
import app.ui.picker.RegionsPickerFragment;
import app.client.customer.core.common.utils.PasscodeManager;
import app.network.DeviceMode;
import app.network.ErrorLogger;
import app.network.IntentNavigator;
import app.common.constants.AppConstants;
import app.common.section.AppSection;
import app.common.util.DimensionUtils;
import history.adapter.HistoryAdapter;
import history.ui.HistoryFragment;
import app.homescreen.fragment.HomeScreenFragment;
import app.order.di.OrderDependencies;
import app.order.presenter.OrderView;
import app.profile.address.ProfileFragment;
import promo.filter.PromoFilterListener;
import app.store.menu.StoreMenuComponent;
import app.store.menu.presenter.rx.StoreMenuPresenter;
import app.store.filter.StoreFilter;
import app.store.ui.MenuHolderFragment;
import app.store.ui.ModifiersFragment;
import app.store.repository.StoreRepository;
import app.store.model.CartRequest;
import app.store.model.MenuItemModel;
import app.home.provider.FragmentProvider;

import rx.Single;

import java.math.BigDecimal;

public class MainActivity extends BaseDrawerActivity implements HistoryAdapter.ActionListener, PromoFilterListener,
        OrderDependencies, StoreDataSource, StoreMenuComponent, StoreListComponent, ModifiersFragment.ModifierChoiceListener, RegionsPickerFragment.Listener {
    private static final String TAG = "MainActivity";

    /**
     * Set by MainActivityMembersInjector inside injectAppComponent and null until then.
     */
    FragmentProvider navigator;
    StoreRepository storeSession;

    private Store selectedStore;

    /**
     * From these root screens, an error only reloads the profile, and back either defers to the
     * base activity or moves the task to the background instead of resetting to the default
     * screen.
     */
    private boolean isRootFragment(Fragment fragment) {
        return fragment instanceof StoreListHolderFragment ||
                fragment instanceof MenuHolderFragment;
    }

    /**
     * Commits only when the container holds no fragment, so a fragment already placed there is not
     * replaced. The destroyed check matters because this runs from a Single callback that can
     * arrive after the activity is gone.
     */
    private void showFragmentIfEmpty(Fragment fragment) {
        if (!isDestroyed()) {
            FragmentManager manager = getSupportFragmentManager();
            Fragment currentFragment = manager.findFragmentById(R.id.fragmentContainer);
            if (currentFragment == null) {
                manager.beginTransaction()
                        .replace(R.id.fragmentContainer, fragment)
                        .commit();
            }
        }
    }

    /**
     * Shows the fragment with the flag true and then reloads the profile; once the activity is
     * destroyed, both steps are skipped.
     */
    private void showFragmentAndReset(Fragment fragment) {
        if (!isDestroyed()) {
            showFragment(fragment, true);
            loadProfile();
        }
    }

    /**
     * Requests the default fragment asynchronously; if that fails, the error is logged and the
     * current screen stays.
     */
    private void showDefaultScreen() {
        navigator.getDefaultFragment()
                .subscribe(fragment -> showFragmentAndReset(fragment), ErrorLogger::logException);
    }

    private void initSecurity() {
        DimensionUtils.initialize();
    }

    /**
     * Forwards the choice only when the current fragment implements the same listener; otherwise
     * the choice is dropped.
     */
    @Override
    public void onModifierChosen(MenuItemModel item, BigDecimal itemPrice, CartRequest request, String itemId, String price) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ModifiersFragment.ModifierChoiceListener) {
            ((ModifiersFragment.ModifierChoiceListener) fragment).onModifierChosen(item, itemPrice, request, itemId, price);
        }
    }

    @Override
    public void onOpenRegionsList() {
        showFragment(RegionsListFragment.newInstance(), true);
    }

    /**
     * Returns null when the current fragment is not a StoreListComponent.
     */
    @Override
    public StoreListPresenter getPresenter() {
        if (getCurrentFragment() instanceof StoreListComponent) {
            return ((StoreListComponent) getCurrentFragment()).getPresenter();
        }
        return null;
    }

    @Override
    public void onBeforeCreate() {
        setTheme(getApplicationInfo().theme);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_a_without_toolbar;
    }

    @Override
    public String getStoreName() {
        return selectedStore != null ? selectedStore.name : null;
    }

    @Override
    public void onFilterSelected(Coupon coupon) {
        IntentNavigator.openPromo(this, coupon.couponId, coupon.name);
    }

    @Override
    public void openOrderScreen(String orderTerminalId, String orderTerminalName, Long bookingTableId) {
        IntentNavigator.openOrder(this, orderTerminalId, orderTerminalName, bookingTableId);
    }

    /**
     * On a root screen the error only reloads the profile. Elsewhere the activity resets to the
     * default fragment, and showFragmentAndReset then reloads the profile as well.
     */
    @Override
    public void onError(PosErrorContainer errorContainer) {
        if (isRootFragment(getCurrentFragment())) {
            loadProfile();
        } else {
            showDefaultScreen();
        }
    }

    /**
     * Closes the picker by running the same back handling as the back key.
     */
    @Override
    public void onRegionPicked() {
        onBackPressed();
    }

    /**
     * Opens the store on the map; selectedStore is not changed here.
     */
    @Override
    public void setStore(Store store) {
        IntentNavigator.openStoreOnMap(this, store);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Reads the selected store id and loads that store. A null or empty id throws
     * StoreNotFoundException inside flatMap, and RxJava delivers it to the subscriber's error
     * callback.
     */
    @Override
    public Single<Store> observeStores() {
        return Application.getAppComponent().serviceTenantProvider().observeSelectedStoreId()
                .flatMap(storeId -> {
                    if (TextUtils.isEmpty(storeId)) {
                        throw new StoreNotFoundException();
                    } else {
                        return Application.getAppComponent().storeRepository().getStore(storeId);
                    }
                });
    }

    /**
     * Only the history and profile screens count as top level here; the root store screens do not.
     */
    @Override
    public boolean isTopLevelScreen() {
        Fragment currentFragment = getCurrentFragment();
        return currentFragment instanceof HistoryFragment ||
                currentFragment instanceof ProfileFragment;
    }

    @Override
    public OrderView getOrderSource() {
        if (getCurrentFragment() instanceof OrderDependencies) {
            return ((OrderDependencies) getCurrentFragment()).getOrderSource();
        }
        return null;
    }

    /**
     * Only a MenuHolderFragment supplies this presenter; for any other current fragment the result
     * is null.
     */
    @Override
    public StoreMenuPresenter getPresenter2() {
        Fragment fragment = getCurrentFragment();
        return fragment instanceof MenuHolderFragment ? ((MenuHolderFragment) fragment).getPresenter2() : null;
    }

    /**
     * Goes back first so the filter reaches the fragment underneath. That fragment receives the
     * filter as JSON under "extra_search_filter", as an OK result for requestCode1417. A fragment
     * must still be showing after the back step.
     */
    public void applySearchFilter(StoreFilter storeFilter) {
        onBackPressed();

        Intent data = new Intent();
        data.putExtra("extra_search_filter", JsonUtils.getGson().toJson(storeFilter));
        getCurrentFragment().onActivityResult(AppConstants.requestCode1417, Activity.RESULT_OK, data);
    }

    /**
     * Handles back in this order: hide the keyboard, then move the task to the background if
     * PasscodeManager says back minimizes, then finish on the home screen, then let a BaseFragment
     * consume the press, and only then work through the back stacks.
     */
    @Override
    public void onBackPressed() {
        BaseFragment.hideKeyboard(this);

        if (PasscodeManager.backMinimizesApp) {
            moveTaskToBack(true);
            return;
        }

        Fragment currentFragment = getCurrentFragment();

        if (currentFragment instanceof HomeScreenFragment){
            finish();
            return;
        }

        if (currentFragment instanceof BaseFragment && ((BaseFragment) currentFragment).onBackPressed()){
            return;
        }

        // Runs when the activity or the current fragment's child manager has history. The child
        // stack is popped first. If the child stack is empty, a root fragment defers to the base
        // activity and any other fragment resets to the default screen. For example, a menu holder
        // with one child entry pops that child and stays on screen.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0
                || (currentFragment != null && currentFragment.getChildFragmentManager().getBackStackEntryCount() > 0)) {

            if(!currentFragment.getChildFragmentManager().popBackStackImmediate() ){
                if(isRootFragment(currentFragment)){
                    super.onBackPressed();
                }else {
                    showDefaultScreen();
                }
            }

        } else {
            // With no history anywhere, a root screen sends the task to the background instead of
            // finishing, and other screens reset to the default fragment. In both cases the drawer
            // indicator is refreshed afterwards.
            if (isRootFragment(currentFragment)) {
                moveTaskToBack(true);
            } else {
                showDefaultScreen();
            }

            updateDrawerIndicator();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On phones the refrigerator picker is requested before injection.
        DeviceMode.runOnPhone(() -> showStartScreen());

        injectAppComponent(Application.getAppComponent());
        passcodeContainer = findViewById(R.id.pin_container);

        storeSession = Application.getAppComponent().storeRepository();

        // The menu id defaults to -1 when the extra is absent and is passed to the navigator
        // unchanged.
        int menuId = getIntent().getIntExtra("extra_show_profile", -1);
        navigator.getFragmentForMenu(menuId).subscribe(fragmentFromNavigator -> showFragmentIfEmpty(fragmentFromNavigator), ErrorLogger::logException);

        initSecurity();

        IntentNavigator.handleDeeplinkIntent(this, getIntent());

        MetricaTracker.Companion.trackDeferredDeeplink(this);
    }

    /**
     * Unlike onCreate, a menu id here is used only when it is 0 or more and maps to a known
     * AppSection. That section's fragment is then shown under the section's tag with the flag
     * false.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        IntentNavigator.handleDeeplinkIntent(this, intent);

        int menuId = intent.getIntExtra("extra_show_profile", -1);
        if (menuId > -1) {
            AppSection section = AppSection.getByMenuId(menuId);
            if (section != null) {
                showFragment(section.optionsFragment.call(), section.tag, false);
            }
        }
    }

    void showStartScreen() {
        showFragment(ChoosingRefrigeratorFragment.newInstance(), false);
    }

    protected void injectAppComponent(AppComponent component) {
        component.inject(this);
    }

    /**
     * Returns null because onCreate supplies the first fragment, through the navigator or the
     * phone start screen.
     */
    @Override
    protected Fragment createStartFragment() {
        return null;
    }


}
