/*
 * Shows promos, each with its tenant, through a BaseAdapter whose single delegate binds every row
 * with the shared bindSummary. Rows are matched by promo id when the list is diffed. A null item
 * is drawn as an empty placeholder row, and isFullSpan reports it so the grid can stretch it
 * across all columns. A tap on a loaded row goes to the NewsListener with the row's position at
 * the moment of the click.
 */
package app.promo.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.promo.network.models.PromoWithTenant;
import com.yumasoft.ypos.aist.customer.R;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.base.adapter.BaseAdapter;
import app.base.adapter.BaseDelegate;
import app.core.listener.NewsListener;
import app.network.AddressFormatter;
import app.network.ImageLoader;
import app.ui.binding.PromoItemBinding;

/**
 * The promos of the filtered list, in a grid: flier, title, store and validity.
 */
public class FilteredPromoAdapter extends BaseAdapter<PromoWithTenant> {

    private static final String TAG = "FilteredPromoAdapter";

    /** Promos are the same item by id; a reloaded promo counts as changed. */
    static <T extends PromoWithTenant> DiffUtil.ItemCallback<T> diffCallback() {
        return new DiffUtil.ItemCallback<T>() {
            @Override
            public boolean areItemsTheSame(T a, T b) {
                // Identity depends on the id alone, so a promo whose fields changed still counts
                // as the same row and is updated in place.
                return Objects.equals(a.getId(), b.getId());
            }

            @SuppressLint("DiffUtilEquals")
            @Override
            public boolean areContentsTheSame(T a, T b) {
                // This compares references: a promo from a new load is a different object even
                // when its data is equal, so it is rebound. That costs a redraw but never leaves
                // stale content on screen.
                return a == b;
            }
        };
    }

    public FilteredPromoAdapter(NewsListener listener) {
        super(diffCallback(), listener);
    }

    /** A row not loaded yet takes the whole width of the grid. */
    public boolean isFullSpan(int position) {
        // A position out of range returns false instead of throwing.
        return position >= 0 && position < getItemCount() && getItem(position) == null;
    }

    @Override
    protected List<BaseDelegate> createDelegates() {
        // One delegate is enough, because it claims every position.
        return Collections.singletonList(new PromoDelegate());
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    private class PromoDelegate extends BaseDelegate<PromoWithTenant, PromoHolder> {

        @Override
        public boolean isForViewType(int position, Object item) {
            // Claims every item, null included; bindSummary draws the null case as an empty row.
            return true;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.promo_li;
        }

        @Override
        public PromoHolder createViewHolder(ViewGroup parent) {
            return new PromoHolder(inflate(parent), listener);
        }

        @Override
        public void bindViewHolder(PromoHolder holder, PromoWithTenant item) {
            holder.bind(item);
        }
    }

    static class PromoHolder extends RecyclerView.ViewHolder {

        private final PromoItemBinding binding;
        private final NewsListener listener;

        PromoHolder(View itemView, NewsListener listener) {
            super(itemView);
            this.binding = PromoItemBinding.bind(itemView);
            this.listener = listener;
        }

        void bind(PromoWithTenant promo) {
            bindSummary(this, listener, binding.promoFlier, binding.promoTitle, binding.promoStoreName,
                    binding.promoValidTo, promo);
        }
    }

    /**
     * The flier, title, store and validity both promo lists show; a loaded row opens its promo.
     */
    static void bindSummary(RecyclerView.ViewHolder holder, NewsListener listener, ImageView flier,
                            TextView title, TextView storeName, TextView validTo, PromoWithTenant promo) {
        // A null promo or a missing image gives a null url, so only the placeholder is shown.
        ImageLoader.load(promo != null && promo.image != null ? promo.image.url : null, 300, true)
                .placeholder(R.drawable.news_title_placeholder)
                .into(flier);
        title.setText(promo != null ? promo.name : null);
        storeName.setText(promo != null && promo.tenant != null ? promo.tenant.name : null);
        // length() reads the text just set, so an empty or missing tenant name hides the view and
        // it takes no space.
        storeName.setVisibility(storeName.length() > 0 ? View.VISIBLE : View.GONE);
        validTo.setText(promo != null
                ? AddressFormatter.formatValidDates(promo.validFrom, promo.validTo, holder.itemView.getContext()) : null);
        // Placeholder rows, and any row when there is no listener, get no click handler, which
        // also clears a handler left on a recycled view. The position is read when the click
        // happens, so it is still correct after rows move.
        holder.itemView.setOnClickListener(promo == null || listener == null ? null
                : v -> listener.onItemClick(holder.getAbsoluteAdapterPosition()));
    }
}
