/*
 * Lists every option of the given order items as a row whose add and remove buttons change that
 * option's quantity in place, rebind the row and tell the listener. The constructor flattens the
 * items once into two parallel lists, so the row at position i reads its option and its product at
 * the same index; the lists are never rebuilt afterwards.
 */
package app.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.order.network.dto.OrderItem;
import com.yumasoft.ypos.aist.customer.R;

import app.widget.BaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The free items an order may take, one row per option of each product, each with the quantity
 * chosen and buttons to add or remove one. The quantities are kept on the items themselves.
 */
public class FreeItemsAdapter extends RecyclerView.Adapter<FreeItemsAdapter.FreeItemHolder> {

    /** Hears a changed quantity, so the host can enable its accept button. */
    public interface FreeItemsAdapterListener {
        void updateAcceptButton();
    }

    /**
     * Public and optional, set after construction; while it is null, quantities still change but
     * nobody is told.
     */
    public FreeItemsAdapterListener listener;

    private final Context context;
    /** Each row's option and the product it belongs to. */
    private final List<OrderItem> options = new ArrayList<>();
    private final List<OrderItem> products = new ArrayList<>();

    public FreeItemsAdapter(List<OrderItem> items, Context context) {
        this.context = context;
        // Each callback appends to both lists together, which keeps them the same length and
        // aligned by index.
        OrderItem.forEachOption(items, (option, product) -> {
            options.add(option);
            products.add(product);
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @NonNull
    @Override
    public FreeItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FreeItemHolder(LayoutInflater.from(context).inflate(R.layout.order_add_free_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FreeItemHolder holder, int position) {
        OrderItem option = options.get(position);
        OrderItem product = products.get(position);
        // An option that is the product object itself, or has no name, shows only the product
        // name; otherwise both are joined, so product Pizza with option Large reads Pizza Large.
        String name = option == product || TextUtils.isEmpty(option.name)
                ? product.name : product.name + " " + option.name;
        holder.name.setText(name);
        holder.count.setText(String.valueOf(option.quantity));
        holder.remove.setEnabled(option.quantity > 0);
        // The position is read at click time, not bind time, so a row that has moved since it was
        // bound still changes the right option.
        holder.add.setOnClickListener(v -> changeQuantity(holder.getAdapterPosition(), 1));
        holder.remove.setOnClickListener(v -> changeQuantity(holder.getAdapterPosition(), -1));
    }

    private void changeQuantity(int position, int delta) {
        // NO_POSITION comes from a holder that is no longer laid out; returning here keeps -1 from
        // indexing the lists.
        if (position == RecyclerView.NO_POSITION) return;
        OrderItem option = options.get(position);
        // Clamped at zero: remove at quantity 0 gives max(0, -1) = 0.
        option.quantity = Math.max(0, option.quantity + delta);
        // Rebinding redraws the count and re-checks whether remove is enabled.
        notifyItemChanged(position);
        if (listener != null) {
            listener.updateAcceptButton();
        }
    }

    static class FreeItemHolder extends BaseHolder {
        TextView name;
        TextView count;
        View add;
        View remove;

        FreeItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews() {
            name = findView(R.id.item_name);
            count = findView(R.id.modifiersCount);
            add = findView(R.id.commonModifierAdd);
            remove = findView(R.id.commonModifierRemove);
        }
    }
}
