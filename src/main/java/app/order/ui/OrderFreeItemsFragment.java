/*
 * Lets the user choose free gift items for an order passed in as JSON. onViewCreated decodes the
 * order and asks the activity's order source for the store's gift items. On the main thread it
 * lists them, restoring gifts already recorded in the order's selectedGifts. Accept turns the
 * chosen options into FreeItemMatcher entries and submits them, Cancel submits null, and the
 * accept button is enabled only while some item has a positive quantity. The items field is filled
 * only after loading, and the accept handlers read it.
 */
package app.order.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.network.dto.FreeItemMatcher;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.OrderItem;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.common.analytics.event.AnalyticsEvent;
import app.common.analytics.Analytics;
import app.network.ErrorLogger;
import app.network.StateLayoutManager;
import app.order.adapter.FreeItemsAdapter;
import app.order.di.OrderDependencies;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class OrderFreeItemsFragment extends BaseFragment  implements FreeItemsAdapter.FreeItemsAdapterListener {
    private static final String FREE_ITEMS_SCREEN = "OrderFreeItemsFragment";
    /**
     * Only loading and content views exist, so a load error returns to content and shows a message
     * instead of an error view.
     */
    private StateLayoutManager stateController;

    RecyclerView    itemsRecycler;
    Button          acceptFreeButton;
    Button          cancelFreeButton;

    FreeItemsAdapter    freeItemsAdapter;
    private OrderDto order;
    private List<OrderItem> items;

    /**
     * Implemented by the object returned from the activity's getOrderSource.
     */
    public interface FreeItemsCallbacks {
        Single<List<OrderItem>> loadFreeItems(String storeId);
        void submitSelection(List<FreeItemMatcher> selection);
    }

    /**
     * Logging happens before the alive check, so failures arriving after the view is destroyed are
     * still recorded.
     */
    private void onLoadError(Throwable throwable) {
        ErrorLogger.logException(throwable);
        if (!isAlive()) {
            return;
        }
        stateController.showContent();
        showErrorMessage(ErrorMessages.getMessage(throwable, this));
    }

    public static OrderFreeItemsFragment newInstance(OrderDto order) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_free_items);
        // The order travels as Gson JSON in the arguments and is decoded again in onViewCreated.
        args.putString("order", JsonUtils.getGson().toJson(order));
        OrderFreeItemsFragment fragment = new OrderFreeItemsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showItems(List<OrderItem> items, List<FreeItemMatcher> selectedItems) {
        if (!isAlive()) {
            return;
        }
        this.items = items;
        if (selectedItems != null && selectedItems.size() > 0) {
            // restore the selection already stored in the order
            OrderItem.forEachOption(this.items, (item, holder) -> {
                String oid = item.id;
                // Each option is matched against the stored selection by product id and option id.
                // The found matcher, which may be null, is set on the holder.
                holder.setSelection(oid, FreeItemMatcher.find(selectedItems, holder.productId, oid));
            });
        }

        freeItemsAdapter = new FreeItemsAdapter(this.items, getContext());
        // The adapter calls back into updateAcceptButton through this listener when quantities
        // change.
        freeItemsAdapter.listener = this;

        // A one-column vertical grid, built with the current activity's application context.
        GridLayoutManager freeItemsLayoutManager = new GridLayoutManager(Application.getInstance().getCurrentActivity().getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
        itemsRecycler.setLayoutManager(freeItemsLayoutManager);
        itemsRecycler.setAdapter(freeItemsAdapter);
    }

    private FreeItemsCallbacks getCallback() {
        if (getActivity() instanceof OrderDependencies) {
            return ((OrderDependencies)getActivity()).getOrderSource();
        }
        return null;
    }

    private void onAcceptClick(View v) {
        FreeItemsCallbacks callback = getCallback();
        if (callback != null) {
            ArrayList<FreeItemMatcher> selection = new ArrayList<>();
            // Options for which fromOption returns null are skipped, so the submitted list can be
            // empty but never null.
            OrderItem.forEachOption(items, (item, holder) -> {
                FreeItemMatcher match = FreeItemMatcher.fromOption(holder.productId, item);
                if (match != null) {
                    selection.add(match);
                }
            });
            callback.submitSelection(selection);
        }
    }
    private void onCancelClick(View v) {
        FreeItemsCallbacks callback = getCallback();
        if (callback != null) {
            // Null tells the callback the user cancelled, as opposed to accepting an empty
            // selection.
            callback.submitSelection(null);
        }
    }

    private void onItemsLoaded(List<OrderItem> items) {
        if (!isAlive()) {
            return;
        }
        stateController.showContent();
        // order is non-null here, because the load only starts when the decoded order exists.
        showItems(items, order.selectedGifts);
        updateAcceptButton();
    }

    @Override
    public void updateAcceptButton() {
        // Enabled as soon as any item has a positive quantity. For quantities 0, 0, 2 the loop
        // stops at the third item. An empty list leaves the button disabled.
        boolean selected = false;
        for(int i = 0; i < items.size(); i++) {
            if (items.get(i).quantity > 0) {
                selected = true;
                break;
            }
        }
        acceptFreeButton.setEnabled(selected);
    }

    @Override protected void bindViews(View view) {
        itemsRecycler = (RecyclerView) view.findViewById(R.id.free_items_recycler_view);
        acceptFreeButton = (Button) view.findViewById(R.id.accept_free_choose_button);
        acceptFreeButton.setOnClickListener(v -> onAcceptClick(v));
        cancelFreeButton = (Button) view.findViewById(R.id.cancel_free_choose_button);
        cancelFreeButton.setOnClickListener(v -> onCancelClick(v));
    }

    @Override protected String getScreenName() {
        return FREE_ITEMS_SCREEN;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.logEvent(AnalyticsEvent.FUNNEL_STEP_GIFT);
        Bundle args = getArguments();
        if (args != null) {
            String orderJson = args.getString("order");
            order = JsonUtils.getGson().fromJson(orderJson, OrderDto.class);
        }
        stateController = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(view.findViewById(R.id.content_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();
        requireActivity().setTitle(getActivity().getResources().getString(R.string.select_gifts));

        FreeItemsCallbacks callback = getCallback();
        // Without a callback or a decoded order no request starts and the state layout keeps its
        // initial view.
        if (callback != null && order != null) {
            stateController.showLoading();
            addSubscription(callback.loadFreeItems(order.getStoreId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> onItemsLoaded(items), error -> onLoadError(error)));
        }
    }

}
