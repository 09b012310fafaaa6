/*
 * Shows payment instruments in a RecyclerView, each wrapped in a PaymentItem tagged with a
 * PaymentKind. createItems picks the kind once, at construction: online instruments get the
 * promoted row and the rest get the plain row. getItemViewType hands the kind's id to
 * RecyclerView, and onCreateViewHolder maps that id back to a kind, which inflates its layout and
 * builds its holder. Both holders read the adapter's click callbacks at click time, so the setters
 * still take effect when called after rows are bound.
 */
package app.payment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

import app.network.ResourceUtils;
import app.payment.details.PaymentInstrument;
import app.widget.BaseHolder;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class PaymentTypeAdapter extends RecyclerView.Adapter<PaymentTypeAdapter.PaymentViewHolder> {

    /**
     * One entry per instrument, built once in the constructor, in display order.
     */
    private List<PaymentItem> items;
    private List<PaymentInstrument> payments;
    Action1<PaymentInstrument> onPaymentSelected;
    private Action1<PaymentInstrument> onPaymentLongClicked;

    private final Context context;

    public PaymentTypeAdapter(List<PaymentInstrument> payments, Context context) {
        // The list is built only here and no method replaces it, so a changed set of instruments
        // needs a new adapter.
        this.items = createItems(payments);
        this.context = context;
    }

    /**
     * Input order is kept, so item i shows oPayments.get(i). A null list throws on iteration.
     */
    private List<PaymentItem> createItems(List<PaymentInstrument> oPayments) {
        List<PaymentItem> items = new ArrayList<>();
        for (PaymentInstrument payment : oPayments) {
            if (payment.isOnline()) {
                items.add(new PaymentItem(payment, PaymentKind.PROMOTED_PAYMENT_TYPE));
            } else {
                items.add(new PaymentItem(payment, PaymentKind.PAYMENT_TYPE));
            }
        }
        return items;
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so getById finds a kind here. An unknown id would
        // give null and fail on kind.layoutRes.
        PaymentKind kind = PaymentKind.getById(viewType);
        View view =
                LayoutInflater.from(parent.getContext()).inflate(kind.layoutRes, parent, false);
        return kind.getViewHolder(view, this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type.id;
    }

    public void setOnPaymentSelected(Action1<PaymentInstrument> onPaymentSelected) {
        this.onPaymentSelected = onPaymentSelected;
    }

    public void setOnPaymentLongClicked(Action1<PaymentInstrument> onPaymentLongClicked) {
        this.onPaymentLongClicked = onPaymentLongClicked;
    }

    enum PaymentKind {
        PAYMENT_TYPE(R.layout.order_li_type_chooser) {
            @Override
            public PaymentViewHolder getViewHolder(View view, PaymentTypeAdapter adapter) {
                return new PaymentTypeViewHolder(view, adapter);
            }
        },
        PROMOTED_PAYMENT_TYPE(R.layout.order_li_payment_promoted) {
            @Override
            public PaymentViewHolder getViewHolder(View view, PaymentTypeAdapter adapter) {
                return new PromotedPaymentViewHolder(view, adapter);
            }
        };

        /**
         * Linear scan over the constants. Returns null for an id that no constant carries.
         */
        public static PaymentKind getById(int id) {
            for (PaymentKind kind : values()) {
                if (id == kind.id)
                    return kind;
            }
            return null;
        }

        PaymentKind(int layoutRes) {
            this.layoutRes = layoutRes;
            // An enum constructor cannot read the enum's own non-constant static fields, so the
            // running counter lives in a nested class. Constants are built in declaration order,
            // which gives PAYMENT_TYPE id 0 and PROMOTED_PAYMENT_TYPE id 1.
            this.id = IdCounter.nextId++;
        }

        public final int layoutRes;
        public final int id;

        private static class IdCounter {
            public static int nextId = 0;
        }

        /**
         * Each constant overrides this to build the holder that matches its own layout.
         */
        public abstract PaymentViewHolder getViewHolder(View view, PaymentTypeAdapter adapter);
    }

    private static class PaymentItem {

        public final PaymentInstrument payment;
        public final PaymentKind type;

        public PaymentItem(PaymentInstrument payment, PaymentKind type) {
            this.payment = payment;
            this.type = type;
        }
    }

    /**
     * Common base, so onCreateViewHolder can return either holder and onBindViewHolder can call
     * bind without knowing the kind.
     */
    abstract static class PaymentViewHolder extends BaseHolder {

        public PaymentViewHolder(View view) {
            super(view);
        }

        public abstract void bind(PaymentItem item);
    }

    static class PaymentTypeViewHolder extends PaymentViewHolder {

        private final PaymentTypeAdapter adapter;

        private TextView title;
        private TextView details;
        private ImageView icon;
        private View selectableRow;

        PaymentTypeViewHolder(View view, PaymentTypeAdapter adapter) {
            super(view);
            this.adapter = adapter;
        }

        /**
         * With no callback set, the tap does nothing.
         */
        private void onItemClick(PaymentItem item, View view) {
            if (adapter.onPaymentSelected != null) {
                adapter.onPaymentSelected.call(item.payment);
            }
        }

        /**
         * The long press is consumed only when a listener exists. Returning false lets the view
         * fall back to its default handling.
         */
        private boolean onItemLongClick(PaymentItem item, View view) {
            if (adapter.onPaymentLongClicked != null) {
                adapter.onPaymentLongClicked.call(item.payment);
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void bindViews() {
            this.icon = (ImageView) findView(com.facebook.core.R.id.icon);
            this.title = (TextView) findView(com.facebook.core.R.id.title);
            this.details = (TextView) findView(R.id.details);
            this.selectableRow = findView(R.id.selectableRow);
        }

        @Override
        public void bind(PaymentItem item) {
            title.setText(item.payment.getDisplayName(itemView.getContext()));
            details.setText(item.payment.getTitle(itemView.getContext()));
            int iconRes = item.payment.getIconResource();
            // The icon is a primary-tinted glyph drawn over a rounded background.
            icon.setBackground(ResourceUtils.getAttrTintedDrawable(adapter.context, R.drawable.rounded_icon, 0));
            icon.setImageDrawable(ResourceUtils.getTintedDrawable(iconRes, R.color.icon_color_primary));

            // Listeners are reattached on every bind because RecyclerView reuses holders. Each
            // lambda captures the item shown now, so a recycled row never reports the instrument
            // it showed before.
            selectableRow.setOnClickListener(view -> onItemClick(item, view));
            selectableRow.setOnLongClickListener(view -> onItemLongClick(item, view));
        }
    }

    static class PromotedPaymentViewHolder extends PaymentViewHolder {
        private final PaymentTypeAdapter adapter;
        private TextView title;
        private TextView details;
        private ImageView icon;
        private View selectableRow;

        PromotedPaymentViewHolder(View view, PaymentTypeAdapter adapter) {
            super(view);
            this.adapter = adapter;
        }

        /**
         * Same callback rules as the plain row holder.
         */
        private void onItemClick(PaymentItem item, View view) {
            if (adapter.onPaymentSelected != null) {
                adapter.onPaymentSelected.call(item.payment);
            }
        }

        private boolean onItemLongClick(PaymentItem item, View view) {
            if (adapter.onPaymentLongClicked != null) {
                adapter.onPaymentLongClicked.call(item.payment);
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void bindViews() {
            this.icon = (ImageView) findView(com.facebook.core.R.id.icon);
            this.title = (TextView) findView(com.facebook.core.R.id.title);
            this.details = (TextView) findView(R.id.details);
            this.selectableRow = findView(R.id.selectableRow);
        }

        @Override
        public void bind(PaymentItem item) {
            title.setText(item.payment.getDisplayName(itemView.getContext()));
            details.setText(item.payment.getTitle(itemView.getContext()));
            int iconRes = item.payment.getIconResource();
            icon.setImageDrawable(ResourceUtils.getTintedDrawable(iconRes, R.color.icon_color_primary));
            // For an instrument with an alias, the tinted drawable set just above is replaced by
            // the raw icon with no background. Otherwise the tinted glyph keeps an accent-tinted
            // rounded background.
            if (!TextUtils.isEmpty(item.payment.alias)) {
                icon.setImageResource(iconRes);
                icon.setBackground(null);
            } else {
                icon.setBackground(ResourceUtils.getTintedDrawable(R.drawable.rounded_icon, R.color.accent));
            }

            // Reattached on each bind so a reused row reports the instrument it currently shows.
            selectableRow.setOnClickListener(view -> onItemClick(item, view));
            selectableRow.setOnLongClickListener(view -> onItemLongClick(item, view));
        }
    }
}
