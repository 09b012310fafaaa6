package app.vending;

import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.network.dto.OrderItemDto;
import com.mirotra.customer.core.order.network.dto.OrderModifierStore;
import com.mirotra.customer.core.store.network.dto.ModifierChoice;
import com.mirotra.customer.core.store.network.dto.ModifierDto;
import com.mirotra.customer.core.store.network.dto.ModifierGroupDto;

import app.network.AddressFormatter;
import app.store.menu.model.ModifierKey;
import app.store.menu.model.PriceTotals;
import app.store.model.MenuItemModel;
import app.store.model.ModifierItem;

import rx.functions.Action1;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The modifier tree of one menu item while it is being configured: how many of each plain modifier
 * are chosen (by ModifierKey), what the chosen modifiers add to the price under the item's pricing
 * rules, and the cart line they make.
 */
public class CartCalculator {

    private final List<ModifierDto> modifiers;
    private final List<ModifierGroupDto> groups;
    private final List<String> rules;

    /** The chosen count of each plain modifier of the tree. */
    public final Map<ModifierKey, Integer> counts = new HashMap<>();

    public CartCalculator(List<ModifierDto> modifiers, List<ModifierGroupDto> groups, List<String> rules) {
        this.modifiers = modifiers != null ? modifiers : new ArrayList<>();
        this.groups = groups != null ? groups : new ArrayList<>();
        this.rules = rules;
    }

    /** The key standing for the item itself, the root of its modifier tree. */
    public ModifierKey getRootKey(String name) {
        return new ModifierKey(name, null);
    }

    /** Both keys name the same modifier, and it is part of this tree. */
    public boolean matches(ModifierKey source, ModifierKey target) {
        return source.equals(target) && findModifier(modifiers, source) != null;
    }

    /** Sets a modifier's count unless the tree already holds one for it (from an order line). */
    public void applyInitialQuantity(ModifierKey key, int quantity) {
        if (!counts.containsKey(key)) {
            counts.put(key, quantity);
        }
    }

    /**
     * Takes the counts of an order line into the tree, below the given key (the root key: the
     * whole tree). False when the line holds a modifier that is neither below the key nor a choice
     * of the item's groups, so the line does not fit this item.
     */
    public boolean matchesOrder(OrderItemDto orderItem, ModifierKey parentKey) {
        List<ModifierDto> scope = modifiers;
        ModifierDto parent = findModifier(modifiers, parentKey);
        if (parent != null) {
            scope = parent.children != null ? parent.children : new ArrayList<>();
        }
        if (orderItem.modifiers == null) {
            return true;
        }
        boolean fits = true;
        for (OrderModifierStore chosen : orderItem.modifiers) {
            ModifierDto modifier = findModifierById(scope, chosen.modifierId);
            if (modifier != null) {
                counts.put(modifier.getCartKey(), chosen.quantity);
            } else if (findChoice(chosen.modifierId) == null) {
                fits = false;
            }
        }
        return fits;
    }

    /** The cart line the chosen items make, as OrderItemDto JSON: the plain modifiers and the chosen group choices. */
    public String toCartItems(List<ModifierItem> items) {
        OrderItemDto line = new OrderItemDto();
        line.modifiers = new ArrayList<>();
        line.compoundModifiers = new ArrayList<>();
        for (ModifierItem item : chosen(items)) {
            OrderModifierStore store = toOrderModifier(item);
            if (item.modifierDto != null) {
                line.modifiers.add(store);
            } else {
                line.compoundModifiers.add(store);
            }
        }
        return JsonUtils.getGson().toJson(line);
    }

    /** The chosen items with their prices, one per line: "Cheese (2 x 1.20)". */
    public String toCartPromos(List<ModifierItem> items) {
        List<OrderModifierStore> lines = new ArrayList<>();
        for (ModifierItem item : chosen(items)) {
            OrderModifierStore store = toOrderModifier(item);
            store.price = modifierPrice(item.getPrice(), item.modifierDto != null, rules);
            lines.add(store);
        }
        return describe(lines);
    }

    /** Lines "Name (2 x price)", the count shown only above 1, joined with "\n". */
    public static String describe(List<OrderModifierStore> modifiers) {
        StringBuilder text = new StringBuilder();
        for (OrderModifierStore modifier : modifiers) {
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append(modifier.name).append(" (");
            if (modifier.quantity > 1) {
                text.append(modifier.quantity).append(" x ");
            }
            text.append(AddressFormatter.formatPrice(modifier.price)).append(")");
        }
        return text.toString();
    }

    /**
     * What the chosen items (and the chosen children of chosen items) add to the price: at the
     * regular prices, and at the promo prices under the item's pricing rules.
     */
    public static PriceTotals buildTotals(List<ModifierItem> items, List<String> rules) {
        BigDecimal base = BigDecimal.ZERO;
        BigDecimal promo = BigDecimal.ZERO;
        for (ModifierItem item : chosen(items)) {
            BigDecimal count = BigDecimal.valueOf(item.getSelectedCount());
            BigDecimal price = item.isPriceHidden() ? BigDecimal.ZERO : item.info.price;
            base = base.add(price.multiply(count));
            promo = promo.add(modifierPrice(item.getPrice(), item.modifierDto != null, rules).multiply(count));
        }
        return new PriceTotals(base, promo);
    }

    /**
     * The price one modifier adds under the item's pricing rules: nothing for a plain modifier of an
     * item whose modifiers are included in its price (MenuItemModel.RULE_MODIFIERS_FREE), otherwise
     * its price. A null price adds nothing.
     */
    public static BigDecimal modifierPrice(BigDecimal price, boolean plainModifier, List<String> rules) {
        if (price == null || (plainModifier && rules != null && rules.contains(MenuItemModel.RULE_MODIFIERS_FREE))) {
            return BigDecimal.ZERO;
        }
        return price;
    }

    /**
     * Builds the items of an item's plain modifiers (children nested under their parents), with the
     * counts of the order line being edited, if any, and hands them over as one section.
     */
    public static void bindItems(List<ModifierDto> modifiers, OrderItemDto orderItem, Action1<List<ModifierItem>> callback) {
        callback.call(buildItems(modifiers, "", orderItem));
    }

    /**
     * Builds the items of each modifier group, with the counts of the order line being edited, if
     * any, and hands each group over as its own section.
     */
    public static void bindGroups(List<ModifierGroupDto> groups, OrderItemDto orderItem, Action1<List<ModifierItem>> callback) {
        for (ModifierGroupDto group : groups) {
            if (group.choices == null || group.choices.isEmpty()) {
                continue;
            }
            boolean hasImage = false;
            for (ModifierChoice choice : group.choices) {
                hasImage |= choice.image != null && choice.image.url != null;
            }
            List<ModifierItem> items = new ArrayList<>();
            for (ModifierChoice choice : group.choices) {
                OrderModifierStore chosen = orderItem != null ? orderItem.findModifier(choice.id) : null;
                if (chosen != null && choice.count == 0) {
                    choice.count = chosen.quantity;
                    group.selectedCount += chosen.quantity;
                }
                items.add(new ModifierItem(choice, group, hasImage));
            }
            callback.call(items);
        }
    }

    private static List<ModifierItem> buildItems(List<ModifierDto> modifiers, String groupName, OrderItemDto orderItem) {
        boolean hasImage = false;
        for (ModifierDto modifier : modifiers) {
            hasImage |= modifier.image != null && modifier.image.url != null;
        }
        List<ModifierItem> items = new ArrayList<>();
        for (ModifierDto modifier : modifiers) {
            OrderModifierStore chosen = orderItem != null ? orderItem.findModifier(modifier.id) : null;
            if (chosen != null) {
                modifier.quantity = chosen.quantity;
                modifier.selected = chosen.quantity > 0;
            }
            ModifierItem item = new ModifierItem(modifier, groupName, hasImage);
            if (modifier.children != null && !modifier.children.isEmpty()) {
                item.children.addAll(buildItems(modifier.children, modifier.name, orderItem));
            }
            items.add(item);
        }
        return items;
    }

    /** The items with a count, and the chosen children of those, depth first. */
    private static List<ModifierItem> chosen(List<ModifierItem> items) {
        List<ModifierItem> result = new ArrayList<>();
        for (ModifierItem item : items) {
            if (item.getSelectedCount() > 0) {
                result.add(item);
                result.addAll(chosen(item.children));
            }
        }
        return result;
    }

    private static OrderModifierStore toOrderModifier(ModifierItem item) {
        OrderModifierStore store = new OrderModifierStore();
        store.modifierId = item.getId();
        store.name = item.getName();
        store.quantity = item.getSelectedCount();
        store.price = item.getPrice();
        return store;
    }

    private static ModifierDto findModifier(List<ModifierDto> list, ModifierKey key) {
        if (list == null) {
            return null;
        }
        for (ModifierDto modifier : list) {
            if (key.equals(modifier.getCartKey())) {
                return modifier;
            }
            ModifierDto child = findModifier(modifier.children, key);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static ModifierDto findModifierById(List<ModifierDto> list, String id) {
        if (list == null || id == null) {
            return null;
        }
        for (ModifierDto modifier : list) {
            if (id.equals(modifier.id)) {
                return modifier;
            }
            ModifierDto child = findModifierById(modifier.children, id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private ModifierChoice findChoice(String id) {
        for (ModifierGroupDto group : groups) {
            if (group.choices == null) {
                continue;
            }
            for (ModifierChoice choice : group.choices) {
                if (choice.id.equals(id)) {
                    return choice;
                }
            }
        }
        return null;
    }
}
