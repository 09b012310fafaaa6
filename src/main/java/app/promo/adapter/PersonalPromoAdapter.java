/*
 * Shows the customer's personal promos in a RecyclerView through one delegate that accepts every
 * item. The adapter reuses FilteredPromoAdapter's diff callback. Each holder fills the flier,
 * title, store name and validity through FilteredPromoAdapter.bindSummary, then adds the
 * description, the items still to buy and the gift row. A null promo leaves the texts empty and
 * hides the conditions and gift rows.
 */
package app.promo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.promo.network.models.Promo;
import com.yumasoft.ypos.aist.customer.R;

import java.util.Collections;
import java.util.List;

import app.base.adapter.BaseAdapter;
import app.base.adapter.BaseDelegate;
import app.base.network.models.PromoItem;
import app.core.listener.NewsListener;
import app.ui.binding.PromoPersonalItemBinding;

/**
 * The customer's personal promos: flier, title, validity, the description, what is still to buy
 * for the set and the gift it brings.
 */
public class PersonalPromoAdapter extends BaseAdapter<Promo> {

    private static final String TAG = "PersonalPromoAdapter";

    public PersonalPromoAdapter(NewsListener listener) {
        super(FilteredPromoAdapter.diffCallback(), listener);
    }

    @Override
    protected List<BaseDelegate> createDelegates() {
        return Collections.singletonList(new PromoDelegate());
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    private class PromoDelegate extends BaseDelegate<Promo, PromoHolder> {

        @Override
        public boolean isForViewType(int position, Object item) {
            // Every position takes this delegate, so the list has a single row kind.
            return true;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.promo_li_personal;
        }

        @Override
        public PromoHolder createViewHolder(ViewGroup parent) {
            // Each holder gets the adapter's listener and passes it to bindSummary.
            return new PromoHolder(inflate(parent), listener);
        }

        @Override
        public void bindViewHolder(PromoHolder holder, Promo item) {
            holder.bind(item);
        }
    }

    static class PromoHolder extends RecyclerView.ViewHolder {

        private final PromoPersonalItemBinding binding;
        private final NewsListener listener;

        PromoHolder(View itemView, NewsListener listener) {
            super(itemView);
            this.binding = PromoPersonalItemBinding.bind(itemView);
            this.listener = listener;
        }

        void bind(Promo promo) {
            FilteredPromoAdapter.bindSummary(this, listener, binding.promoFlier, binding.promoTitle,
                    binding.promoStoreName, binding.promoValidTo, promo);
            binding.promoDetails.setText(promo != null ? promo.description : null);

            List<String> remaining = null;
            if (promo != null) {
                // Runs before setItemsRemaining is read, so the row shows the list as it stands
                // after the call.
                promo.updateSetProgress();
                remaining = promo.setItemsRemaining;
            }
            // Each remaining item goes on its own line, e.g. ["Tea", "Cake"] gives "Tea\nCake". A
            // null list hides the row, while an empty list keeps it visible with no text.
            binding.promoConditions.setText(remaining != null ? TextUtils.join("\n", remaining) : null);
            binding.promoConditions.setVisibility(remaining != null ? View.VISIBLE : View.GONE);

            List<PromoItem> gifts = promo != null ? promo.getFreeItems() : null;
            binding.promoGiftContainer.setVisibility(gifts != null ? View.VISIBLE : View.GONE);
            if (gifts != null) {
                // The gift names are joined with commas, e.g. two gifts named "Tea" and "Cake"
                // give "Tea, Cake".
                String[] names = new String[gifts.size()];
                for (int i = 0; i < names.length; i++) names[i] = gifts.get(i).name;
                binding.promoGiftLabel.setText(TextUtils.join(", ", names));
                // A non-null gift list implies a non-null promo, so this call cannot hit a null
                // promo.
                binding.promoGiftIcon.setEnabled(promo.isSetSatisfied());
            }
        }
    }
}
