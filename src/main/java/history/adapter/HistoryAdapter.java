/*
 * Shows orders in a RecyclerView, followed by at most one paging row. The host fills the list
 * through setItems or addItems, and drives the paging row through setAdditionalVisible and
 * setLoadingVisible. The row is present while either flag is set, and only loadingVisible decides
 * how it looks. Positions below the order count are orders, and the one after them is the paging
 * row. Tapping an order calls the listener's openOrderScreen, and the retry button runs the
 * loadMore action the host supplied.
 */
package history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.yumasoft.ypos.aist.customer.R;

import app.network.AddressFormatter;
import app.widget.BaseHolder;

import rx.functions.Action0;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's orders, one row each, and below them a paging row: a spinner while more orders
 * may follow, or the error of a failed page with a button that asks for it again.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** What the host of the history list does: open an order, and handle the list's errors. */
    public interface ActionListener {
        /**
         * The number may be null, because the row passes order.number through unchanged.
         */
        void openOrderScreen(String orderId, String storeId, Long number);

        void onError(PosErrorContainer error);

        boolean isTopLevelScreen();
    }

    /**
     * Returned by getItemViewType and read back in onCreateViewHolder to pick the row layout.
     */
    private static final int TYPE_ORDER = 0;
    private static final int TYPE_PAGING = 1;

    private final Context context;
    private final ActionListener listener;
    /**
     * Run by the paging row's retry button to request the failed page again.
     */
    private final Action0 loadMore;
    private List<OrderDto> items;
    /** More orders may follow: the paging row shows its spinner. */
    private boolean additionalVisible;
    /** The last page failed: the paging row shows the error and its retry button. */
    private boolean loadingVisible;

    /**
     * The list passed in is kept as given, so later addItems calls append to it; a null list
     * starts empty.
     */
    public HistoryAdapter(Context context, List<OrderDto> items, ActionListener listener, Action0 loadMore) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<>();
        this.listener = listener;
        this.loadMore = loadMore;
    }

    /**
     * Copies the list, so later appends leave the caller's list alone, and refreshes every row.
     */
    public void setItems(List<OrderDto> items) {
        this.items = items != null ? new ArrayList<>(items) : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Appends after the current orders and notifies only the new range: with 10 orders and 5 more,
     * rows 10 to 14 are inserted and the paging row moves from 10 to 15.
     */
    public void addItems(List<OrderDto> more) {
        if (more == null || more.isEmpty()) return;
        int start = items.size();
        items.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    /**
     * Refreshes everything, since the paging row may appear or vanish.
     */
    public void setAdditionalVisible(boolean visible) {
        additionalVisible = visible;
        notifyDataSetChanged();
    }

    /**
     * Switches the paging row between spinner and error; the full refresh redraws it.
     */
    public void setLoadingVisible(boolean visible) {
        loadingVisible = visible;
        notifyDataSetChanged();
    }

    private boolean hasPagingRow() {
        return additionalVisible || loadingVisible;
    }

    @Override
    public int getItemCount() {
        // Adds one position for the paging row: 10 orders with the spinner showing give 11 rows.
        return items.size() + (hasPagingRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? TYPE_ORDER : TYPE_PAGING;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ORDER) {
            // The order row's layout comes from the app component, so every id bound in
            // OrderHolder must exist in whichever layout it names.
            int layout = Application.getAppComponent().orderRowLayout().getLayoutResId();
            return new OrderHolder(inflater.inflate(layout, parent, false));
        }
        return new PagingHolder(inflater.inflate(R.layout.loading_li, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderHolder) {
            ((OrderHolder) holder).bind(items.get(position));
        } else {
            ((PagingHolder) holder).bind();
        }
    }

    class OrderHolder extends BaseHolder {
        TextView number;
        TextView storeName;
        TextView address;
        TextView status;

        OrderHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews() {
            number = findView(R.id.history_orderNumber);
            storeName = findView(R.id.history_storeName);
            address = findView(R.id.history_address);
            status = findView(R.id.orderStatus);
        }

        void bind(OrderDto order) {
            // Null fields get empty text rather than being skipped, so a recycled row never keeps
            // the previous order's values.
            number.setText(order.number != null ? "#" + order.number : "");
            storeName.setText(order.store != null ? order.store.name : "");
            address.setText(order.store != null && order.store.location != null
                    ? AddressFormatter.format(order.store.location) : "");
            if (order.orderStatus != null) {
                status.setText(order.orderStatus.getNameRes());
                status.setTextColor(ContextCompat.getColor(context, order.orderStatus.getColorRes()));
            } else {
                status.setText("");
            }
            // Set on every bind, so a tap opens the order the row shows now, not the one it showed
            // before it was recycled.
            itemView.setOnClickListener(v -> listener.openOrderScreen(order.orderId, order.getStoreId(), order.number));
        }
    }

    class PagingHolder extends BaseHolder {
        View spinner;
        View error;
        View retry;

        PagingHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews() {
            spinner = findView(R.id.loading_ui);
            error = findView(R.id.pagination_error);
            retry = findView(R.id.pagination_tryAgain);
        }

        void bind() {
            // Spinner and error exclude each other: with loadingVisible set the error and retry
            // button show, otherwise only the spinner shows.
            spinner.setVisibility(loadingVisible ? View.GONE : View.VISIBLE);
            error.setVisibility(loadingVisible ? View.VISIBLE : View.GONE);
            retry.setVisibility(loadingVisible ? View.VISIBLE : View.GONE);
            retry.setOnClickListener(v -> loadMore.call());
        }
    }
}
