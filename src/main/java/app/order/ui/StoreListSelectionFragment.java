/*
 * Shows a pull-to-refresh list of stores for one tenant and order type, sorted by distance from a
 * chosen address, and lets a toolbar button place a map fragment over the same container. The
 * first load starts when the host's location Single delivers. Later loads come from
 * pull-to-refresh, the retry and empty-state buttons, and addresses picked through
 * AddressSearchHelper. Each load builds a fresh filter, replaces the previous subscription and
 * switches StateLayoutManager to its loading, content, empty or error view. Store choices made
 * through selectStore go to the StoreSelectionHost taken from the activity.
 */
package app.order.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.mirotra.customer.core.common.views.LayoutMarginHelper;
import com.mirotra.customer.core.store.network.model.Filter;
import com.mirotra.customer.core.store.network.model.SortFilter;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.common.analytics.Analytics;
import app.common.model.AddressInfo;
import app.ui.fragment.BaseFragment;
import app.core.fragment.ContainerFragment;
import app.network.AddressSearchHelper;
import app.network.ErrorLogger;
import app.network.ThemeUtils;
import app.network.StateLayoutManager;
import cart.ui.StoreListAdapter;
import app.order.di.OrderDependencies;
import app.store.filter.FilterField;
import app.store.filter.SavedFilter;
import app.store.filter.StoreFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Single;
import rx.Subscription;

/**
 * Needs a parent OrderHolderFragment and an activity implementing OrderDependencies; onViewCreated
 * casts both without checks, so any other container throws ClassCastException.
 */
public class StoreListSelectionFragment extends ContainerFragment implements AddressSearchHelper.Listener {
    public static final String TAG = "StoreListSelectionFragment";

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private StateLayoutManager stateLayout;
    private TextView errorLabel;
    private AddressSearchHelper addressSearchHelper;

    private StoreListAdapter storeAdapter;
    /**
     * True while a map fragment sits in map_fragment_container; toggleMap flips it, and
     * onAddressSelected reads it to decide whether to forward the address to the map.
     */
    private boolean showingMap;
    /**
     * Last non-empty result, serialized to JSON for StoreMapFragment when the map is opened;
     * onStoresLoaded leaves it unchanged for an empty result, so the map then gets the previous
     * list.
     */
    private List<Store> stores = new ArrayList<>();

    private StoreSelectionHost host;
    /**
     * Handle of the running store request, kept so the next loadStores can remove it from
     * subscriptions before starting another.
     */
    private Subscription storesSubscription;

    private String tenantId;
    private String orderType;
    private Date orderDate;
    /**
     * Address the list is sorted around; set by the host's initial location or a search pick, and
     * read by StoreOnMapSelectionFragment in onMapReady.
     */
    private AddressInfo selectedLocation;

    /**
     * Contract with the activity's order source: it supplies the starting location once and
     * receives the picked store.
     */
    public interface StoreSelectionHost {
        Single<AddressInfo> locationObservable();

        void onStoreSelected(Store store);

        void onLocationSelected(AddressInfo address);
    }

    /**
     * Both lookups cast whatever sits in map_fragment_container; which cast is valid depends on
     * isCisCountry, so each is called only on its matching branch.
     */
    private StoreOnMapSelectionFragment getGoogleMapFragment() {
        return (StoreOnMapSelectionFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment_container);
    }

    private StoreMapFragment getYandexMapFragment() {
        return (StoreMapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment_container);
    }

    private OrderHolderFragment getParentPicker() {
        return (OrderHolderFragment) getParentFragment();
    }

    private void onOpenFiltersClick(View view) {
        reloadStores();
    }

    private void onRetryClick(View view) {
        onReloadRequested();
    }

    private void onMapToggleClick(ImageView imageView, View clickedView) {
        toggleMap(imageView);
    }

    /**
     * Initial location path: fills the search field with the address and runs the first load.
     */
    private void onLocationLoaded(AddressInfo address) {
        selectedLocation = address;
        addressSearchHelper.setAddress(address);
        loadStores();
    }

    /**
     * The adapter gets the new list even when it is empty, so stale rows never stay behind the
     * empty view.
     */
    private void onStoresLoaded(List<Store> stores) {
        storeAdapter.setStores(stores);
        if (stores.isEmpty()) {
            showEmpty();
        } else {
            this.stores = stores;
            showStores();
        }
    }

    /**
     * showError stops the refresh spinner first; the label text comes from ErrorMessages for this
     * throwable.
     */
    private void onStoresError(Throwable throwable) {
        showError();
        ErrorLogger.logException(throwable);
        errorLabel.setText(ErrorMessages.getMessage(throwable, this));
    }

    /**
     * The layout id goes under layoutIdArg for the base class; order_date is stored only when a
     * date is given, and onCreate reads a missing key back as 0 and leaves orderDate null.
     */
    public static Fragment newInstance(String tenantId, String orderType, Date orderDate) {
        Fragment fragment = new StoreListSelectionFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.storeselect_f);
        args.putString("tenant_id", tenantId);
        args.putString("order_type", orderType);
        if (orderDate != null) {
            args.putLong("order_date", orderDate.getTime());
        }
        fragment.setArguments(args);
        return fragment;
    }

    private void reloadStores() {
        loadStores();
    }

    /**
     * Example: with showingMap false and isCisCountry false, a StoreOnMapSelectionFragment is
     * added with a fade, showingMap becomes true and the button shows the list icon; the next tap
     * removes it and restores the map icon. commitNow makes the new fragment findable by the
     * lookups at once.
     */
    private void toggleMap(ImageView mapButton) {
        if (showingMap) {
            if (Application.getAppComponent().serviceTenantProvider().isCisCountry()) {
                removeFragment(getYandexMapFragment());
            } else {
                removeFragment(getGoogleMapFragment());
            }
            showingMap = false;
        } else {
            if (Application.getAppComponent().serviceTenantProvider().isCisCountry()) {
                // This map type receives the current store list as JSON when created, while
                // StoreOnMapSelectionFragment fetches its own stores by visible region.
                getChildFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        .add(R.id.map_fragment_container, StoreMapFragment.newInstance(JsonUtils.getGson().toJson(this.stores)), "StoreListOnYandexMapFragment")
                        .commitNowAllowingStateLoss();
            } else {
                getChildFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        .add(R.id.map_fragment_container, StoreOnMapSelectionFragment.newInstance(), "StoreListOnMapFragment")
                        .commitNowAllowingStateLoss();
            }
            showingMap = true;
        }
        mapButton.setImageResource(showingMap ? R.drawable.ic_list_black : R.drawable.ic_map_black);
    }

    /**
     * showLoading runs first so the spinner and loading view appear before the request starts.
     */
    private void loadStores() {
        showLoading();
        StoreFilter filter = new SavedFilter();
        filter.setLimit(250);
        // Tenant and order type conditions are added only when non-empty, so a null or blank
        // argument loads stores without that condition; each condition is ANDed with the rest.
        if (!TextUtils.isEmpty(tenantId)) {
            Filter tenantFilter = new Filter(tenantId, FilterField.TENANT_ID.selectorValue, Filter.FilterOperator.EQUALS, Filter.FilterLogic.AND);
            filter.addFilter(tenantFilter);
        }
        if (!TextUtils.isEmpty(orderType)) {
            Filter orderTypeFilter = new Filter(orderType, FilterField.SERVICE_TYPES.selectorValue, Filter.FilterOperator.EQUALS, Filter.FilterLogic.AND);
            filter.addFilter(orderTypeFilter);
        }

        // Distance sorting needs coordinates: no address, or an address without a LatLng, leaves
        // out both the location and the distance sort.
        AddressInfo location = selectedLocation;
        if (location != null) {
            LatLng latlng = location.getLatLng();
            if (latlng != null) {
                CustomerAddress locationFilter = new CustomerAddress(latlng);
                filter.setLocation(locationFilter);
                SortFilter sortFilter = new SortFilter(FilterField.DISTANCE.selectorValue, false);
                filter.addSort(sortFilter);
            }
        }

        // Every call starts a new request and cancels the previous one. The result is handled
        // only by onStoresLoaded or onStoresError, which both end the refresh indicator.
        subscriptions.remove(storesSubscription);
        storesSubscription = Application.getAppComponent().storeRepository()
                        .loadStores(filter, 0, 100)
                        .subscribe(
                                this::onStoresLoaded,
                                this::onStoresError
                        );
        addSubscription(storesSubscription);
    }


    /**
     * Each of these three state methods ends the pull-to-refresh spinner that showLoading started,
     * then shows one state view.
     */
    private void showStores() {
        refreshLayout.setRefreshing(false);
        stateLayout.showContent();
    }

    private void showEmpty() {
        refreshLayout.setRefreshing(false);
        stateLayout.showEmpty();
    }

    private void showError() {
        refreshLayout.setRefreshing(false);
        stateLayout.showError();
    }

    private void onReloadRequested() {
        loadStores();
    }

    /**
     * An address picked in the search field: an open map, when found, is moved to it before the
     * list reloads around it; a null lookup result is skipped.
     */
    @Override
    public void onAddressSelected(AddressInfo address) {
        selectedLocation = address;
        if (showingMap) {
            if (Application.getAppComponent().serviceTenantProvider().isCisCountry()) {
                StoreMapFragment mapFragment = getYandexMapFragment();
                if (mapFragment != null) {
                    mapFragment.onLocationReceived(address);
                }
            } else {
                StoreOnMapSelectionFragment mapFragment = getGoogleMapFragment();
                if (mapFragment != null) {
                    mapFragment.showSelectedLocation(address);
                }
            }
        }
        loadStores();
    }

    public StoreSelectionHost getListener() {
        return host;
    }

    public AddressInfo getSelectedLocation() {
        return selectedLocation;
    }

    //<editor-fold desc="Overrides">
    @Override
    protected String getScreenName() {
        return TAG;
    }

    public void showLoading() {
        refreshLayout.setRefreshing(true);
        stateLayout.showLoading();
    }

    /**
     * Entry point used by the map fragment's info-window taps; host stays null until onViewCreated
     * has run.
     */
    public void selectStore(Store store) {
        host.onStoreSelected(store);
    }

    @Override
    protected void bindViews(View view) {
        recyclerView = (RecyclerView) findView(R.id.content_ui);
        TextView emptyLabel = (TextView) findView(R.id.empty_label);
        emptyLabel.setText(R.string.stores_is_empty);
        Button imageButton = (AppCompatButton) findView(R.id.empty_button);
        imageButton.setText(R.string.open_filters);
        // The empty state's button reruns the same load through reloadStores.
        imageButton.setOnClickListener((view1) -> onOpenFiltersClick(view1));
        ImageView imageView = (ImageView) findView(R.id.empty_icon);
        imageView.setImageResource(R.drawable.ic_stores_empty);
        errorLabel = (TextView) findView(R.id.error_label);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh);
        setClickListener(R.id.try_again_button, (l) -> onRetryClick(l));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackScreen("mirotra.customer.common.storePicker");
        Bundle args = getArguments();
        if (args != null) {
            tenantId = args.getString("tenant_id");
            orderType = args.getString("order_type");
            // Bundle.getLong returns 0 for a missing key, so only a positive timestamp becomes
            // orderDate.
            long orderTimestamp = args.getLong("order_date");
            if (orderTimestamp > 0) {
                orderDate = new Date(orderTimestamp);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity must implement OrderDependencies; the host is fetched here, after the view
        // exists, so selectStore fails if called earlier.
        host = ((OrderDependencies) getActivity()).getOrderSource();
        // recyclerView is assigned only in bindViews, so bindViews must have run by now or the
        // content view is null.
        stateLayout = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(recyclerView)
                .errorView(view.findViewById(R.id.error_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        OrderHolderFragment orderHolder = getParentPicker();
        // The holder's toolbar area is cleared before this screen's map button and title are added
        // to it.
        orderHolder.clearToolbarArea();
        ImageView mapButton = new ImageView(requireActivity());
        mapButton.setBackgroundResource(ThemeUtils.getResourceIdFromAttr(requireContext(), com.facebook.login.R.attr.selectableItemBackgroundBorderless));
        mapButton.setImageResource(R.drawable.ic_map_black);
        mapButton.setLayoutParams(LayoutMarginHelper.createFrame(56, 56.0F));
        mapButton.setScaleType(ImageView.ScaleType.CENTER);
        mapButton.setOnClickListener((l) -> onMapToggleClick(mapButton, l));
        orderHolder.addToolbarButton(mapButton);
        orderHolder.setToolbarTitleRes(R.string.select_store);

        recyclerView.setHasFixedSize(true);
        // The adapter receives this fragment together with orderType and orderDate.
        storeAdapter = new StoreListAdapter(this, orderType, orderDate);
        recyclerView.setAdapter(storeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(
                new BaseFragment.SpacingDecoration()
        );

        // Pull-to-refresh runs the same full reload as the retry button.
        refreshLayout.setOnRefreshListener(this::loadStores);

        addressSearchHelper = new AddressSearchHelper(this, (ClearableAutoCompleteTextView) view.findViewById(R.id.address_search));
        // The first load waits for this Single; if it fails, the error is only logged and no load
        // starts until a refresh, retry or address pick.
        addSubscription(
                host.locationObservable()
                        .subscribe(this::onLocationLoaded, ErrorLogger::logException)
        );
    }
    //</editor-fold>
}
