/*
 * Shows a placed order as one list: a row per order item, then a promo code row only when the
 * order has codes, then always one amounts row. Positions are derived from the current order on
 * every call, so getItemCount, getItemViewType and onBindViewHolder must agree on that layout. The
 * item holder and the price helper are package visible, so the draft order summary reuses them.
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

import com.mirotra.customer.core.order.network.dto.OrderItemDto;
import com.yumasoft.ypos.aist.customer.R;

import app.network.AddressFormatter;
import app.order.mapper.OrderDetails;
import app.order.presenter.OrderView;
import app.widget.BaseHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * A placed order, read only: its items, a row with its promo codes (which opens their list), and
 * its amounts.
 */
public class OrderItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types in list order: items, the optional promo code row, the amounts row.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_PROMO_CODES = 1;
    private static final int TYPE_AMOUNT = 2;

    private final Context context;
    private final OrderView presenter;
    private OrderDetails order;

    public OrderItemsAdapter(OrderDetails order, Context context, OrderView presenter) {
        this.order = order;
        this.context = context;
        this.presenter = presenter;
    }

    public OrderDetails getOrder() {
        return order;
    }

    /**
     * A full refresh is needed because a new order may change the number of items and whether the
     * promo code row exists.
     */
    public void setOrder(OrderDetails order) {
        this.order = order;
        notifyDataSetChanged();
    }

    private List<OrderItemDto> items() {
        return order.orderItems;
    }

    /**
     * A null item list counts as no items, leaving only the trailing rows.
     */
    private int itemCount() {
        return items() != null ? items().size() : 0;
    }

    /**
     * Calls isEmpty on whatever getPromoCodes returns, so that call must give a list rather than
     * null.
     */
    private boolean hasPromoCodes() {
        return !order.getPromoCodes().isEmpty();
    }

    @Override
    public int getItemCount() {
        // Items plus the optional promo row plus the amounts row: 3 items with codes give 5 rows,
        // without codes 4; an order with no items still has its amounts row.
        return itemCount() + (hasPromoCodes() ? 1 : 0) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items and codes, positions 0 to 2 are items, 3 is the promo row and 4 the
        // amounts; without codes position 3 is the amounts.
        if (position < itemCount()) return TYPE_ITEM;
        if (hasPromoCodes() && position == itemCount()) return TYPE_PROMO_CODES;
        return TYPE_AMOUNT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ITEM) {
            return new ItemHolder(inflater.inflate(R.layout.order_li_item, parent, false));
        } else if (viewType == TYPE_PROMO_CODES) {
            return new PromoCodesHolder(inflater.inflate(R.layout.common_li_title_checkmark, parent, false));
        }
        return new AmountHolder(inflater.inflate(R.layout.order_li_history_amount, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Items come first, so an item row's position is its index in the item list with no
        // offset.
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bind(items().get(position));
        } else if (holder instanceof PromoCodesHolder) {
            ((PromoCodesHolder) holder).bind();
        } else {
            ((AmountHolder) holder).bind();
        }
    }

    /** An order line: its name, modifiers, note, quantity and total price. */
    static class ItemHolder extends BaseHolder {
        TextView name;
        TextView description;
        TextView note;
        TextView quantity;
        TextView totalPrice;
        TextView zeroPrice;

        ItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews() {
            name = findView(R.id.itemName);
            description = findView(R.id.item_description);
            note = findView(R.id.note);
            quantity = findView(R.id.quantity);
            totalPrice = findView(R.id.itemTotalPrice);
            zeroPrice = findView(R.id.item_zero_price);
        }

        /**
         * Uses no adapter state, so OrderSummaryAdapter binds it too; the context comes from the
         * row's own view.
         */
        void bind(OrderItemDto item) {
            name.setText(item.name);
            showText(description, item.description);
            showText(note, item.note);
            quantity.setText(itemView.getContext().getString(R.string.order_summary_quantity, item.quantity));
            // Uses the total price when present, else the unit price; a null result or any zero
            // value (signum 0, so 0.00 counts too) marks the line free and shows the zero price
            // view.
            BigDecimal price = item.totalPrice != null ? item.totalPrice : item.price;
            boolean free = price == null || price.signum() == 0;
            totalPrice.setVisibility(free ? View.GONE : View.VISIBLE);
            zeroPrice.setVisibility(free ? View.VISIBLE : View.GONE);
            if (!free) {
                totalPrice.setText(AddressFormatter.formatPrice(price));
            } else {
                zeroPrice.setText(AddressFormatter.formatPrice(BigDecimal.ZERO));
            }
        }

        /**
         * Sets the text even when hiding, so a recycled row never keeps the previous item's text.
         */
        private static void showText(TextView view, String text) {
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            view.setText(text);
        }
    }

    /**
     * Inner rather than static so it can read the adapter's context, order and presenter.
     */
    class PromoCodesHolder extends BaseHolder {
        TextView title;

        PromoCodesHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews() {
            title = findView(R.id.common_li_title);
        }

        void bind() {
            // Codes are joined with commas, so codes A1 and B2 give the title followed by ": A1,
            // B2".
            title.setText(context.getString(R.string.promo_codes_title) + ": "
                    + TextUtils.join(", ", order.getPromoCodes()));
            itemView.setOnClickListener(v -> presenter.showOrderPayment());
        }
    }

    /** The amounts of the placed order: subtotal, discounts, taxes, tips, points and total. */
    class AmountHolder extends BaseHolder {
        TextView subtotal;
        TextView discount;
        TextView taxes;
        View tipsLayout;
        TextView tips;
        View pointsLayout;
        TextView points;
        TextView total;

        AmountHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews() {
            subtotal = findView(R.id.subtotal);
            discount = findView(R.id.discountAmount);
            taxes = findView(R.id.taxesAmount);
            tipsLayout = findView(R.id.tipsLayout);
            tips = findView(R.id.tipsAmount);
            pointsLayout = findView(R.id.pointsLayout);
            points = findView(R.id.pointsSpentAmount);
            total = findView(R.id.totalAmount);
        }

        void bind() {
            subtotal.setText(context.getString(R.string.order_summary_subtotal, price(order.getSubTotalWithoutDelivery())));
            discount.setText(context.getString(R.string.order_summary_discount, price(order.totalDiscounts)));
            taxes.setText(context.getString(R.string.order_summary_taxes, price(order.totalTaxes)));
            // The tips row is hidden for every placed order; nothing here sets its text.
            tipsLayout.setVisibility(View.GONE);
            tips.setVisibility(View.GONE);
            // Points show only for a positive count: null or 0 hide both the layout and its
            // amount.
            boolean hasPoints = order.pointsSpent != null && order.pointsSpent > 0;
            pointsLayout.setVisibility(hasPoints ? View.VISIBLE : View.GONE);
            points.setVisibility(hasPoints ? View.VISIBLE : View.GONE);
            if (hasPoints) {
                points.setText(context.getString(R.string.order_summary_points, String.valueOf(order.pointsSpent)));
            }
            total.setText(context.getString(R.string.order_summary_total, price(order.amount)));
        }
    }

    /**
     * Static and package visible so both order adapters format amounts alike; a null amount is
     * shown as zero rather than passed to formatPrice.
     */
    static String price(BigDecimal amount) {
        return AddressFormatter.formatPrice(amount != null ? amount : BigDecimal.ZERO);
    }
}
