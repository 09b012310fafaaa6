/*
 * Trims an order to the menu's stock. For each item id counted in the order it looks up the
 * store's menu item, cuts or removes lines over a limited stock, then strips limited modifiers and
 * add-ons whose counts exceed their stock. Everything taken away is appended to removedItems, and
 * the same order object is modified and returned. Lines that lost a modifier or add-on are removed
 * from the order entirely at the end.
 */
package app.vending;

import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.OrderItemDto;
import com.mirotra.customer.core.order.network.dto.OrderModifierStore;
import com.mirotra.customer.core.order.network.dto.RemovedItem;
import com.mirotra.customer.core.order.network.dto.RemovedModifier;
import com.mirotra.customer.core.store.network.dto.MenuItemDto;

import app.store.repository.MenuModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class OrderStockAdjuster {
	// Drops items, modifiers and add-ons above their stock limits and records them as removed
	public static OrderDto applyStockLimits(OrderDto r) {
		// Counts per id from getItemCounts; the branches below lower these counts so later checks
		// see what is left.
		Map<String, Integer> maplist = new HashMap<>();
		List<String> updateList = new ArrayList<>();
		if (r.removedItems == null)
			r.removedItems = new ArrayList<>();

		if (r.orderItems != null) {
			maplist = r.getItemCounts(r.orderItems);
		}

		for (String key : maplist.keySet()) {
			MenuItemDto item = MenuModel.getInstance().findMenuItem(r.store.id, key);

			int count = 0;
			if (maplist.containsKey(key))
				count = maplist.get(key);

			if ((item != null) && (item.isLimitedStock()) && (count > item.getStockQuantity())) {
				OrderItemDto it = r.findItem(key);
				if ((it != null) && (r.orderItems != null)) {
					// Out of stock: every line with this id is removed and recorded, one at a time
					// until findItem finds none.
					if (item.getStockQuantity() == 0) {
						for (; r.orderItems.remove(it); it = r.findItem(key)) {
								if (it != null) {
									maplist.put(key, count - it.quantity);
									r.removedItems.add(new RemovedItem(it.name, it.quantity, it.details));
								}
						}
					} else if ((item.getStockQuantity() > 0) && (Objects.equals(maplist.get(key), it.quantity))) {
						// A single line holding the whole count is cut to the stock, so quantity 5
						// with stock 3 becomes 3 and records 2 removed.
						maplist.put(key, item.getStockQuantity());
						r.findItem(it.itemId).quantity = item.getStockQuantity();
						r.removedItems.add(new RemovedItem(it.name, count - item.getStockQuantity(), it.details));
					} else {
						// Several lines: whole lines are dropped while the total stays above both
						// the stock and the current line, then the last one is trimmed. With lines
						// of 2 and 3 found in that order and stock 2, the 2 goes (total 3), then
						// the 3 is cut to 2 and 1 is recorded.
						for (; (it != null) && (count > item.getStockQuantity()) && (count > it.quantity) && r.orderItems.remove(it); it = r.findItem(key)) {
							count -= it.quantity;
							maplist.put(key, count);
							r.removedItems.add(new RemovedItem(it.name, it.quantity, it.details));
						}
						if ((it != null) && (item.getStockQuantity() > 0) && (count > item.getStockQuantity())) {
							maplist.put(key, item.getStockQuantity());
							r.removedItems.add(new RemovedItem(it.name, count - item.getStockQuantity(), it.details));
							it.quantity = item.getStockQuantity();
						}
					}
				}
			}

			// Runs over every order line, not only those with this key, checking modifiers against
			// this menu item's definitions; the count is read from the map under the modifier id,
			// or 0 when absent. Each drop lowers that count by the modifier's quantity, so later
			// lines keep the modifier once the count fits.
			if ((item != null) && (item.modifierGroups != null)) {
				for (int i = 0; i < r.orderItems.size(); i++) {
					if ((r.orderItems.get(i) != null) && (r.orderItems.get(i).modifiers != null)) {
						List<OrderModifierStore> modifs = new ArrayList<OrderModifierStore>();
						List<RemovedModifier> modifs2 = new ArrayList<RemovedModifier>();
						for (OrderModifierStore md : r.orderItems.get(i).modifiers) {
							int crVal = 0;
							if (maplist.containsKey(md.modifierId))
								crVal = maplist.get(md.modifierId);
							if ((item.findModifier(md.modifierId) != null) && (item.findModifier(md.modifierId).isLimitedStock()) && (crVal > item.findModifier(md.modifierId).getStockQuantity())) {
								modifs2.add(new RemovedModifier(item.findModifier(md.modifierId).name));
								maplist.put(md.modifierId, crVal - md.quantity);
								if (!updateList.contains(r.orderItems.get(i).id))
									updateList.add(r.orderItems.get(i).id);
							} else
								modifs.add(md);
						}
						if (modifs2.size() > 0)
							r.removedItems.add(new RemovedItem(r.orderItems.get(i).name, r.orderItems.get(i).quantity, r.orderItems.get(i).details, modifs2));
						r.orderItems.get(i).modifiers = modifs;
					}
				}
			}

			// Same pass for compound modifiers, checked against the menu item's add-ons instead of
			// its modifiers.
			if ((item != null) && (item.modifierGroups != null)) {
				for (int i = 0; i < r.orderItems.size(); i++) {
					if ((r.orderItems.get(i) != null) && (r.orderItems.get(i).compoundModifiers != null)) {
						List<OrderModifierStore> modifs = new ArrayList<OrderModifierStore>();
						List<RemovedModifier> modifs2 = new ArrayList<RemovedModifier>();
						for (OrderModifierStore md : r.orderItems.get(i).compoundModifiers) {
							int crVal = 0;
							if (maplist.containsKey(md.modifierId))
								crVal = maplist.get(md.modifierId);
							if ((item.findAddon(md.modifierId) != null) && (item.findAddon(md.modifierId).isLimitedStock()) && (crVal > item.findAddon(md.modifierId).getStockQuantity())) {
								modifs2.add(new RemovedModifier(item.findAddon(md.modifierId).name));
								maplist.put(md.modifierId, crVal - md.quantity);
								if (!updateList.contains(r.orderItems.get(i).id))
									updateList.add(r.orderItems.get(i).id);
							} else
								modifs.add(md);
						}
						r.orderItems.get(i).compoundModifiers = modifs;
						if (modifs2.size() > 0)
							r.removedItems.add(new RemovedItem(r.orderItems.get(i).name, r.orderItems.get(i).quantity, r.orderItems.get(i).details, modifs2));
					}
				}
			}
		}

		// Removing here rather than inside the index loops keeps those indices valid; each marked
		// line has already been recorded with its dropped modifiers.
		if (updateList.size() > 0) {
			for (String iid : updateList) {
				OrderItemDto x = r.findItemById(iid);
				r.orderItems.remove(x);
			}
		}
		return r;
	}
}
