/*
 * Hosts the store list and map fragments under one toolbar, which carries a search field, filter
 * and favorites buttons and a list/map toggle, and owns the StoreListPresenter injected in
 * onCreate. The presenter reports back through FilterView. Each result call (showPage, showStores,
 * addStore, showLoading, showError, resetPaging) is forwarded to the child fragments that can be
 * found by tag and are alive, and the set of children reached differs by method. A copy of the
 * latest stores is kept, so a map fragment created later starts already filled. Search text,
 * filter and favorites taps, toolbar taps and activity results become presenter calls, and they
 * carry the map's visible region while the map is showing. The presenter must be injected in
 * onCreate before any view handler can use it.
 */
package app.store.browse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.store.filter.StoreFilter;
import app.store.result.StoreListResult;
import app.common.constants.AppConstants;
import app.network.EventBus;
import app.network.AddressFormatter;
import app.network.Dialogs;
import app.network.IntentNavigator;
import app.network.ResourceUtils;
import app.common.util.DebounceUtils;
import app.core.fragment.ContainerFragment;
import app.filter.model.FilterDataSource;
import app.filter.model.FilterViewModelContract;
import app.filter.model.FixedAppBarBehavior;
import app.store.list.StoreListComponent;
import app.store.list.inject.StoreDataInjector;
import app.store.list.inject.StoreListHolderInjector;
import app.store.list.module.StoreListModule;
import app.filter.apply.StoreListPresenter;
import app.filter.view.FilterView;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StoreListHolderFragment extends ContainerFragment implements FilterView, FilterDataSource, StoreListComponent, EventBus.EventListener {

    /**
     * Bundle key under which the current list/map mode is saved; onViewCreated reads it back.
     */
    public static final String MAP_VIEW_KEY = "is_map_view";
    private static final String TAG = "StoreListHolderFragment";
    private Toolbar toolbar;
    private SearchView searchView;
    private View searchPanel;
    private AppBarLayout appBar;
    private TextView filterCountView;
    private ImageView filterIcon;
    private ImageView favoriteIcon;
    private View favoriteButton;
    /**
     * Built once in onCreate; the null check keeps an existing component if onCreate runs again on
     * the same instance.
     */
    private StoreListHolderInjector component;
    /**
     * True while a map is shown; only onMapToggleClick flips it, and it is restored from saved
     * state.
     */
    private boolean mapMode;
    /**
     * Running copy of the shown stores: showPage replaces it and showStores appends to it; a newly
     * created map fragment is seeded from it.
     */
    private final List<Store> stores = new ArrayList<>();


    @Inject
    StoreListPresenter presenter;

    /**
     * Argument key for an optional QR alias, which onCreate passes to StoreListModule.
     */
    private static final String QR_ALIAS_BUNDLE_TAG = "qr_alias";
    /**
     * Lock object handed to DebounceUtils for the search-text debounce.
     */
    private final Object lock = new Object();


    /**
     * The offset runs from 0 down to minus the total scroll range; when its absolute value equals
     * the range, the app bar is fully collapsed and the keyboard is hidden. For example, with a
     * range of 150 and an offset of -150, 150 - 150 = 0.
     */
    private void onAppBarOffsetChanged(AppBarLayout layout, int offset) {
        if (Math.abs(offset) - layout.getTotalScrollRange() == 0) {
            hideKeyboard();
        }
    }

    public static StoreListHolderFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_store_list_holder);

        StoreListHolderFragment fragment = new StoreListHolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, but it also stores the alias under QR_ALIAS_BUNDLE_TAG for onCreate to
     * read.
     */
    public static StoreListHolderFragment newInstanceWithQrAlias(String qrAlias) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_store_list_holder);

        args.putString(QR_ALIAS_BUNDLE_TAG, qrAlias);
        StoreListHolderFragment fragment = new StoreListHolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void openFavorites() {
        // In map mode, when the "StoreListOnMapFragment" child exists, favorites reload within its
        // visible region; in every other case the plain favorites reload is used.
        FilterViewModelContract map = findFragment("StoreListOnMapFragment");
        if (mapMode && map != null) {
            presenter.reloadByPolyline(map.getVisibleRegion());
        } else {
            presenter.reloadFavorites();
        }
    }

    @Override
    public StoreListPresenter getPresenter() {
        return presenter;
    }


    @Override
    public void setFavoriteState(boolean factState) {
        // factState picks a red or grey tint, but the icon is hidden when the app settings disable
        // favorites, whatever the state.
        Drawable icon = ResourceUtils.getTintedDrawable(R.drawable.ic_favorite_new, factState ? android.R.color.holo_red_light : R.color.grey_light);
        favoriteIcon.setImageDrawable(icon);
        if (!Application.getAppComponent().appSettings().isFavoritesEnabled()) {
            favoriteIcon.setVisibility(View.GONE);
        } else {
            favoriteIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setFavoriteVisible(boolean visible) {
        favoriteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openAddressPicker(CustomerAddress address) {
        IntentNavigator.openLocationPicker(getActivity(), address, AppConstants.requestCode1410);
    }

    @Override
    public int getPageSize() {
        // Delegates to the list fragment's page size and falls back to 20 when that fragment is
        // not added yet.
        Fragment fragment = findFragment(StoreListFragment.FRAGMENT_TAG);
        if (fragment instanceof StoreListFragment) {
            StoreListFragment listFragment = (StoreListFragment) fragment;
            return listFragment.getPageSize();
        } else {
            return 20;
        }
    }

    @Override
    public void setSearchQuery(String query) {
        // Skipping an identical query keeps setQuery from firing onQueryTextChange and scheduling
        // another debounced reload.
        if (!TextUtils.equals(searchView.getQuery(), query)) {
            searchView.setQuery(query, false);
        }
    }

    @Override
    public void onAuthChanged() {
        // Refreshes only while alive, and passes the map region only in map mode with the map
        // fragment present; otherwise it passes null.
        if (isAlive()) {
            FilterViewModelContract map = findFragment("StoreListOnMapFragment");
            com.google.android.gms.maps.model.VisibleRegion region;
            if (mapMode && map != null) {
                region = map.getVisibleRegion();
            } else {
                region = null;
            }
            presenter.refreshIfChanged(region);
        }
    }


    /**
     * Replaces the contents of the toolbar's area with customView, aligned to the top right; it
     * does nothing before bindViews has set the toolbar.
     */
    public void setToolbarCustomView(View customView) {
        if (toolbar != null) {
            ViewGroup toolbarArea = toolbar.findViewById(R.id.toolbarArea);
            toolbarArea.removeAllViews();
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
            toolbarArea.setLayoutParams(layoutParams);
            toolbarArea.addView(customView);
        }

    }


    @Override
    public void setFilterCount(int count) {
        // A count of zero or less hides the badge by alpha rather than visibility, so the badge
        // keeps its layout space.
        if (count > 0) {
            filterCountView.setAlpha(1);
            filterCountView.setText(String.valueOf(count));
        } else {
            filterCountView.setAlpha(0);
        }
    }


    @Override
    public void showError(Throwable ex) {
        if (!isAlive()) {
            return;
        }
        // For tenants where isCisCountry is true, the first target becomes the alternate map
        // fragment. The second lookup forwards the error to that fragment as well when it is a
        // different, alive object, so no map gets the error twice. The list fragment is not
        // notified here.
        FilterViewModelContract mapFragment = findFragment("StoreListOnMapFragment");
        if (Application.getAppComponent().serviceTenantProvider().isCisCountry()) {
            mapFragment = findFragment("StoreListOnYandexMapFragment");
        }
        FilterViewModelContract mapFragment2 = findFragment("StoreListOnYandexMapFragment");
        if (null != mapFragment && mapFragment.isAlive()) {
            mapFragment.showError(ex);
        }
        if (null != mapFragment2 && mapFragment2 != mapFragment && mapFragment2.isAlive()) {
            mapFragment2.showError(ex);
        }


    }

    @Override
    public void showLoading() {
        if (!isAlive()) {
            return;
        }
        // Same tenant-based choice of map as in showError; the list fragment also shows its
        // loading state.
        FilterViewModelContract mapFragment = findFragment("StoreListOnMapFragment");
        if (Application.getAppComponent().serviceTenantProvider().isCisCountry()) {
            mapFragment = findFragment("StoreListOnYandexMapFragment");
        }
        FilterViewModelContract listFragment = findFragment(StoreListFragment.FRAGMENT_TAG);
        if (null != mapFragment && mapFragment.isAlive()) {
            mapFragment.showLoading();
        }
        if (null != listFragment && listFragment.isAlive()) {
            listFragment.showLoading();
        }


    }

    @Override
    public void showStores(List<Store> stores) {
        if (!isAlive()) {
            return;
        }
        // The copy is appended before forwarding, so a map created later receives every store
        // shown so far.
        this.stores.addAll(stores);
        FilterViewModelContract mapFragment = findFragment("StoreListOnMapFragment");
        if (null != mapFragment && mapFragment.isAlive()) {
            mapFragment.showStores(stores);
        }
        FilterViewModelContract yandexMap = findFragment("StoreListOnYandexMapFragment");
        if (null != yandexMap && yandexMap.isAlive()) {
            yandexMap.showStores(stores);
        }
        FilterViewModelContract listFragment = findFragment(StoreListFragment.FRAGMENT_TAG);
        if (null != listFragment && listFragment.isAlive()) {
            listFragment.showStores(stores);
        }
    }

    @Override
    public void showErrorToast(Throwable ex) {
        // Shows the ErrorMessages text as a toast instead of switching any child into its error
        // state.
        Dialogs.showToast(getContext(), ErrorMessages.getMessage(ex, getContext()));
    }

    /**
     * Inserts a single store into each alive child that can be found: both map fragments and the
     * list.
     */
    @Override
    public void addStore(Store store) {
        FilterViewModelContract mapFragment = findFragment("StoreListOnMapFragment");
        if (null != mapFragment && mapFragment.isAlive()) {
            mapFragment.addStore(store);
        }
        FilterViewModelContract yandexMap = findFragment("StoreListOnYandexMapFragment");
        if (null != yandexMap && yandexMap.isAlive()) {
            yandexMap.addStore(store);
        }
        FilterViewModelContract listFragment = findFragment(StoreListFragment.FRAGMENT_TAG);
        if (null != listFragment && listFragment.isAlive()) {
            listFragment.addStore(store);
        }
    }

    @Override
    public void resetPaging() {
        // Rewinds paging only in the "StoreListOnMapFragment" map and in the list; the alternate
        // map is not called.
        if (isAlive()) {
            FilterViewModelContract mapFragment = findFragment("StoreListOnMapFragment");
            if (null != mapFragment && mapFragment.isAlive()) {
                mapFragment.resetPaging();
            }
            FilterViewModelContract listFragment = findFragment(StoreListFragment.FRAGMENT_TAG);
            if (null != listFragment && listFragment.isAlive()) {
                listFragment.resetPaging();
            }
        }
    }


    @Override
    public Observable<CustomerAddress> loadStores() {
        // Returns the location provider's observable of customer addresses for the host activity.
        return Application.getAppComponent().locationProvider().observeLocation(getActivity());
    }


    @Override
    public boolean isMapMode() {
        return mapMode;
    }

    @Override
    public void openStoreFullScreen(StoreFilter filter) {
        // Hides the keyboard, then opens the filter fragment in the full-screen holder with
        // slide-in and slide-out animations.
        hideKeyboard();
        Fragment fragment = StoreListFilterFragment.newStoreListInstance(filter);
        showFragment(fragment, R.id.fullScreenHolder, R.anim.slide_from_bottom, R.anim.slide_to_bottom);
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Every branch requires RESULT_OK and a matching request code before it reads extras from
        // data. This one restores the search filter, together with the map region while the map is
        // shown.
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.requestCode1417) {
            String query = data.getStringExtra("extra_search_filter");
            FilterViewModelContract mapFragment = findFragment("StoreListOnMapFragment");
            if (mapMode && mapFragment != null) {
                presenter.restoreFilterWithSelection(query, mapFragment.getVisibleRegion());
            } else {
                presenter.restoreFilter(query);
            }
        }

        // The two location request codes lead to different presenter calls; requestCode1410 is the
        // one openAddressPicker uses.
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.requestCode1409) {
            String result = data.getStringExtra("extra_chosen_location");
            presenter.restoreLocationLegacy(result);
        }

        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.requestCode1410) {
            String result = data.getStringExtra("extra_chosen_location");
            presenter.restoreLocation(result);
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String qrAlias = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            qrAlias = bundle.getString(StoreListHolderFragment.QR_ALIAS_BUNDLE_TAG, null);
        }

        if (component == null) {
            component = StoreDataInjector.builder()
                    .module(new StoreListModule(this, qrAlias, this, Auth::isLoggedIn))
                    .build();
        }
        component.inject(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If the first permission was granted, location updates start and the presenter locates
        // again; otherwise the location provider is told about the denial. An empty grantResults
        // array counts as a denial.
        if (requestCode == AppConstants.requestCode1415) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Application.getAppComponent().
                        locationProvider().
                        startLocationUpdates(getActivity(), false, true);
                presenter.locate();
            } else {
                Application.getAppComponent().locationProvider().onPermissionDenied();
            }
        }
    }


    @Override
    protected void bindViews(View rootView) {
        this.searchPanel = findView(R.id.searchPanelView);
        this.appBar = findView(R.id.searchPanelParent);
        this.appBar.addOnOffsetChangedListener(this::onAppBarOffsetChanged);
        // Reuses the app bar's behavior or creates one, sets FixedAppBarBehavior as its drag
        // callback, and reapplies the layout params so that the change takes effect.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) lp.getBehavior();
        if (behavior == null) {
            behavior = new AppBarLayout.Behavior();
        }
        behavior.setDragCallback(new FixedAppBarBehavior());
        lp.setBehavior(behavior);
        appBar.setLayoutParams(lp);
        this.searchView = findView(R.id.searchView);

        // Tints the SearchView's internal close button and text views, which are found by their
        // library ids.
        ImageView searchClose = (ImageView) searchView.findViewById(com.facebook.login.R.id.search_close_btn);
        searchClose.getDrawable().setColorFilter(getResources().getColor(R.color.search_color), PorterDuff.Mode.MULTIPLY);

        EditText searchTextView = (EditText) searchView.findViewById(com.facebook.login.R.id.search_src_text);
        searchTextView.setTextColor(getResources().getColor(R.color.text_color));
        searchTextView.setHintTextColor(getResources().getColor(R.color.search_color));


        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            private void applyQuery(String query) {
                FilterViewModelContract mapFragment = findFragment("StoreListOnMapFragment");
                // The map region is used only in map mode, with the map fragment present and
                // returning a non-null region; otherwise a plain reload runs.
                if (mapMode && mapFragment != null &&
                        mapFragment.getVisibleRegion() != null) {
                    presenter.reloadWithSelection(query, mapFragment.getVisibleRegion());
                } else {
                    presenter.reload(query);
                }
            }

            @Override
            public boolean onQueryTextChange(String s) {
                String query = s;
                // Each keystroke schedules applyQuery after 700 ms on the shared lock, so a burst
                // of typing is meant to trigger a single reload.
                DebounceUtils.debounce(() -> applyQuery(query), 700, lock);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; text changes
                // already apply the query.
                return false;
            }
        });
        this.toolbar = findView(R.id.app_toolbar);
        this.filterCountView = findView(R.id.toolbar_filterCount);
        filterIcon = findView(R.id.toolbar_filter);
        filterIcon.setImageDrawable(ResourceUtils.getTintedDrawable(R.drawable.ic_filter, R.color.icon_color_primary));
        favoriteIcon = findView(R.id.favoriteButtonIcon);
        favoriteButton = findView(R.id.favoriteButton);
        setClickListener(R.id.filterButton, this::onFilterClick);
        setClickListener(R.id.favoriteButton, this::onFavoriteClick);
        setClickListener(R.id.app_toolbar, this::onToolbarClick);
    }

    private void onFilterClick(View v) {
        presenter.openFilter();
    }

    private void onFavoriteClick(View v) {
        openFavorites();
    }

    /**
     * The address picker opens only in list mode, which matches the "edit" subtitle being shown
     * only in list mode.
     */
    private void onToolbarClick(View v) {
        if (!mapMode) {
            presenter.openAddressPicker();
        }
    }

    /**
     * Stops list scrolling first. Leaving the map shows the list again and refreshes the stores.
     * Entering the map expands the app bar and shows an existing map fragment, with the alternate
     * one checked first. If none exists, a map is created according to the tenant and seeded with
     * the cached stores before it is added.
     */
    private void onMapToggleClick(ImageView draw, View view) {
        StoreListFragment fragment = (StoreListFragment) findFragment(StoreListFragment.FRAGMENT_TAG);
        if (fragment != null) {
            fragment.reloadLayout();
        }
        if (mapMode) {
            showFragment(StoreListFragment.FRAGMENT_TAG);
            getPresenter().refreshStores();
        } else {
            appBar.setExpanded(true, true);
            if (findFragment("StoreListOnYandexMapFragment") != null) {
                showFragment("StoreListOnYandexMapFragment");
            } else if (findFragment("StoreListOnMapFragment") != null) {
                showFragment("StoreListOnMapFragment");
            } else {
                if (Application.getAppComponent().serviceTenantProvider().isCisCountry()) {
                    StoreListOnYandexMapFragment mapFragment = (StoreListOnYandexMapFragment) StoreListOnYandexMapFragment.newInstance();
                    mapFragment.showStores(stores);
                    addFragment(mapFragment, "StoreListOnYandexMapFragment");
                } else {
                    StoreListOnMapFragment mapFragment = StoreListOnMapFragment.newInstance();
                    mapFragment.showStores(stores);
                    addFragment(mapFragment, "StoreListOnMapFragment");
                }

            }
        }

        // The flip comes after the branch above, because that branch reads the old mode.
        mapMode = !mapMode;

        toolbar.setSubtitle(mapMode ? null : getString(R.string.edit));
        // The icon shows the mode the toggle switches to: the list icon while the map is shown,
        // the map icon while the list is shown.
        draw.setImageDrawable(mapMode
                ? ResourceUtils.getTintedDrawable(R.drawable.ic_list_black, R.color.icon_color_primary)
                : ResourceUtils.getTintedDrawable(R.drawable.ic_map_black, R.color.icon_color_primary));
    }


    @Override
    public void onAddressSelected(CustomerAddress address) {
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that onViewCreated can restore the mode and choose the matching toggle icon
        // after recreation.
        outState.putBoolean(MAP_VIEW_KEY, mapMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            // The mode is restored before the toggle icon below is chosen, so the icon matches the
            // restored view.
            mapMode = savedInstanceState.getBoolean(MAP_VIEW_KEY, false);
        }

        getDrawerActivity().setToolbar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.text_color));
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.text_color));
        // The root list is added only once; after recreation, the fragment manager already holds
        // it under its tag.
        if (findFragment(StoreListFragment.FRAGMENT_TAG) == null) {
            setRootFragment(StoreListFragment.newInstance(), StoreListFragment.FRAGMENT_TAG);
        }


        // Построение кнопки для переключения списка/карта
        View customToolbarView = LayoutInflater
                .from(getContext())
                .inflate(R.layout.browse_v_map_button, (ViewGroup) view, false);
        ImageView icon = customToolbarView.findViewById(R.id.toolbar_buttonImage);
        icon.setImageDrawable(mapMode
                ? ResourceUtils.getTintedDrawable(R.drawable.ic_list_black, R.color.icon_color_primary)     //Если мы в режиме карты, то показываем иконку списка стоволн
                : ResourceUtils.getTintedDrawable(R.drawable.ic_map_black, R.color.icon_color_primary));   //Если мы в тесе списка, то показываем иконку карыты

        customToolbarView.setOnClickListener((v) -> this.onMapToggleClick(icon, v));
        setToolbarCustomView(customToolbarView);                                                               //Включаем кнопку списка стоволн в интерфейс
        // Registers with the event bus once the toolbar and child list are set up.
        EventBus.getInstance().register(this);
    }

    @Override
    public void showPage(StoreListResult result) {
        if (!isAlive()) {
            return;
        }
        this.stores.clear();
        this.stores.addAll(result.stores);

        FilterViewModelContract mapFragment = findFragment("StoreListOnMapFragment");
        FilterViewModelContract listFragment = findFragment(StoreListFragment.FRAGMENT_TAG);

        if (null != mapFragment && mapFragment.isAlive()) {
            mapFragment.showPage(result);
        }
        FilterViewModelContract yandexMap = findFragment("StoreListOnYandexMapFragment");
        if (null != yandexMap && yandexMap.isAlive()) {
            yandexMap.showPage(result);
        }

        if (null != listFragment && listFragment.isAlive()) {
            listFragment.showPage(result);
        }
    }

    @Override
    public void updateAddress(@Nullable CustomerAddress address) {
        // The subtitle shows "edit" only in list mode. The title uses fullAddress when it is
        // non-empty and otherwise formats city and street; a null address shows the
        // unspecified-address text.
        if (!isAlive() || getActivity() == null) {
            return;
        }

        toolbar.setSubtitle(mapMode ? null : getString(R.string.edit));
        if (address != null) {
            final String title;
            if (!TextUtils.isEmpty(address.fullAddress)) {
                title = address.fullAddress;
            } else {
                title = AddressFormatter.format(address.city, address.street);
            }
            getActivity().setTitle(title);
        } else {
            getActivity().setTitle(R.string.unspecified_address);
        }
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

}
