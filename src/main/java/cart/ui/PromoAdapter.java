/*
 * Shows a list of coupons in a RecyclerView, one row per coupon, each built from an inflated
 * StorePromoShortItemBinding that its holder keeps. Binding a row fills in the coupon's name and
 * description and sends a tap on the row to the listener's onFilterSelected with that coupon.
 */
package cart.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.promo.network.models.Coupon;

import app.ui.binding.StorePromoShortItemBinding;
import promo.filter.PromoFilterListener;

import java.util.List;

/**
 * A store's promos as a list, one row each with the promo's name and description; a tapped row
 * goes to the listener.
 */
public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.PromoHolder> {

    /**
     * The given list is kept as is, not copied, so the row count and rows follow it, and a change
     * to it shows only after the adapter is notified.
     */
    private final List<Coupon> promos;
    private final PromoFilterListener listener;

    public PromoAdapter(List<Coupon> promos, PromoFilterListener listener) {
        this.promos = promos;
        this.listener = listener;
    }

    @Override
    public PromoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PromoHolder(StorePromoShortItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(PromoHolder holder, int position) {
        Coupon promo = promos.get(position);
        holder.binding.promoName.setText(promo.name);
        holder.binding.promoDetails.setText(promo.description);
        // The click listener is set again on each bind, so a recycled row reports the coupon it
        // shows now, not the one it showed before.
        holder.itemView.setOnClickListener(v -> listener.onFilterSelected(promo));
    }

    @Override
    public int getItemCount() {
        return promos.size();
    }

    static class PromoHolder extends RecyclerView.ViewHolder {
        final StorePromoShortItemBinding binding;

        PromoHolder(StorePromoShortItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
