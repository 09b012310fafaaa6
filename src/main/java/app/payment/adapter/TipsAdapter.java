/*
 * Lists a payment instrument's tip options as selectable rows, each showing the percentage and the
 * money it adds to a fixed order amount. The adapter owns the single selection. Rows call select
 * through their click listener, select moves the selected flag and asks RecyclerView to redraw the
 * old and new rows, and callers read the choice with getSelected.
 */
package app.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.order.network.dto.TipOption;
import com.mirotra.customer.core.payment.network.dto.PaymentInstrumentResponse;
import com.yumasoft.ypos.aist.customer.R;

import app.common.model.Currency;
import app.network.AddressFormatter;
import app.network.ResourceUtils;
import app.payment.details.TipsHolder;
import app.widget.BaseHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.TipsViewHolder> {

    private TipsHolder selectedItem;
    private List<TipsHolder> tips;
    private final BigDecimal amount;
    private final Currency currencyFormat;
    private Context context;

    public TipsAdapter(PaymentInstrumentResponse payment, BigDecimal amount, Currency currencyFormat, Context context) {
        this.amount = amount;
        this.currencyFormat = currencyFormat;
        this.tips = new ArrayList<>();
        // A null payment leaves the list empty, so nothing is selected and getSelected returns
        // null.
        if (payment != null) {
            for (TipOption tip : payment.tipOptions) {
                tips.add(new TipsHolder(tip));
            }
        }
        // The first option starts selected. select runs before context is assigned, which works
        // because select uses neither context nor any view.
        if (!tips.isEmpty()){
            select(tips.get(0));
        }
        this.context = context;
    }

    /**
     * At most one TipsHolder has selected set at a time. Choosing the current item again clears
     * and then resets its own flag, and the row is refreshed twice.
     */
    private void select(TipsHolder tip) {
        if (selectedItem != null) {
            selectedItem.selected = false;
            notifyItemChanged(tips.indexOf(selectedItem));
        }
        selectedItem = tip;
        selectedItem.selected = true;
        notifyItemChanged(tips.indexOf(selectedItem));
    }

    public TipsHolder getSelected() {
        return selectedItem;
    }

    @Override
    public void onBindViewHolder(TipsViewHolder holder, int position) {
        holder.bind(tips.get(position), currencyFormat, amount);
    }

    @Override
    public TipsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_li_tips, parent, false);
        return new TipsViewHolder(view, this);
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    static class TipsViewHolder extends BaseHolder {

        private final TipsAdapter adapter;

        private TextView percentValue;
        private TextView amountView;
        private ImageView selector;

        public TipsViewHolder(View view, TipsAdapter adapter) {
            super(view);
            this.adapter = adapter;
        }

        private void onTipClick(TipsHolder tip, View view) {
            adapter.select(tip);
        }

        @Override
        protected void bindViews() {
            this.percentValue = (TextView) findView(R.id.payment_tipsPercentValue);
            this.amountView = (TextView) findView(R.id.payment_tipsAmount);
            this.selector = (ImageView) findView(R.id.payment_tipsSelector);
        }

        public void bind(TipsHolder tip, Currency currencyFormat, BigDecimal amount) {
            // The listener is replaced on each bind, so a reused row selects the tip it currently
            // shows.
            itemView.setOnClickListener(view -> onTipClick(tip, view));
            percentValue.setText(AddressFormatter.formatPercent(tip.amount));
            // The percentage is truncated by intValue before percentOf, so an option of 12.5 is
            // priced as 12. The label above uses the untruncated value.
            amountView.setText(AddressFormatter.formatPrice(AddressFormatter.percentOf(amount, BigDecimal.valueOf(tip.amount.intValue())), currencyFormat, true));
            // Selected rows show a checkmark on a rounded accent-tinted background, and other rows
            // show a disabled checkmark on a transparent one. Both branches set the background and
            // the image, so a reused row never keeps the other state.
            if (tip.selected) {
                selector.setBackground(ResourceUtils.getAttrTintedDrawable(adapter.context, R.drawable.rounded_icon, com.facebook.login.R.attr.colorAccent));
                selector.setImageDrawable(ResourceUtils.getTintedDrawable(R.drawable.ic_checkmark, R.color.icon_color_secondary));
            } else {
                selector.setBackgroundColor(adapter.context.getResources().getColor(R.color.transparent));
                selector.setImageResource(R.drawable.ic_checkmark_disabled);
            }
        }
    }
}
