/*
 * Turns an item's plain modifiers and modifier groups into one flat list of rows: a start row, a
 * titled section of plain modifiers, a titled section per non-empty group, then an end row. Taps
 * and the details sheet change counts directly in the DTO lists the adapter was given, so the
 * caller sees every change. Each change redraws the whole list and rechecks the groups to pick the
 * done or next button. getChosenModifier, getChosenGroup and getChosenQuantity then read the
 * chosen counts back out of those same DTOs.
 */
package cart.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.misc.PlaceholderCallback;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.network.dto.OrderItemDto;
import com.mirotra.customer.core.order.network.dto.OrderModifierStore;
import com.mirotra.customer.core.store.network.dto.ModifierChoice;
import com.mirotra.customer.core.store.network.dto.ModifierDto;
import com.mirotra.customer.core.store.network.dto.ModifierGroupDto;
import com.mirotra.customer.core.store.network.models.ImageDto;
import com.yumasoft.ypos.aist.customer.R;

import app.common.model.Currency;
import app.menu.item.ModifierListItem;
import app.network.AddressFormatter;
import app.network.ImageLoader;
import app.store.ui.ModifiersFragment;
import app.ui.binding.CommonModifierBinding;
import app.ui.binding.ModifierItemBinding;
import app.ui.binding.ModifierTitleBinding;
import app.ui.binding.RestaurantModifierGroupBinding;
import app.vending.CartCalculator;

import rx.functions.Action2;
import rx.functions.Action3;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The modifier screen of one menu item (phones): the item's plain modifiers, then each modifier
 * group with its choices, each under its section title. A chosen modifier keeps its count in its
 * DTO (a plain modifier's quantity and selected flag, a choice's quantity). The done button shows
 * once every group holds an allowed count, the next button until then.
 */
public class ModifiersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Row types, each with its layout; the view type is the ordinal. */
    public enum ItemType {
        /**
         * Rows get their view type from ordinal() and get their layout back through
         * values()[viewType], so the order of these constants is what ties a type number to its
         * layout.
         */
        ITEM_LIST_START(R.layout.restaurant_li_end),
        ITEM_LIST_END(R.layout.restaurant_li_end),
        ITEM_SECTION(R.layout.restaurant_li_modifier_title),
        ITEM_MODIFIER_GROUP(R.layout.restaurant_li_modifier_group),
        ITEM_RELATED_MODIFIER(R.layout.restaurant_li_modifier),
        ITEM_RELATED_MODIFIER_PLURAL(R.layout.restaurant_li_common_modifier),
        ITEM_COMMON_MODIFIER(R.layout.restaurant_li_modifier),
        ITEM_COMMON_MODIFIER_PLURAL(R.layout.restaurant_li_common_modifier);

        public final int layoutId;

        ItemType(int layoutId) {
            this.layoutId = layoutId;
        }
    }

    /** The id and row number every row of a chosen order-line modifier carries. */
    public static final ModifierDto MODIFIER_KEY = new ModifierDto();

    static {
        MODIFIER_KEY.id = "order_item_modifier";
        MODIFIER_KEY.viewNumber = 0;
    }

    private final FragmentActivity activity;
    private final List<ModifierDto> modifiers;
    private final List<ModifierGroupDto> groups;
    /** Scrolls the list to a row: (position, 0). */
    private final Action2<Integer, Integer> scrollCallback;
    private final ModifiersFragment fragment;
    private final Currency currency;
    private final List<String> rules;
    /**
     * Built once in the constructor and never rebuilt, so positions stay fixed; only the counts
     * inside the DTOs change.
     */
    private final List<ModifierListItem> rows = new ArrayList<>();

    public ModifiersAdapter(FragmentActivity activity, List<ModifierDto> modifiers, List<ModifierGroupDto> groups,
                            Action2<Integer, Integer> scrollCallback, ModifiersFragment fragment, Currency currency,
                            OrderItemDto orderItem, List<String> rules) {
        this.activity = activity;
        // A null modifier list becomes empty, so that section is left out; groups gets no such
        // guard and must be non-null for the loop below.
        this.modifiers = modifiers != null ? modifiers : new ArrayList<>();
        this.groups = groups;
        this.scrollCallback = scrollCallback;
        this.fragment = fragment;
        this.currency = currency;
        this.rules = rules;

        // The order line's counts are written into the DTOs before any row is built, so the first
        // bind and the first button check already see them.
        if (orderItem != null) {
            applyOrderItem(orderItem);
        }
        rows.add(new ModifierListItem(true));
        if (!this.modifiers.isEmpty()) {
            rows.add(new ModifierListItem(activity.getString(R.string.modifiers_title)));
            for (ModifierDto modifier : this.modifiers) {
                // Any most other than exactly one gets a counter row; for example, maxCount 0 (no
                // limit) or 3 gives +/- buttons, and 1 gives a tap-to-choose row.
                rows.add(new ModifierListItem(modifier, modifier.maxCount != 1));
            }
        }
        for (ModifierGroupDto group : groups) {
            if (group.choices == null || group.choices.isEmpty()) {
                continue;
            }
            rows.add(new ModifierListItem(group.name));
            for (ModifierChoice choice : group.choices) {
                rows.add(new ModifierListItem(choice, group, group.maxCount != 1));
            }
        }
        // Start and end rows come only from the boolean constructor and take no part in binding;
        // the switch's default case skips them.
        rows.add(new ModifierListItem(false));
        // Done or next shows from the start, even before anything is tapped.
        updateButtons();
    }

    /** The order line being edited: its modifiers start chosen. */
    private void applyOrderItem(OrderItemDto orderItem) {
        for (ModifierDto modifier : modifiers) {
            OrderModifierStore chosen = orderItem.findModifier(modifier.id);
            if (chosen != null) {
                // A plain modifier found on the order line is marked chosen whatever its quantity;
                // with quantity 0 getChosen still leaves it out.
                modifier.selected = true;
                modifier.quantity = chosen.quantity;
            }
        }
        for (ModifierGroupDto group : groups) {
            if (group.choices == null) continue;
            for (ModifierChoice choice : group.choices) {
                OrderModifierStore chosen = orderItem.findModifier(choice.id);
                if (chosen != null) {
                    choice.quantity = chosen.quantity;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ItemType.values()[viewType].layoutId, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModifierListItem row = rows.get(position);
        View view = holder.itemView;
        // Start and end rows fall to default and need no binding.
        switch (row.type) {
            case ITEM_SECTION:
                ModifierTitleBinding.bind(view).modifiersTitle.setText(row.sectionLabel);
                break;
            case ITEM_MODIFIER_GROUP:
                bindOrderModifier(RestaurantModifierGroupBinding.bind(view), row.orderItemModifier);
                break;
            case ITEM_RELATED_MODIFIER:
            case ITEM_COMMON_MODIFIER:
                bindSingle(ModifierItemBinding.bind(view), row);
                break;
            case ITEM_RELATED_MODIFIER_PLURAL:
            case ITEM_COMMON_MODIFIER_PLURAL:
                bindPlural(CommonModifierBinding.bind(view), row);
                break;
            default:
                break;
        }
    }

    private void bindOrderModifier(RestaurantModifierGroupBinding binding, OrderModifierStore modifier) {
        binding.modifierName.setText(modifier.name);
        binding.modifierQuantity.setText(String.valueOf(modifier.quantity));
        binding.modifierPrice.setText(AddressFormatter.formatPrice(modifier.price, currency, true));
        binding.selectedLabel.setVisibility(View.VISIBLE);
        binding.groupIcon.setVisibility(View.GONE);
    }

    /** A row chosen or not with a tap. */
    private void bindSingle(ModifierItemBinding binding, ModifierListItem row) {
        bindInfo(row, binding.modifierLabel, binding.modifierPrice, binding.modifierWeight, binding.modifierIcon, binding.modifierPlaceholder);
        // Rows outlive recycled holders, so any listener the row kept from an earlier bind is
        // dropped before this holder's indicator is hooked up.
        row.clearListener();
        row.setListener(selected -> binding.selectedIndicator.setSelected(selected));
        binding.selectedIndicator.setSelected(row.isItemSelected());
        binding.rowLayout.setOnClickListener(v -> toggle(row));
        binding.selectedIndicator.setOnClickListener(v -> toggle(row));
        binding.modifierIcon.setOnClickListener(v -> openDetails(row, false));
    }

    /** A row with a count and +/- buttons. */
    private void bindPlural(CommonModifierBinding binding, ModifierListItem row) {
        bindInfo(row, binding.modifierLabel, binding.modifierPrice, binding.modifierWeight, binding.modifierIcon, binding.modifierPlaceholder);
        int quantity = getQuantity(row);
        binding.modifiersCount.setText(String.valueOf(quantity));
        binding.commonModifierRemove.setEnabled(quantity > 0);
        binding.commonModifierAdd.setEnabled(canAdd(row));
        binding.commonModifierAdd.setOnClickListener(v -> changeQuantity(row, true));
        binding.commonModifierRemove.setOnClickListener(v -> changeQuantity(row, false));
        binding.modifierIcon.setOnClickListener(v -> openDetails(row, true));
    }

    private void bindInfo(ModifierListItem row, TextView label, TextView price, TextView weight, ImageView icon, TextView placeholder) {
        // A row with no plain modifier is a group choice, so commonModifier is read instead.
        String name = row.relatedModifier != null ? row.relatedModifier.name : row.commonModifier.name;
        ImageDto image = row.relatedModifier != null ? row.relatedModifier.image : row.commonModifier.image;
        label.setText(name);
        price.setText(AddressFormatter.formatPrice(getPrice(row), currency, true));
        String weightText = row.relatedModifier != null
                ? AddressFormatter.formatWeight(activity, row.relatedModifier.weight, row.relatedModifier.measureUnit)
                : AddressFormatter.formatWeight(activity, row.commonModifier.weight, row.commonModifier.measureUnit);
        weight.setText(weightText);
        weight.setVisibility(TextUtils.isEmpty(weightText) ? View.GONE : View.VISIBLE);
        // The first letter of the name stands in while the image loads or when there is none; an
        // empty name leaves the placeholder blank.
        placeholder.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
        if (image != null && image.url != null) {
            ImageLoader.load(image.url, 70, true)
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .into(icon, new PlaceholderCallback(placeholder));
        } else {
            // A recycled holder may still show another row's picture, so it is cleared here.
            icon.setImageDrawable(null);
        }
    }

    /** The price one of the row's modifier adds, under the item's pricing rules. */
    private BigDecimal getPrice(ModifierListItem row) {
        if (row.relatedModifier != null) {
            // Plain modifiers go in with plainModifier set to true, so the item's
            // RULE_MODIFIERS_FREE rule shows them at zero; group choices keep their price, and a
            // null price becomes zero.
            return CartCalculator.modifierPrice(row.relatedModifier.price, true, rules);
        }
        return CartCalculator.modifierPrice(row.commonModifier.price, false, rules);
    }

    private int getQuantity(ModifierListItem row) {
        return row.relatedModifier != null ? row.relatedModifier.quantity : row.commonModifier.quantity;
    }

    /** One more fits the modifier's (or its group's) most, and the stock. */
    private boolean canAdd(ModifierListItem row) {
        if (row.relatedModifier != null) {
            ModifierDto modifier = row.relatedModifier;
            // A maxCount of 0 means no limit. For example, maxCount 3 with quantity 3 blocks
            // adding, and a limited stock of 2 blocks it at 2 even with no count limit.
            return (modifier.maxCount == 0 || modifier.quantity < modifier.maxCount)
                    && (!modifier.isLimitedStock() || modifier.quantity < modifier.getStockQuantity());
        }
        ModifierChoice choice = row.commonModifier;
        ModifierGroupDto group = row.itemModifier;
        // For a choice, the limit is counted over the whole group: with group maxCount 2 and two
        // choices at 1 each, no choice in the group can grow.
        boolean groupOpen = group == null || group.maxCount == 0 || getChosenCount(group) < group.maxCount;
        return groupOpen && (!choice.isLimitedStock() || choice.quantity < choice.getStockQuantity());
    }

    private void toggle(ModifierListItem row) {
        boolean select = !row.isItemSelected();
        // Replacing the choice skips canAdd, because clearing every choice first brings the
        // group's count to zero.
        if (select && row.itemModifier != null && row.itemModifier.maxCount == 1) {
            // A group of at most one: the new choice replaces the earlier one.
            for (ModifierChoice other : row.itemModifier.choices) {
                other.quantity = 0;
            }
        } else if (select && !canAdd(row)) {
            return;
        }
        row.setSelected(select);
        onChanged();
    }

    private void changeQuantity(ModifierListItem row, boolean add) {
        int quantity = getQuantity(row);
        // Reads as (add and no room) or (remove at zero), so a count never goes past its limits or
        // below 0.
        if (add && !canAdd(row) || !add && quantity == 0) {
            return;
        }
        quantity += add ? 1 : -1;
        if (row.relatedModifier != null) {
            row.setViewNumber(quantity);
            // A plain modifier counts as chosen only while its count is above 0, so removing the
            // last one also unchecks it.
            row.relatedModifier.selected = quantity > 0;
        } else {
            row.commonModifier.quantity = quantity;
        }
        onChanged();
    }

    /**
     * Opens the modifier's details sheet; its buttons change the count here and get back the new
     * count, whether one more may be added, and whether the sheet closes (a one-tap choice).
     */
    private void openDetails(ModifierListItem row, boolean isPlural) {
        // The sheet's callback does the change, then reports the new count, whether one more still
        // fits, and true to close the sheet for a one-tap row.
        fragment.showModifierChoice(row, (Boolean add, Action3<Integer, Boolean, Boolean> result) -> {
            if (isPlural) {
                changeQuantity(row, add);
            } else if (add && !row.isItemSelected()) {
                toggle(row);
            }
            result.call(getQuantity(row), canAdd(row), !isPlural);
        }, isPlural);
    }

    private void onChanged() {
        // One change can alter other rows' counts and the enabled state of their buttons, as with
        // a one-of group or a group reaching its most, so the whole list is redrawn.
        notifyDataSetChanged();
        updateButtons();
    }

    private int getChosenCount(ModifierGroupDto group) {
        int count = 0;
        // Group choices must not be null here; callers reach it only for groups whose choices
        // exist.
        for (ModifierChoice choice : group.choices) {
            count += choice.quantity;
        }
        return count;
    }

    /** The group holds at least its least and at most its most count. */
    private boolean isComplete(ModifierGroupDto group) {
        int count = getChosenCount(group);
        // For example, with count 1 and maxCount 2, totals of 0 and 3 are incomplete and totals of
        // 1 or 2 are complete; maxCount 0 sets no upper bound.
        return count >= group.count && (group.maxCount == 0 || count <= group.maxCount);
    }

    private ModifierGroupDto findIncompleteGroup() {
        for (ModifierGroupDto group : groups) {
            // Groups without choices have no rows, so they never hold the buttons back.
            if (group.choices != null && !group.choices.isEmpty() && !isComplete(group)) {
                return group;
            }
        }
        return null;
    }

    private void updateButtons() {
        // The first incomplete group in list order decides; with none left, done shows.
        if (findIncompleteGroup() == null) {
            fragment.setDoneButtonVisible(true);
        } else {
            fragment.setNextButtonVisible(true);
        }
    }

    /** Scrolls to the first group that still wants a choice. */
    public void advanceToNextGroup() {
        ModifierGroupDto group = findIncompleteGroup();
        if (group == null) {
            return;
        }
        for (int i = 0; i < rows.size(); i++) {
            // Rows are compared by identity against the same group objects the constructor used,
            // so the match is that group's first choice row.
            if (rows.get(i).itemModifier == group) {
                // The section title stands just above the group's first choice.
                scrollCallback.call(i - 1, 0);
                return;
            }
        }
    }

    /** The chosen modifiers: the plain ones, then the group choices. */
    private List<OrderModifierStore> getChosen(boolean plain) {
        List<OrderModifierStore> chosen = new ArrayList<>();
        if (plain) {
            for (ModifierDto modifier : modifiers) {
                // Both the flag and a positive count are needed; a plain modifier taken from an
                // order line with quantity 0 is flagged but not added.
                if (modifier.selected && modifier.quantity > 0) {
                    chosen.add(toOrderModifier(modifier.id, modifier.name, modifier.quantity,
                            CartCalculator.modifierPrice(modifier.price, true, rules)));
                }
            }
        } else {
            for (ModifierGroupDto group : groups) {
                if (group.choices == null) continue;
                for (ModifierChoice choice : group.choices) {
                    if (choice.quantity > 0) {
                        chosen.add(toOrderModifier(choice.id, choice.name, choice.quantity,
                                CartCalculator.modifierPrice(choice.price, false, rules)));
                    }
                }
            }
        }
        return chosen;
    }

    private static OrderModifierStore toOrderModifier(String id, String name, int quantity, BigDecimal price) {
        OrderModifierStore store = new OrderModifierStore();
        store.modifierId = id;
        store.name = name;
        store.quantity = quantity;
        store.price = price;
        return store;
    }

    /** The cart line of the choice, as OrderItemDto JSON. */
    public String getChosenModifier() {
        OrderItemDto line = new OrderItemDto();
        line.modifiers = getChosen(true);
        // Plain modifiers go in modifiers and group choices in compoundModifiers, the same split
        // that CartCalculator.toCartItems makes.
        line.compoundModifiers = getChosen(false);
        return JsonUtils.getGson().toJson(line);
    }

    /** What the chosen modifiers add to the item's price. */
    public BigDecimal getChosenGroup() {
        BigDecimal total = BigDecimal.ZERO;
        List<OrderModifierStore> all = getChosen(true);
        all.addAll(getChosen(false));
        for (OrderModifierStore modifier : all) {
            // Prices here come from modifierPrice and are never null. For example, 2 cheese at
            // 1.20 plus one choice at 0.50 gives 2.90, or 0.50 if the item's modifiers are free.
            total = total.add(modifier.price.multiply(BigDecimal.valueOf(modifier.quantity)));
        }
        return total;
    }

    /** The chosen modifiers with their counts and prices, one per line. */
    public String getChosenQuantity() {
        List<OrderModifierStore> all = getChosen(true);
        all.addAll(getChosen(false));
        // Plain modifiers are listed first, then group choices; each line shows its count only
        // when it is above 1.
        return CartCalculator.describe(all);
    }
}
