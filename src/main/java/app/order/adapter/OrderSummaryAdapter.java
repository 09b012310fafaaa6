/*
 * Builds a draft order's summary from step rows computed from the order, followed by the order's
 * items and one amounts row. setOrder rebuilds the steps before notifying the list, so the step
 * list always matches the order shown; the constructor goes through setOrder, which is why context
 * and presenter are assigned before it. Step rows call back into the presenter through the action
 * stored on each step, while item rows reuse OrderItemsAdapter's item holder and the amounts use
 * its price helper.
 */
package app.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.yumasoft.ypos.aist.customer.R;

import app.network.AddressFormatter;
import app.order.mapper.OrderDetails;
import app.order.presenter.OrderView;
import app.widget.BaseHolder;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * A draft order before checkout: one row per step of the order (store, type, time, address or
 * table and guests, payment, change, points, promo codes, notes), each showing its value and
 * opening its step on a tap; then the items and the amounts.
 */
public class OrderSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types in list order: steps, items, then the single amounts row.
     */
    private static final int TYPE_STEP = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_AMOUNT = 2;

    /** One step row: its title, the value chosen and the step it opens. */
    private static class Step {
        final String title;
        final String value;
        /**
         * 0 means the row shows no icon.
         */
        final int iconRes;
        /**
         * Run when the row is tapped; most are method references on the presenter, bound when the
         * steps are built.
         */
        final Action0 action;

        Step(String title, String value, int iconRes, Action0 action) {
            this.title = title;
            this.value = value;
            this.iconRes = iconRes;
            this.action = action;
        }
    }

    private final Context context;
    private final OrderView presenter;
    private OrderDetails order;
    private final List<Step> steps = new ArrayList<>();

    public OrderSummaryAdapter(OrderDetails order, Context context, OrderView presenter) {
        this.context = context;
        this.presenter = presenter;
        // Must follow the two assignments above: buildSteps reads context for titles and presenter
        // for the actions.
        setOrder(order);
    }

    public void setOrder(OrderDetails order) {
        this.order = order;
        // Steps are rebuilt before the notify so the counts the list asks for next already fit the
        // new order.
        buildSteps();
        notifyDataSetChanged();
    }

    /**
     * The steps the order's type needs. Each opens the presenter's step that edits it (the
     * presenter's step names and the screens they open differ: onGiftStep edits the guests,
     * onTipStep the change, onPartySizeStep the points, onPrintStep the notes).
     */
    private void buildSteps() {
        // Clearing first keeps repeated setOrder calls from stacking old rows.
        steps.clear();
        // Type, time, payment, third-party points and notes are always added; the rest depend on
        // the order, e.g. a cash delivery with no store, no usable points and promo codes
        // disallowed gives type, time, address, payment, change, third-party points and notes: 7
        // steps.
        if (order.store != null) {
            steps.add(new Step(context.getString(R.string.select_store), order.store.name, 0,
                    () -> presenter.onNoteStep(order.store.id, order.store.name)));
        }
        steps.add(new Step(context.getString(R.string.order_summary_type),
                order.orderType != null ? context.getString(order.orderType.nameRes) : null,
                order.orderType != null ? order.orderType.iconRes : 0, presenter::loadOrderTypes));
        steps.add(new Step(context.getString(timeTitle()),
                order.deliveryTime != null ? AddressFormatter.formatDate(order.deliveryTime) + " "
                        + AddressFormatter.formatTime(order.deliveryTime) : context.getString(R.string.delivery_asap),
                0, presenter::onDateStep));
        if (order.orderType == OrderDto.OrderType.DELIVERY) {
            steps.add(new Step(context.getString(R.string.address_label),
                    order.deliveryAddress != null ? order.deliveryAddress.fullAddress : null, 0, presenter::onAddressStep));
        }
        // Table service adds two rows, the table and the party size.
        if (order.isTableService()) {
            steps.add(new Step(context.getString(R.string.title_select_table),
                    order.table != null ? order.table.tableName : null, 0, presenter::onTableStep));
            steps.add(new Step(context.getString(R.string.order_button_party_size),
                    order.partySize != null ? String.valueOf(order.partySize) : null, 0, presenter::onGiftStep));
        }
        steps.add(new Step(context.getString(R.string.payment_instrument),
                order.paymentInstrument != null ? order.paymentInstrument.getTitle(context) : null,
                order.paymentInstrument != null ? order.paymentInstrument.getIconResource() : 0,
                presenter::onPaymentInfoStep));
        if (order.paymentType == OrderDto.PaymentType.CASH) {
            steps.add(new Step(context.getString(R.string.order_summary_change_from),
                    order.changeFrom != null ? AddressFormatter.formatPrice(order.changeFrom) : null, 0, presenter::onTipStep));
        }
        if (order.maxPointsUsableForOrder != null && order.maxPointsUsableForOrder > 0) {
            steps.add(new Step(context.getString(R.string.use_points),
                    order.pointsSpent != null ? String.valueOf(order.pointsSpent) : null, 0, presenter::onPartySizeStep));
        }
        // Only an explicit false hides the promo row; null counts as allowed.
        if (!Boolean.FALSE.equals(order.canUsePromoCode)) {
            steps.add(new Step(context.getString(R.string.promo_codes_title),
                    TextUtils.join(", ", order.getPromoCodes()), 0, presenter::onOrderStep));
        }
        // Always added with no value, so the row displays only its title.
        steps.add(new Step(context.getString(R.string.thirdPartyPoints_title), null, 0, presenter::onThirdPartyPointsStep));
        steps.add(new Step(context.getString(R.string.notes), order.note, 0, presenter::onPrintStep));
    }

    /**
     * DINE_IN and DELIVERY have their own titles; every other type, and a null type, falls through
     * to the takeout title.
     */
    private int timeTitle() {
        if (order.orderType == OrderDto.OrderType.DINE_IN) return R.string.reservation_time;
        if (order.orderType == OrderDto.OrderType.DELIVERY) return R.string.delivery_time;
        return R.string.takeout_time;
    }

    private int itemCount() {
        return order.orderItems != null ? order.orderItems.size() : 0;
    }

    @Override
    public int getItemCount() {
        // Steps, then items, then one amounts row: 8 steps and 2 items give 11 rows.
        return steps.size() + itemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < steps.size()) return TYPE_STEP;
        // With 8 steps and 2 items, positions 0 to 7 are steps, 8 and 9 items and 10 the amounts.
        if (position < steps.size() + itemCount()) return TYPE_ITEM;
        return TYPE_AMOUNT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_STEP) {
            return new StepHolder(inflater.inflate(R.layout.order_li_type_chooser, parent, false));
        } else if (viewType == TYPE_ITEM) {
            return new OrderItemsAdapter.ItemHolder(inflater.inflate(R.layout.order_li_item, parent, false));
        }
        return new AmountHolder(inflater.inflate(R.layout.order_li_amount, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Item rows subtract the step count to get the item index, so position 8 above is item 0.
        if (holder instanceof StepHolder) {
            ((StepHolder) holder).bind(steps.get(position));
        } else if (holder instanceof OrderItemsAdapter.ItemHolder) {
            ((OrderItemsAdapter.ItemHolder) holder).bind(order.orderItems.get(position - steps.size()));
        } else {
            ((AmountHolder) holder).bind();
        }
    }

    static class StepHolder extends BaseHolder {
        TextView title;
        TextView details;
        ImageView icon;

        StepHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews() {
            title = findView(R.id.title);
            details = findView(R.id.details);
            icon = findView(R.id.icon);
        }

        void bind(Step step) {
            title.setText(step.title);
            details.setText(step.value);
            // Null or empty values hide the details line, as for the third-party points row.
            details.setVisibility(TextUtils.isEmpty(step.value) ? View.GONE : View.VISIBLE);
            icon.setVisibility(step.iconRes != 0 ? View.VISIBLE : View.GONE);
            // The image is set only for a real resource; a recycled row with no icon just hides
            // the old one.
            if (step.iconRes != 0) {
                icon.setImageResource(step.iconRes);
            }
            // The listener is replaced on every bind, so a recycled row always runs the step it
            // currently shows.
            itemView.setOnClickListener(v -> step.action.call());
        }
    }

    /** The draft's amounts as the server last priced them. */
    class AmountHolder extends BaseHolder {
        TextView subtotal;
        TextView discount;
        TextView taxes;
        TextView total;

        AmountHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews() {
            subtotal = findView(R.id.subtotal);
            discount = findView(R.id.discountAmount);
            taxes = findView(R.id.taxesAmount);
            total = findView(R.id.totalAmount);
        }

        void bind() {
            // Reuses OrderItemsAdapter.price, so null amounts read as zero.
            subtotal.setText(context.getString(R.string.order_summary_subtotal, OrderItemsAdapter.price(order.getSubTotalWithoutDelivery())));
            discount.setText(context.getString(R.string.order_summary_discount, OrderItemsAdapter.price(order.totalDiscounts)));
            taxes.setText(context.getString(R.string.order_summary_taxes, OrderItemsAdapter.price(order.totalTaxes)));
            total.setText(context.getString(R.string.order_summary_total, OrderItemsAdapter.price(order.amount)));
        }
    }
}
