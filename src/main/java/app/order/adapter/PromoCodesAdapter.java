/*
 * Holds its own copy of the promo code strings and shows each as a titled row; tap and long press
 * both ask the listener for the remove menu at the row's current position. getItem lets the
 * listener map that position back to a code.
 */
package app.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

import app.common.listener.PromoCodeItemListener;
import app.widget.BaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The order's promo codes, one row each; pressing a row asks the listener to offer its removal.
 */
public class PromoCodesAdapter extends RecyclerView.Adapter<PromoCodesAdapter.PromoCodeHolder> {

    private final PromoCodeItemListener listener;
    private List<String> promoCodes = new ArrayList<>();

    public PromoCodesAdapter(PromoCodeItemListener listener) {
        this.listener = listener;
    }

    /** A null list shows no rows. */
    public void setPromoCodes(List<String> promoCodes) {
        // Copying keeps later changes to the caller's list from altering the rows until the next
        // call, which must happen for the adapter to see them.
        this.promoCodes = promoCodes != null ? new ArrayList<>(promoCodes) : new ArrayList<>();
        notifyDataSetChanged();
    }

    /** The code at the position, or null outside the list. */
    public String getItem(int position) {
        return position >= 0 && position < promoCodes.size() ? promoCodes.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return promoCodes.size();
    }

    @NonNull
    @Override
    public PromoCodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PromoCodeHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_li_title_checkmark, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PromoCodeHolder holder, int position) {
        holder.title.setText(promoCodes.get(position));
        // The position is read at click time and may be NO_POSITION (-1) for a row being removed;
        // getItem returns null for it.
        holder.itemView.setOnClickListener(v -> listener.showRemoveMenu(holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            listener.showRemoveMenu(holder.getAdapterPosition());
            // Returning true consumes the long press, so the normal click does not also fire.
            return true;
        });
    }

    static class PromoCodeHolder extends BaseHolder {
        TextView title;

        PromoCodeHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews() {
            title = findView(R.id.common_li_title);
        }
    }
}
