/*
 * Shows a cart order as one scrolling list of rows: the available items, then the unavailable
 * items, then a single total row. The adapter keeps one OrderDto that the item rows change in
 * place when their plus and minus buttons are tapped. After each change a row calls back into
 * removeOrderItem, which drops rows whose quantity fell below 1, saves the order through the
 * injected OrderModel and refreshes the total row. ItemViewType ties each row kind to its layout
 * and its view holder class, so the view type id picks how a row is inflated and bound.
 */
package cart.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.MarkerViewFactory;
import com.mirotra.customer.core.common.misc.PlaceholderCallback;
import com.mirotra.customer.core.order.network.dto.OrderItem2;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.OrderItemDto;
import com.mirotra.customer.core.order.network.dto.OrderModifierStore;
import com.mirotra.customer.core.store.network.dto.MenuItemDto;
import com.mirotra.customer.core.store.network.dto.ModifierDto;
import com.yumasoft.ypos.aist.customer.R;

import app.network.AddressFormatter;
import app.network.Dialogs;
import app.network.ImageLoader;
import app.network.ResourceUtils;
import app.widget.BaseHolder;
import app.common.analytics.Analytics;
import app.common.util.StringResources;
import app.common.util.StringUtils;
import app.order.model.OrderModel;
import app.store.repository.MenuModel;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class OrderCartAdapter extends RecyclerView.Adapter<OrderCartAdapter.BaseItemViewHolder> {

	/**
	 * Used to inflate rows, read plural resources and show stock dialogs.
	 */
	private final Context context;
	/**
	 * Shared with every holder; quantities and the item list are changed in place, so every row
	 * sees the same state.
	 */
	private final OrderDto order;
	/**
	 * Only controls whether the note button is shown on item rows.
	 */
	private final boolean editable;

	private rx.functions.Action1<OrderItemDto> itemClickListener;
	private rx.functions.Action1<OrderItemDto> noteClickListener;
	private rx.functions.Action0 emptyCartCallback;
	/**
	 * Filled by the constructor's inject call, so it is set before any row can call
	 * removeOrderItem and save through it.
	 */
	@Inject
	OrderModel cartRepository;

	public OrderCartAdapter(Context context, OrderDto order, boolean editable) {
		this.context = context;
		this.order = order;
		this.editable = editable;
		Application.getAppComponent().inject(this);
	}

	/**
	 * Runs after every plus or minus tap. A row is removed only when its quantity is below 1. The
	 * index is read before the item is removed so that notifyItemRemoved gets the row's old
	 * position. Quantity changes that keep the row are not saved here.
	 */
	private void removeOrderItem(final OrderItemDto orderItem) {
		if (orderItem.quantity < 1) {
			List<OrderItemDto> items = order.orderItems;
			if (items != null) {
				int idx = items.indexOf(orderItem);
				order.orderItems.remove(orderItem);
				cartRepository.saveOrder(order);
				notifyItemRemoved(idx);
				// Fires only when neither available nor unavailable items remain, so only the
				// total row is left.
				if ((order.getItemsCount() == 0) && (order.getUnavailableItemsCount() == 0)) {
					emptyCartCallback.call();
				}
			}
		}
		// The totals change on every tap, so the last row is always rebound. For example, with two
		// items and no unavailable ones the count drops from 3 to 2 after a removal, and row 1
		// (the total) is refreshed.
		if (getItemCount() > 0) {
			notifyItemChanged(getItemCount() - 1);
		}
	}

	@Override
	public int getItemCount() {
		// The rows are the available items, the unavailable ones, then the total.
		return order.getItemsCount() + order.getUnavailableItemsCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// With 2 available and 1 unavailable item, positions 0 and 1 are ORDER_ITEM, position 2 is
		// UNAVAILABLE_ORDER_ITEM, and position 3 (and any higher position) is TOTAL.
		if (position >= order.getItemsCount() + order.getUnavailableItemsCount()) {
			return ItemViewType.TOTAL.id;
		}
		if (order.hasUnavailableItems() && position >= order.getItemsCount()) {
			return ItemViewType.UNAVAILABLE_ORDER_ITEM.id;
		}
		return ItemViewType.ORDER_ITEM.id;
	}

	@Override
	public void onBindViewHolder(BaseItemViewHolder holder, int position) {
		holder.bind(order, position);
	}

	@NonNull
	@Override
	public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ItemViewType viewTypeVal = ItemViewType.getById(viewType);
		// Inflates with the parent for layout params but with attachToRoot false, because
		// RecyclerView attaches the view itself.
		return viewTypeVal.getViewHolder(LayoutInflater.from(context).inflate(viewTypeVal.layoutRes, parent, false), this);
	}

	public void setItemClickListener(rx.functions.Action1<OrderItemDto> itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setNoteClickListener(rx.functions.Action1<OrderItemDto> itemClickListener) {
		this.noteClickListener = itemClickListener;
	}

	public void setEmptyCartCallback(rx.functions.Action0 emptyCartCallback) {
		this.emptyCartCallback = emptyCartCallback;
	}

	enum ItemViewType {
		ORDER_ITEM(R.layout.store_li_order_item) {
			@Override
			BaseItemViewHolder getViewHolder(View v, OrderCartAdapter adapter) {
				return new OrderItemViewHolder(v, adapter);
			}
		},
		UNAVAILABLE_ORDER_ITEM(R.layout.store_li_unavailable_item) {
			@Override
			BaseItemViewHolder getViewHolder(View v, OrderCartAdapter adapter) {
				return new UnavailableItemViewHolder(v, adapter);
			}
		},
		TOTAL(R.layout.store_li_order_amount) {
			@Override
			BaseItemViewHolder getViewHolder(View v, OrderCartAdapter adapter) {
				return new TotalViewHolder(v, adapter);
			}
		};

		/**
		 * Ids are 0, 1 and 2, given in declaration order. getItemViewType returns them and
		 * onCreateViewHolder maps them back.
		 */
		public int id;
		private final int layoutRes;

		/**
		 * Linear search over the three constants; returns null when no id matches.
		 */
		public static ItemViewType getById(int id) {
			for (ItemViewType fragment : ItemViewType.values()) {
				if (id == fragment.id) {
					return fragment;
				}
			}
			return null;
		}

		ItemViewType(@LayoutRes int layoutRes) {
			// An enum constructor may not read a non-constant static field of its own enum, so the
			// counter is kept in a nested class.
			id = IdCounter.nextId++;
			this.layoutRes = layoutRes;
		}

		abstract BaseItemViewHolder getViewHolder(View v, OrderCartAdapter adapter);

		private static class IdCounter {
			public static int nextId = 0;
		}
	}

	abstract static class BaseItemViewHolder extends BaseHolder {

		protected final OrderCartAdapter adapter;

		BaseItemViewHolder(View itemView, OrderCartAdapter adapter) {
			super(itemView);
			this.adapter = adapter;
		}

		abstract void bind(OrderDto order, int pos);
	}

	private static class TotalViewHolder extends BaseItemViewHolder {

		TextView itemsCountView;
		TextView totalPriceView;

		TotalViewHolder(View itemView, OrderCartAdapter adapter) {
			super(itemView, adapter);
		}

		@Override
		protected void bindViews() {
			itemsCountView = findView(R.id.totalItems);
			totalPriceView = findView(R.id.totalPrice);
		}

		@Override
		void bind(OrderDto order, int pos) {
			// The total quantity serves both to pick the plural form and as the number in the
			// text.
			String strCount = adapter.context.getResources().getQuantityString(R.plurals.item, order.getTotalQuantity(), order.getTotalQuantity());
			itemsCountView.setText(strCount);
			totalPriceView.setText(AddressFormatter.formatPrice(order.getItemsTotal(), order.store.currency, true));
		}
	}

	private static class OrderItemViewHolder extends BaseItemViewHolder {

		ImageView icon;
		TextView name;
		TextView initialView;
		TextView description;
		TextView note;
		TextView price;
		TextView count;
		Button removeButton;
		Button addButton;
		ImageButton noteButton;
		private View clickableArea;

		/**
		 * Shared by the note and item click handlers, so a tap on either one blocks the other for
		 * one second.
		 */
		private long lastClickTime = 0;

		/**
		 * Kept as one instance per holder so that bind can remove it before it might add it again;
		 * this stops recycled views from collecting duplicate listeners.
		 */
		private final View.OnLayoutChangeListener descriptionLayoutListener =
				(view, l, t, r, b, ol, ot, or, ob) -> updateDescriptionArrow(view, l, t, r, b, ol, ot, or, ob);

		OrderItemViewHolder(View itemView, OrderCartAdapter adapter) {
			super(itemView, adapter);
		}

		/**
		 * Returns whether one more unit of this item fits the stock limits. Items missing from the
		 * menu are allowed. When a limit is hit and showError is set, the first failing check
		 * shows a dialog. The checks run in order: the item's own stock, then its direct
		 * modifiers, then the modifiers in its groups.
		 */
		private boolean canAddItem(final OrderDto order, final OrderItemDto orderItem, boolean showError) {
			MenuModel menuModel = MenuModel.getInstance();
			MenuItemDto menuItem = menuModel.findMenuItem(order.store.id, orderItem.itemId);

			Map<String, Integer> quantities = order.getItemCounts(order.orderItems);
			if (menuItem == null)
				return true;
			// The item's stock is compared with this row's quantity only. With a stock of 5,
			// quantity 4 passes and quantity 5 is blocked.
			if (menuItem.isLimitedStock() && (orderItem.quantity >= menuItem.getStockQuantity())) {
				String msg = StringResources.getString(R.string.item_quantity_available, menuItem.name, menuItem.getStockQuantity());
				if (showError) {
					Dialogs.showMessage(adapter.context, msg);
				}
				return false;
			}
			if (menuItem.modifiers != null)
				for (ModifierDto modifier : menuItem.modifiers) {
					// Counts the modifier across the whole order, then adds what one more unit
					// would use. For example, with 3 already in the cart, 1 per unit and a stock
					// of 4, the total is 4, which meets 4, so the item is blocked.
					int menuQuantity = quantities.containsKey(modifier.id) ? quantities.get(modifier.id) : 0;
					menuQuantity += modifier.quantity;
					if (modifier.isLimitedStock() && (menuQuantity >= modifier.getStockQuantity())) {
						String msg = StringResources.getString(R.string.item_quantity_available, modifier.name, modifier.getStockQuantity());
						if (showError) {
							Dialogs.showMessage(adapter.context, msg);
						}
						return false;
					}
				}
			if (menuItem.modifierGroups != null)
				for (int i = 0; i < menuItem.modifierGroups.size(); i++) {
					for (int j = 0; j < menuItem.modifierGroups.get(i).modifiers.size(); j++) {
						// Unlike the direct modifiers, a grouped modifier is checked only when the
						// order already contains it.
						if (menuItem.modifierGroups.get(i).modifiers.get(j).isLimitedStock()
								&& quantities.containsKey(menuItem.modifierGroups.get(i).modifiers.get(j).id)
								&& (quantities.get(menuItem.modifierGroups.get(i).modifiers.get(j).id) + menuItem.modifierGroups.get(i).modifiers.get(j).quantity
								>= menuItem.modifierGroups.get(i).modifiers.get(j).getStockQuantity())) {
							if (showError) {
								final String msg = StringResources.getString(R.string.item_quantity_available,
										menuItem.modifierGroups.get(i).modifiers.get(j).name,
										menuItem.modifierGroups.get(i).modifiers.get(j).getStockQuantity());
								Dialogs.showMessage(adapter.context, msg);
							}
							return false;
						}
					}
				}
			return true;
		}

		private void expandDescription(View v) {
			MarkerViewFactory.expand(description);
		}

		/**
		 * Does nothing for text of 3 lines or fewer. Text cut to 3 lines gets a down arrow and
		 * expands when tapped. Expanded text gets a dimmed up arrow, and its click listener is
		 * left as it is.
		 */
		private void updateDescriptionArrow(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			if (description.getLineCount() > 3) {
				if (description.getMaxLines() == 3) {
					Drawable collapsed = ResourceUtils.getTintedDrawable(R.drawable.ic_arrow_down, R.color.accent);
					description.setCompoundDrawablesWithIntrinsicBounds(null, null, collapsed, null);
					description.setOnClickListener(view -> expandDescription(view));
				} else {
					Drawable expanded = ResourceUtils.getTintedDrawable(R.drawable.ic_arrow_up, R.color.accent_disabled_translucent);
					description.setCompoundDrawablesWithIntrinsicBounds(null, null, expanded, null);
				}
			}
		}

		private void onIncrement(OrderDto order, OrderItemDto item, View v) {
			// The first check is silent. The check after it, with errors shown, sets the button
			// state, so the dialog appears when this tap reaches the limit or when the item was
			// already at it. With a stock of 5 and quantity 4, the quantity becomes 5, the recheck
			// fails, the dialog is shown and plus is disabled.
			if (canAddItem(order, item, false)) {
				item.quantity++;
				Analytics.logAddToCart(item, item.categoryId, order.store.currency);
			}
			addButton.setEnabled(canAddItem(order, item, true));
			count.setText(String.valueOf(item.quantity));
			price.setText(AddressFormatter.formatPrice(item.price.multiply(BigDecimal.valueOf(item.quantity))));
			removeButton.setEnabled(true);
			// Called here mainly so the total row is rebound.
			adapter.removeOrderItem(item);
		}

		private void onDecrement(OrderItemDto item, OrderDto order, View v) {
			// The quantity never goes below 0. Reaching 0 disables minus, and removeOrderItem then
			// drops the row.
			if (item.quantity > 0) {
				item.quantity--;
				Analytics.logRemoveFromCart(item, order.store.currency);
			}
			if (item.quantity == 0) {
				removeButton.setEnabled(false);
			}
			count.setText(String.valueOf(item.quantity));
			price.setText(AddressFormatter.formatPrice(item.price.multiply(BigDecimal.valueOf(item.quantity))));
			adapter.removeOrderItem(item);
			// Checked after a possible removal, without a dialog, so plus turns back on once the
			// item is under its limit.
			addButton.setEnabled(canAddItem(order, item, false));
		}

		private void onNoteClick(OrderItemDto item, View v) {
			// preventing double-tap
			if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
				return;
			lastClickTime = SystemClock.elapsedRealtime();
			if (adapter.noteClickListener != null) {
				adapter.noteClickListener.call(item);
			}
		}

		private void onItemClick(OrderItemDto item, View v) {
			// preventing double-tap
			if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
				return;
			lastClickTime = SystemClock.elapsedRealtime();
			if (adapter.itemClickListener != null) {
				adapter.itemClickListener.call(item);
			}
		}

		@Override
		protected void bindViews() {
			icon = findView(R.id.icon);
			name = findView(R.id.name);
			initialView = findView(R.id.cart_iconPlaceholder);
			description = findView(R.id.description);
			note = findView(R.id.note);
			price = findView(R.id.item_price);
			removeButton = findView(R.id.menuItemRemove);
			addButton = findView(R.id.menuItemAdd);
			count = findView(R.id.menuItemCount);
			noteButton = findView(R.id.item_note);
			clickableArea = findView(R.id.itemClickableArea);
		}

		void bind(OrderDto order, int pos) {
			// Available items come first in the list, so the adapter position is also the index
			// into orderItems.
			final OrderItemDto orderItem = (order.orderItems != null) ? order.orderItems.get(pos) : null;
			if (orderItem == null)
				return;

			name.setText(orderItem.name);
			final String initial = TextUtils.isEmpty(orderItem.name) ? "" : orderItem.name.substring(0, 1);
			initialView.setText(initial);

			if (TextUtils.isEmpty(orderItem.description)) {
				description.setVisibility(View.GONE);
			} else {
				// The base price is always shown as the first line, above the item's own
				// description.
				String desc = itemView.getContext().getString(R.string.base_price, AddressFormatter.formatPrice(orderItem.basePrice)) + "\n" + orderItem.description;
				description.setText(desc);
				description.setVisibility(View.VISIBLE);
				// Removed on every bind so that a recycled holder does not keep the listener from
				// an earlier item.
				description.removeOnLayoutChangeListener(descriptionLayoutListener);
				// Items with modifiers always show the full text. Other items are cut to 3 lines
				// and get the arrow toggle.
				if (orderItem.getModifiersCount() > 0) {
					description.setMaxLines(Integer.MAX_VALUE);
				} else {
					description.setMaxLines(3);
					description.addOnLayoutChangeListener(descriptionLayoutListener);
				}
			}
			if (TextUtils.isEmpty(orderItem.note)) {
				note.setVisibility(View.GONE);
			} else {
				note.setText(orderItem.note);
				note.setVisibility(View.VISIBLE);
			}

			// If a bitmap from an earlier bind is still showing, the initial letter is made
			// visible before the new image loads.
			if (icon.getDrawable() != null && icon.getDrawable() instanceof BitmapDrawable) {
				initialView.setVisibility(View.VISIBLE);
			}

			if (orderItem.image != null && orderItem.image.url != null) {
				ImageLoader.load(orderItem.image.url, 70, true)
						.placeholder(R.color.transparent)
						.into(icon, new PlaceholderCallback(initialView));
			} else {
				icon.setImageDrawable(null);
			}
			addButton.setEnabled(canAddItem(order, orderItem, false));
			price.setText(AddressFormatter.formatPrice(orderItem.price.multiply(BigDecimal.valueOf(orderItem.quantity))));
			count.setText(String.valueOf(orderItem.quantity));
			// The listeners are set again on each bind so they capture this row's item rather than
			// a stale one from recycling.
			addButton.setOnClickListener(view -> onIncrement(order, orderItem, view));
			removeButton.setOnClickListener(view -> onDecrement(orderItem, order, view));
			// The note button is hidden when the cart is read-only, but its click listener is
			// still set.
			noteButton.setVisibility(adapter.editable ? View.VISIBLE : View.GONE);
			noteButton.setOnClickListener(view -> onNoteClick(orderItem, view));
			clickableArea.setOnClickListener(view -> onItemClick(orderItem, view));

		}

	}

	private static class UnavailableItemViewHolder extends BaseItemViewHolder {
		ImageView iconView;
		TextView nameView;
		TextView initialView;
		TextView priceView;
		TextView modifiersView;

		UnavailableItemViewHolder(View itemView, OrderCartAdapter adapter) {
			super(itemView, adapter);
		}

		@Override
		protected void bindViews() {
			iconView = findView(R.id.icon);
			nameView = findView(R.id.name);
			initialView = findView(R.id.cart_iconPlaceholder);
			priceView = findView(R.id.item_price);
			modifiersView = findView(R.id.description);
		}

		@Override
		void bind(OrderDto order, int pos) {
			// Unavailable rows follow the available ones. With 2 available items, position 2 maps
			// to index 0.
			int idx = pos - order.getItemsCount();
			OrderItem2 item = (order.unavailableOrderItems != null) ? order.unavailableOrderItems.get(idx) : null;
			if (item == null)
				return;

			nameView.setText(item.name);
			final String initial = TextUtils.isEmpty(item.name) ? "" : item.name.substring(0, 1);
			initialView.setText(initial);

			if (iconView.getDrawable() != null && iconView.getDrawable() instanceof BitmapDrawable) {
				initialView.setVisibility(View.VISIBLE);
			}
			if (item.image != null && item.image.url != null) {
				ImageLoader.load(item.image.url, 70, true)
						.placeholder(R.color.transparent)
						.into(iconView, new PlaceholderCallback(initialView));
			} else {
				iconView.setImageDrawable(null);
			}

			// Joins the mandatory modifier names and then the optional ones with ", ". If no
			// modifier is named, the item is shown as sold out; otherwise the names are listed as
			// unavailable.
			StringBuilder modifiersBuilder = new StringBuilder();
			if (item.modifiers != null) {
				for (OrderModifierStore modifier : item.modifiers) {
					if (modifiersBuilder.length() > 0) {
						modifiersBuilder.append(", ");
					}
					modifiersBuilder.append(modifier.name);
				}
			}
			if (item.optionalModifiers != null) {
				for (OrderModifierStore modifier : item.optionalModifiers) {
					if (modifiersBuilder.length() > 0) {
						modifiersBuilder.append(", ");
					}
					modifiersBuilder.append(modifier.name);
				}
			}
			if (StringUtils.isEmpty(modifiersBuilder)) {
				modifiersView.setText(StringResources.getString(R.string.item_sold_out));
			} else {
				modifiersView.setText(StringResources.getString(R.string.list_modifiers_unavailable, modifiersBuilder.toString()));
			}
		}
	}
}
