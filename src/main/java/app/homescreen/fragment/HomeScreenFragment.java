/*
 * Shows the home screen as a paged list of items from HomeScreenListViewModel and switches a state
 * layout between loading, content, empty and error views as the initial load state changes. If
 * loading fails while a card id is stored in preferences, the main layout is replaced with an
 * offline QR card instead of the error view. Tapping an item routes by its container type to a
 * drawer section, a store category, or a QR scan; a valid scan looks up the store and then waits
 * for a vending door to close. The last known location is read whenever location permission is
 * held and handed to the adapter, which setupList creates in onViewCreated.
 */
package app.homescreen.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.paging.PagedList;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.scanner.QrScanHelper;
import com.mirotra.customer.core.common.network.LoadState;
import com.mirotra.customer.core.homescreen.network.models.HomeScreenItem;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.common.constants.AppConstants;
import app.common.analytics.Analytics;
import app.common.section.AppSection;
import app.network.Dialogs;
import app.network.IntentNavigator;
import app.network.PreferenceStore;
import app.network.StateLayoutManager;
import app.core.listener.NewsListener;
import app.common.util.DimensionUtils;
import app.common.util.StringResources;
import app.homescreen.adapter.HomeScreenAdapter;
import app.homescreen.viewmodel.HomeScreenListViewModel;
import app.ui.base.BaseDrawerActivity;
import app.ui.fragment.BaseFragment;
import app.vending.VendingDoorHelper;
import app.vending.model.ScanResult;

public class HomeScreenFragment extends BaseFragment implements NewsListener {

    private static final String TAG = "HomeScreenFragment";

    private HomeScreenListViewModel viewModel;

    private HomeScreenAdapter adapter;
    private TextView errorLabel;
    private SwipeRefreshLayout swipeRefresh;
    private StateLayoutManager stateView;

    private QrScanHelper helper;
    private FusedLocationProviderClient locationClient;
    /**
     * Main store id, read from the app component when the fragment is constructed; it is passed to
     * the adapter and used as the store id for every store menu and category navigation below.
     */
    private final String customerId = com.mirotra.customer.core.common.application.Application.getAppComponent().serviceTenantProvider().getMainStoreId();

    @Override
    protected void bindViews(View view) {
        errorLabel = (TextView) findView(R.id.error_label);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a matching request code with RESULT_OK rebinds the rows; any other result is
        // ignored, and no data is reloaded here.
        if (requestCode == AppConstants.requestCode1403 && resultCode == Activity.RESULT_OK) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so the same view model and its paged data outlive the view
        // across configuration changes.
        viewModel = new ViewModelProvider(this).get(HomeScreenListViewModel.class);

        // Keeps the fragment embedded in its host layout rather than shown as a dialog window.
        setShowsDialog(false);

        // Construct a FusedLocationProviderClient.
        locationClient = LocationServices.getFusedLocationProviderClient(requireActivity());
        // First location attempt; it returns silently if neither location permission is granted,
        // and its async callback writes to the adapter.
        requestLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The scanner exists only after a scan tile was tapped, so it may still be null here.
        if (helper != null) {
            helper.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == AppConstants.requestCode1415) {
            // Only the first grant result is checked; on a grant the location request is repeated,
            // and a denial leaves the adapter without a location.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocation();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //reload the list
        viewModel.refresh();
        if (helper != null) {
            helper.resume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("sampleco.customer.homescreen");

        // The host activity must be a BaseDrawerActivity, because the toolbar is installed through
        // it.
        BaseDrawerActivity activity = getDrawerActivity();

        errorLabel = view.findViewById(R.id.error_label);

        Toolbar toolbar = view.findViewById(R.id.app_toolbar);
        activity.setToolbar(toolbar);
        toolbar.setTitle(getString(R.string.navDrawer_homescreen));

        RecyclerView list = view.findViewById(R.id.homeScreenList);
        errorLabel = view.findViewById(R.id.error_label);

        swipeRefresh = view.findViewById(R.id.refresh);
        // Pull-to-refresh reloads both the list and the location, unlike the empty-state retry,
        // which reloads only the list.
        swipeRefresh.setOnRefreshListener(this::onRefresh);

        ImageView emptyImage = view.findViewById(R.id.empty_icon);
        emptyImage.setImageResource(R.drawable.ic_homescreen_empty);

        TextView emptyText = view.findViewById(R.id.empty_label);
        emptyText.setText(R.string.homescreen_empty);

        Button emptyButton = view.findViewById(R.id.empty_button);
        emptyButton.setText(R.string.try_again);
        emptyButton.setOnClickListener(this::onEmptyRetry);

        // The state layout owns the four views and fades between them; it must exist before
        // observeState, because every state callback drives it.
        stateView = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(list)
                .errorView(view.findViewById(R.id.error_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        setupList(list);
        observeState();
    }

    private void setupList(RecyclerView list) {
        adapter = new HomeScreenAdapter(this, requireActivity(), customerId);
        // Failed page loads inside the list retry through the view model rather than restarting
        // the whole list.
        adapter.onRetry = this::reload;
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Observers are bound to the view lifecycle, so they detach when the view is destroyed
        // while the view model keeps its data.
        viewModel.pagedList.observe(getViewLifecycleOwner(), this::onItemsLoaded);
        viewModel.networkState.observe(getViewLifecycleOwner(), this::applyStatus);
    }

    private void observeState() {
        viewModel.initialState.observe(getViewLifecycleOwner(), this::onStateChanged);
    }

    private void reload() {
        viewModel.retry();
    }

    private void applyStatus(LoadState status) {
        adapter.setNetworkState(status);
    }

    private void onItemsLoaded(PagedList<HomeScreenItem> data) {
        adapter.submitList(data);
    }

    /**
     * LOADING shows the refresh spinner and loading view. LOADED picks empty or content from the
     * list's current size: a null list or 0 items shows the empty view, while 3 items show
     * content. On error, a stored card id shows content plus the offline card; otherwise the error
     * view shows the state's message. Any other state changes nothing.
     */
    private void onStateChanged(LoadState state) {
        if (state == LoadState.LOADING) {
            swipeRefresh.setRefreshing(true);
            stateView.showLoading();
        } else if (state == LoadState.LOADED) {
            swipeRefresh.setRefreshing(false);
            PagedList<HomeScreenItem> data = viewModel.pagedList.getValue();
            // The list value may not be set yet when LOADED arrives, so null is treated the same
            // as empty.
            if (data == null || data.size() == 0) {
                stateView.showEmpty();
            } else {
                stateView.showContent();
            }
        } else if (state.isError()) {
            SharedPreferences pref = PreferenceStore.getPreferences();
            // The offline card branch leaves the refresh indicator as it was; only the plain error
            // branch stops it.
            if (pref.contains("card_id")) {
                stateView.showContent();
                showOfflineCard(pref.getString("card_id", ""));
            } else {
                swipeRefresh.setRefreshing(false);
                stateView.showError();
                errorLabel.setText(state.message);
            }
        }
    }

    private void onRefresh() {
        viewModel.refresh();
        requestLocation();
    }

    private void onEmptyRetry(View v) {
        viewModel.refresh();
    }

    @Override
    public void onItemClick(int position) {
        HomeScreenItem item = adapter.getItem(position);

        // The adapter can return null for a position without a loaded item, and the click is then
        // ignored.
        if (item == null) {
            return;
        }

        // Points, QR and small QR tiles all lead to the profile section.
        if (item.containerType.intValue() == HomeScreenAdapter.HomeContainerType.TYPE_POINTS.getContainerId() || item.containerType.intValue() == HomeScreenAdapter.HomeContainerType.TYPE_QR.getContainerId() || item.containerType.intValue() == HomeScreenAdapter.HomeContainerType.TYPE_SMALL_QR.getContainerId()) {

            IntentNavigator.openMainDrawer(requireActivity(), AppSection.PROFILE);

        } else if (item.containerType.intValue() == HomeScreenAdapter.HomeContainerType.TYPE_MAIN_STORE.getContainerId()) {
            IntentNavigator.openStoreMenuInCategory(requireActivity(), customerId, "open_menu", null);

        } else if (item.containerType.intValue() == HomeScreenAdapter.HomeContainerType.TYPE_STORES.getContainerId()) {
            IntentNavigator.openMainDrawer(requireActivity(), AppSection.BROWSE);

        } else if (item.containerType.intValue() == HomeScreenAdapter.HomeContainerType.TYPE_NEW_ITEM.getContainerId()) {
            IntentNavigator.openStoreCategory(getContext(), customerId, "is_new_item");

        } else if (item.containerType.intValue() == HomeScreenAdapter.HomeContainerType.TYPE_POPULAR_ITEMS.getContainerId()) {
            IntentNavigator.openStoreCategory(getContext(), customerId, "is_popular");

        } else if (item.containerType.intValue() == HomeScreenAdapter.HomeContainerType.TYPE_SCAN_QR.getContainerId()) {
            rx.functions.Func1<String, rx.Single> scanFunction = this::createScanTask;
            // Any earlier scanner is destroyed before it is replaced, so only one scanner is
            // active and onDestroy releases the current one.
            if (helper != null) {
                helper.destroy();
            }
            helper = new QrScanHelper(this, true, 1, scanFunction);
            helper.start();
        }
    }

    private rx.Single createScanTask(String qrCode) {
        // The callable runs only when the scanner subscribes, and it always emits TRUE, even when
        // the code was rejected.
        return rx.Single.fromCallable(() -> processQrCode(qrCode));
    }

    private Boolean processQrCode(String qrCode) throws Exception {
        ScanResult scanResult = DimensionUtils.parseQrCode(qrCode);

        // A code that does not parse, or that lacks a store id or a device id, gets the wrong-QR
        // dialog and no lookup.
        if (scanResult == null || scanResult.storeId == null || scanResult.deviceId == null) {
            Dialogs.showMessage(requireActivity(), getString(R.string.wrong_qr));
        } else {
            // check if such vending device exists
            subscriptions.add(Application.getAppComponent().storeRepository().getStore(scanResult.storeId).subscribe((Store store) -> openScannedItem(scanResult, store), this::showQrDeviceError));
        }
        return Boolean.TRUE;
    }

    private void showQrDeviceError(Throwable e) {
        Dialogs.showMessage(requireActivity(), getString(R.string.wrong_qr_vending_device));
    }

    private void openScannedItem(ScanResult data, Store store) {
        // The door wait uses the scanned store and device ids; the fetched store is not read.
        VendingDoorHelper.waitForDoorClose(getActivity(), data.storeId, data.deviceId);
    }

    private void requestLocation() {
        // Either fine or coarse permission is enough; only when both are missing does the method
        // return without asking for location.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // get location only if permission is granted
        locationClient.flushLocations();
        // The last known location may be null, and onLocation passes it to the adapter unchanged;
        // tying the listener to the activity drops it once the activity stops.
        Task<Location> locationResponse = locationClient.getLastLocation();
        locationResponse.addOnSuccessListener(requireActivity(), this::onLocation);
    }

    private void onLocation(Location location) {
        adapter.setLocation(location);
    }

    public static HomeScreenFragment newInstance() {
        Bundle args = new Bundle();
        // The layout to inflate travels in the arguments under "layoutIdArg", not through a
        // constructor.
        args.putInt("layoutIdArg", R.layout.home_screen);
        HomeScreenFragment fragment = new HomeScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showOfflineCard(String cardNumber) {
        View root = getView();

        // Called from a state callback, so the view may already be gone; nothing is drawn then.
        if (root == null) {
            return;
        }

        LayoutInflater layoutInflater = getLayoutInflater();
        LinearLayout osLayout = root.<LinearLayout>findViewById(R.id.homescreen_main_layout);
        // All existing children of the main layout are cleared so that only the offline card
        // remains.
        osLayout.removeAllViews();

        View v = layoutInflater.inflate(R.layout.qr_offline, osLayout, false);

        TextView cardNumberValue = v.findViewById(R.id.profile_cardNumber);
        cardNumberValue.setText(getString(R.string.profile_label_cardNumber, cardNumber));

        ImageView barcodeImage = v.findViewById(R.id.profile_barcode);
        // The QR encodes the customer URL prefix followed by the stored card number.
        String data = AppConstants.customerUrlPrefix + cardNumber;
        Bitmap bitmap = StringResources.createQrBitmap(data);
        barcodeImage.setImageBitmap(bitmap);
        osLayout.addView(v);

        TextView errorTitle = root.findViewById(R.id.error_title);
        TextView errorText = root.findViewById(R.id.error_label);
        // The error title and label are rewritten to a network message, even though the content
        // view is the one shown.
        errorTitle.setText(getString(R.string.error));
        errorText.setText(getString(R.string.please_check_network_connection));

        Button tryAgainButton = root.findViewById(R.id.try_again_button);
        tryAgainButton.setOnClickListener(this::onTryAgain);
    }

    private void onTryAgain(View v) {
        // Try again reopens the home screen section through the drawer rather than calling refresh
        // on the view model.
        IntentNavigator.openMainDrawer(requireActivity(), AppSection.HOMESCREEN);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
