/*
 * Shows the venue's floor plans so the user can pick a table, or scan a QR code that names one.
 * loadFloorPlan zips the host's getTablesSource (a list of floor plans) with getFloorPlanSource
 * (table items keyed by floor plan id). On the main thread it then shows an empty view, the single
 * plan directly, or a room list whose clicks open one plan. The host is the activity's order
 * source, cast through OrderDependencies in onViewCreated, and scanned table picks are reported
 * back to it. The reservation date line opens the date step and is hidden when the order has no
 * date.
 */
package app.order.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.util.Pair;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirotra.customer.core.common.misc.FloorplanContract;
import com.mirotra.customer.core.common.misc.scanner.QrScanHelper;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.common.network.floorplan.Floorplan;
import com.mirotra.customer.core.common.network.floorplan.Table;
import com.mirotra.customer.core.common.views.floorplan.FloorplanParentView;
import com.mirotra.customer.core.order.network.dto.CategoryItem;
import com.yumasoft.ypos.aist.customer.R;

import app.common.analytics.Analytics;
import app.common.util.DimensionUtils;
import app.network.AddressFormatter;
import app.network.ErrorLogger;
import app.network.StateLayoutManager;
import app.ui.fragment.BaseFragment;
import app.order.adapter.RoomAdapter;
import app.order.di.OrderDependencies;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class FloorPlanFragment extends BaseFragment {

    public static final String TAG = "FloorPlanFragment";

    /**
     * Content view of the loading helper; it receives the chosen plan, the host and that plan's
     * table items.
     */
    private FloorplanParentView floorplanParent;

    /**
     * Room list, shown as the helper's additional view when there is more than one plan.
     */
    private RecyclerView floorPlanList;

    private TextView reservationDateView;

    FloatingActionButton scanQrButton;

    private RoomAdapter roomAdapter;
    private StateLayoutManager loadingHelper;

    /**
     * Table id from the arguments, passed to the plan view and to the room adapter; null when none
     * was given.
     */
    private String selectedTableId;

    private FloorPlanHost floorPlanHost;
    private boolean hasDate;

    public static FloorPlanFragment newInstance(String tableId, boolean hasDate) {
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.order_f_floorplan);
        arguments.putString("table_id", tableId);
        arguments.putBoolean("is_order_has_date", hasDate);

        FloorPlanFragment f = new FloorPlanFragment();
        f.setArguments(arguments);
        return f;
    }

    private void onDateClicked(View view) {
        ((OrderDependencies) getActivity()).getOrderSource().onDateStep();
    }

    private void onScanClicked(View view) {
        // The scanned text is passed to selectTableAsync, which defers the lookup until the
        // returned Single is subscribed.
        Func1<String, Single> tableSelector = (Func1<String, Single>) s -> selectTableAsync(s);
        QrScanHelper action = new QrScanHelper(this, true, 0, tableSelector);
        action.start();
    }

    private Single selectTableAsync(String tableId) {
        return Single.fromCallable(() -> selectTableById(tableId));
    }

    /**
     * Returns true at once, whether or not a matching table is found. The match happens later in
     * the subscriber, when the tables source emits.
     */
    private Boolean selectTableById(String tableId) throws Exception {
        floorPlanHost.getTablesSource().subscribe(t -> selectTableFromList(tableId, t), ErrorLogger::logException);
        return true;
    }

    private void selectTableFromList(String tableId, List<Floorplan> floorplans) {
        // A null normalized id means the scanned text gives no table code, so nothing is selected.
        final String tableCode = DimensionUtils.normalizeId(tableId);
        if (tableCode == null) {
            return;
        }

        // The first plan that contains the code wins and the loop stops there, so a code found in
        // two plans selects the one listed first.
        for (Floorplan f : floorplans) {
            Table table = f.findTable(tableCode, false);
            if (table != null) {
                floorPlanHost.onFloorPlanSelected(null, table);
                break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("exampleapp.customer.order.tables");

        // Must be set before loadFloorPlan below, which reads from it.
        floorPlanHost = ((OrderDependencies) requireActivity()).getOrderSource();

        Bundle arguments = getArguments();

        if (arguments != null) {
            selectedTableId = arguments.getString("table_id");
            hasDate = arguments.getBoolean("is_order_has_date");
        }

        // Four views: loading, the single-plan content, empty, and the room list as the additional
        // view; each show call switches between them.
        loadingHelper =
                new StateLayoutManager.Builder().loadingView(view.findViewById(R.id.loading_ui))
                        .contentView(view.findViewById(R.id.order_floorplanParent))
                        .emptyView(view.findViewById(R.id.empty_ui))
                        .additionalView(view.findViewById(R.id.order_floorplanList))
                        .inAnimation(R.anim.new_fade_in)
                        .outAnimation(R.anim.new_fade_out)
                        .build();
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        DividerItemDecoration divider =
                new DividerItemDecoration(floorPlanList.getContext(), lm.getOrientation());

        floorPlanList.setLayoutManager(lm);
        floorPlanList.addItemDecoration(divider);

        // Runs after the list and the helper are set up, because showFloorplans uses both.
        loadFloorPlan();

        reservationDateView.setOnClickListener(this::onDateClicked);
        reservationDateView.setVisibility(hasDate ? View.VISIBLE : View.GONE);
        scanQrButton.setOnClickListener(this::onScanClicked);
    }

    public void loadFloorPlan() {
        // zipWith waits for both Singles before emitting, and an error from either one goes to
        // onFloorplanError.
        loadingHelper.showLoading();

        // A null reservation date shows the ASAP label instead.
        Date reservationDate = floorPlanHost.getReservationDate();
        if (reservationDate != null) {
            String date = getString(R.string.orderDetails_title_reserveOn,
                    AddressFormatter.formatReservationDate(reservationDate));
            reservationDateView.setText(date);
        } else {
            reservationDateView.setText(R.string.delivery_asap);
        }

        // The result given to onFloorplanData carries the floorplan list in field first and the
        // per-floorplan table items in field second.
        floorPlanHost.getTablesSource()
                .zipWith(floorPlanHost.getFloorPlanSource(), Pair::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFloorplanData, this::onFloorplanError);
    }


    /**
     * Handles room-list clicks. It looks up that plan's table items by f.id, which can be null if
     * the map lacks that id, and switches from the room list to the plan view.
     */
    private void onFloorplanSelected(FragmentActivity activity,
            Map<String, List<CategoryItem>> tableSources, Floorplan f) {
        if (activity != null) {
            activity.setTitle(R.string.title_select_table);
        }

        List<CategoryItem> tables = tableSources != null ? tableSources.get(f.id) : null;
        floorplanParent.setFloorplan(f, floorPlanHost, tables);
        floorplanParent.setSelectedTableId(selectedTableId);

        loadingHelper.showContent();
    }

    private void onFloorplanData(Pair pair) {
        // The casts rely on the Pair built in loadFloorPlan: the list first, the map second.
        showFloorplans((List<Floorplan>) pair.first, (Map<String, List<CategoryItem>>) pair.second);
    }

    private void onFloorplanError(Throwable e) {
        ErrorLogger.logException(e);

        if (isAlive()) {
            registerDialog(ErrorMessages.createErrorDialog(e, this));
            // After an error the content view is shown, not the empty view, once the dialog is
            // registered.
            loadingHelper.showContent();
        }
    }

    private void showFloorplans(List<Floorplan> plans,
            Map<String, List<CategoryItem>> tableSources) {
        // Data can arrive after the view is gone; nothing is touched in that case.
        if (!isAlive()) {
            return;
        }

        FragmentActivity activity = getActivity();

        // A null or empty list shows the empty view under the room title.
        if (plans == null || plans.isEmpty()) {
            if (activity != null) {
                activity.setTitle(R.string.title_select_room);
            }

            loadingHelper.showEmpty();
        } else {
            // A single plan skips the room list and opens straight into table selection.
            if (plans.size() == 1) {
                if (activity != null) {
                    activity.setTitle(R.string.title_select_table);
                }

                Floorplan f = plans.get(0);

                List<CategoryItem> tables = tableSources != null ? tableSources.get(f.id) : null;
                floorplanParent.setFloorplan(f, floorPlanHost, tables);
                floorplanParent.setSelectedTableId(selectedTableId);

                loadingHelper.showContent();
            } else {
                if (activity != null) {
                    activity.setTitle(R.string.title_select_room);
                }

                // Clears the plan view before the list is shown; a room click fills it again.
                floorplanParent.setFloorplan(null, floorPlanHost, null);

                // init recycler
                roomAdapter = new RoomAdapter(getContext(), plans, selectedTableId, tableSources);
                roomAdapter.setOnRoomClickListener(
                        f -> onFloorplanSelected(activity, tableSources, f));

                floorPlanList.setAdapter(roomAdapter);

                loadingHelper.showAdditional();
            }
        }
    }

    @Override
    protected void bindViews(View view) {
        floorplanParent = (FloorplanParentView) findView(R.id.order_floorplanParent);
        floorPlanList = (RecyclerView) findView(R.id.order_floorplanList);
        reservationDateView = (TextView) findView(R.id.reservation_date_picker);
        scanQrButton = (FloatingActionButton) findView(R.id.scan_qr_button);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /**
     * What the host must supply besides FloorplanContract: the two data Singles zipped in
     * loadFloorPlan and the reservation date for the header.
     */
    public interface FloorPlanHost extends FloorplanContract {
        /**
         * Emits the list of floor plans; both the QR lookup and loadFloorPlan read plans from it.
         */
        Single<List<Floorplan>> getTablesSource();

        /**
         * Emits table items for each floor plan, keyed by floor plan id.
         */
        Single<Map<String, List<CategoryItem>>> getFloorPlanSource();

        /**
         * Null means no reservation date, which is shown as ASAP.
         */
        Date getReservationDate();
    }
}
