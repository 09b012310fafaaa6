/*
 * Fills a RecyclerView menu from a mixed list in which String entries become category headers and
 * MenuItemDto entries become item cards laid out for one, two or three columns. getItemViewType
 * picks an ItemType id from the entry's class and the column count, onCreateViewHolder maps that
 * id back to a layout and a holder, and each holder's bind reads the shared items list by
 * position. Item holders wrap the DTO in a MenuItemModel and fill in price, promo, tags,
 * attributes and stop-list stock, reading the adapter's public storeInfo for currency and
 * stop-list tracking, so storeInfo has to be set before items are bound. Taps on an item card are
 * forwarded to the StoreMenuPresenter.
 */
package cart.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mirotra.customer.core.common.misc.PlaceholderCallback;
import com.mirotra.customer.core.common.misc.ItemInfoFactory;
import com.mirotra.customer.core.common.network.AttributeIcon;
import com.mirotra.customer.core.store.network.dto.TagInfo;
import com.mirotra.customer.core.store.network.dto.StoreAvailability;
import com.mirotra.customer.core.store.network.dto.MenuItemDto;
import com.yumasoft.ypos.aist.customer.R;

import app.network.DeviceMode;
import app.common.util.DimensionUtils;
import app.network.ResourceUtils;
import app.network.ImageLoader;
import app.network.AddressFormatter;
import app.widget.BaseHolder;
import app.store.menu.presenter.rx.StoreMenuPresenter;
import app.store.model.MenuItemModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static app.common.util.StringUtils.isEmpty;
import static app.common.util.DimensionUtils.dpToPx;
import static app.common.util.StringResources.getString;

/**
 * Adapter over a heterogeneous list; the view type is decided per position, so headers and items
 * can be interleaved in any order.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.BaseViewHolder> {


    private final Context context;
    private final StoreMenuPresenter listener;
    /**
     * Grid column count; 2 and 3 select the compact layouts, and any other value falls back to the
     * one-column layout.
     */
    private final int columns;
    /**
     * Holds String entries for category titles and MenuItemDto entries for menu items; any other
     * type is routed to the item holder, which returns early and leaves the recycled views
     * unchanged.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Set before binding items, because price formatting reads its currency and the stop-list
     * check reads whether stock is tracked.
     */
    public StoreAvailability storeInfo;

    public MenuAdapter(Context context, StoreMenuPresenter listener, int columns) {
        this.context = context;
        this.listener = listener;
        this.columns = columns;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The id comes from getItemViewType, which takes it from the same enum constants, so the
        // lookup finds a match.
        ItemType type = ItemType.getById(viewType);
        View itemView = LayoutInflater.from(context).inflate(type.layoutRes, parent, false);
        // Each constant builds its own holder; only item holders keep the column count.
        return type.getViewHolder(itemView, this, columns);
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * reach the adapter; null clears the menu, and every row is rebound.
     */
    public void setItems(List<Object> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return isEmpty(items) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Strings are headers whatever the column count; e.g. with columns 3 a MenuItemDto gives
        // ITEM_TREE_COLUMN's id 3 and a String gives CATEGORY's id 0.
        if (items.get(position) instanceof String) {
            return ItemType.CATEGORY.id;
        }
        if (columns == 2) {
            return ItemType.ITEM_TWO_COLUMN.id;
        } else if (columns == 3) {
            return ItemType.ITEM_TREE_COLUMN.id;
        }
        return ItemType.ITEM_ONE_COLUMN.id;
    }

    /**
     * Ties each view type id to a layout resource and a holder factory.
     */
    enum ItemType {
        CATEGORY(R.layout.menu_li_category) {
            @Override
            BaseViewHolder getViewHolder(View view, MenuAdapter adapter, int columns) {
                return new CategoryViewHolder(view, adapter);
            }
        },
        ITEM_ONE_COLUMN(R.layout.restaurants_li_menu_item_one_column) {
            @Override
            ItemViewHolder getViewHolder(View view, MenuAdapter adapter, int columns) {
                return new ItemViewHolder(view, adapter, columns);
            }
        },
        ITEM_TWO_COLUMN(R.layout.restaurants_li_menu_item_two_column) {
            @Override
            ItemViewHolder getViewHolder(View view, MenuAdapter adapter, int columns) {
                return new ItemViewHolder(view, adapter, columns);
            }
        },
        ITEM_TREE_COLUMN(R.layout.restaurants_li_menu_item_three_column) {
            @Override
            ItemViewHolder getViewHolder(View view, MenuAdapter adapter, int columns) {
                return new ItemViewHolder(view, adapter, columns);
            }
        };

        abstract BaseViewHolder getViewHolder(View view, MenuAdapter adapter, int columns);

        private final int layoutRes;

        /**
         * Linear search over the constants; returns null for an id that no constant owns.
         */
        public static ItemType getById(int working) {
            for (ItemType m : ItemType.values()) {
                if (working == m.id) {
                    return m;
                }
            }
            return null;
        }

        /**
         * Assigned in the constructor from IdCounter, so CATEGORY is 0, ITEM_ONE_COLUMN 1,
         * ITEM_TWO_COLUMN 2 and ITEM_TREE_COLUMN 3.
         */
        public int id;

        // Hands out sequential view type ids in declaration order
        private static class IdCounter {
            /**
             * Kept in a nested class because an enum constructor may not read its own enum's
             * non-constant static fields; the nested class is initialized on first use, with the
             * counter starting at 0.
             */
            public static int nextId;
        }

        ItemType(int layoutRes) {
            this.layoutRes = layoutRes;
            // Post-increment gives this constant the current value and advances the counter,
            // following declaration order.
            id = IdCounter.nextId++;
        }
    }

    /**
     * Common base for the holders: subclasses look up their child views in bindViews, and bind
     * fills them from the entry at pos in the adapter's list.
     */
    abstract static class BaseViewHolder extends BaseHolder {

        protected final MenuAdapter adapter;

        BaseViewHolder(View itemView, MenuAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        /**
         * Receives the whole list rather than one entry so that item holders can look at the next
         * entry when deciding on the separator.
         */
        abstract void bind(List<Object> items, int pos);
    }

    private static class CategoryViewHolder extends BaseViewHolder {
        TextView nameView;

        CategoryViewHolder(View itemView, MenuAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void bindViews() {
            nameView = findView(R.id.name);
        }

        @Override
        void bind(List<Object> items, int position) {
            // Guards the cast; an entry that is not a String leaves the previous title in place.
            if (items.get(position) instanceof String) {
                String title = (String) items.get(position);
                nameView.setText(title);
            }
        }
    }

    /**
     * Binds one menu item card; the same class serves all three column layouts, and columns
     * decides which parts are hidden after the common binding.
     */
    private static class ItemViewHolder extends BaseViewHolder {

        AppCompatTextView label;
        AppCompatTextView descriptionView;
        AppCompatTextView priceView;
        TextView placeholderView;
        TextView priceWithPromoView;
        AppCompatTextView weightView;
        View addToCartButton, separatorView, selectionView;
        ImageView imageView, hitView, newView, nutritionInfoView;
        ImageView tagImage;
        MaterialCardView tagCard;
        TextView quantityByStopListView, outOfStockView, tagText;
        LinearLayout allergensAndAttrBlock;
        LinearLayout weightAllergensBlock;

        GridLayout tagsLayout;
        /**
         * Model of the entry bound last; the click handlers and the nutrition dialog read it, so
         * they act on whatever item is shown at click time.
         */
        MenuItemModel item;
        View pointsApplyableView;

        private final int columns;

        /**
         * Shared by the add and selection handlers, so an accepted tap on either blocks both for
         * one second.
         */
        private long lastClickTime = 0L;

        ItemViewHolder(View itemView, MenuAdapter adapter, int columns) {
            super(itemView, adapter);
            this.columns = columns;
        }

        @Override
        protected void bindViews() {
            label = findView(R.id.item_label);
            weightView = findView(R.id.item_weight);
            weightAllergensBlock = findView(R.id.weight_allergens_attr_block);
            allergensAndAttrBlock = findView(R.id.allergens_and_attr_block);
            descriptionView = findView(R.id.item_description);
            placeholderView = findView(R.id.item_placeholder);
            priceView = findView(R.id.item_price);
            priceWithPromoView = findView(R.id.item_priceWithPromo);
            imageView = findView(R.id.item_image);
            addToCartButton = findView(R.id.item_addToCartButton);
            selectionView = findView(R.id.item_selectionView);
            pointsApplyableView = findView(R.id.item_points_applyable);
            separatorView = findView(R.id.separator);
            hitView = findView(R.id.attr_hit);
            newView = findView(R.id.attr_new);
            nutritionInfoView = findView(R.id.nutrition_info);
            tagsLayout = findView(R.id.tags_layout);
            quantityByStopListView = findView(R.id.quantity_by_stop_list);
            outOfStockView = findView(R.id.out_of_stock);

            // Listeners are attached once here and read the current item field when clicked.
            addToCartButton.setOnClickListener(v -> onAddClick(v));
            selectionView.setOnClickListener(v -> onSelectionClick(v));
        }

        /**
         * Inflates one tag card into tagsLayout: a tag with an image URL hides the text and loads
         * the image, while any other tag hides the image and shows its name on the tag colour,
         * with colour 0 meaning the default tag background. The tagCard, tagImage and tagText
         * fields end up pointing at the card added last.
         */
        private void addTag(TagInfo tagInfo) {
            tagCard = (MaterialCardView) LayoutInflater.from(adapter.context).inflate(R.layout.tag_view, tagsLayout, false);
            tagImage = tagCard.findViewById(R.id.tag_image);
            tagText = tagCard.findViewById(R.id.tag_text);

            if (tagInfo.image != null && tagInfo.image.url != null) {
                tagText.setVisibility(View.GONE);
                ImageLoader.load(tagInfo.image.url, 21, true)
                        .placeholder(R.color.transparent)
                        .error(R.color.transparent)
                        .into(tagImage);

                // View tooltips exist from API 26, so older devices show the image without one.
                if (Build.VERSION.SDK_INT >= 26) {
                    tagImage.setTooltipText(tagInfo.name);
                }
            } else {
                tagImage.setVisibility(View.GONE);
                tagText.setText(tagInfo.name);
                if (tagInfo.color == 0) {
                    tagCard.setCardBackgroundColor(adapter.context.getResources().getColor(R.color.tag_background));
                } else {
                    tagCard.setCardBackgroundColor(tagInfo.color);
                }
            }
            // Height is fixed at 21 dp converted to pixels, while the margins of 12 are passed as
            // raw pixels.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) dpToPx(adapter.context, 21));
            linearLayoutParams.setMargins(12,12,12,12);
            tagCard.setLayoutParams(linearLayoutParams);
            tagsLayout.addView(tagCard);
        }

        /**
         * True when the weight and attribute row would be empty: weight null or zero, with
         * compareTo treating 0.00 as zero, no attribute icons and no item types.
         */
        private boolean hasNoAttributes() {
            return (item.weight == null || item.weight.compareTo(BigDecimal.ZERO) == 0) && isEmpty(item.attributeIcons) && item.hasNoTypes();
        }

        private void updateDescriptionVisibility() {
            // Shows the description when there are no attributes, or when the label did not wrap
            // to exactly two lines; e.g. a two-line label with a weight hides it, and a one- or
            // three-line label shows it. getLineCount is only meaningful after layout, which is
            // why bind runs this through label.post.
            descriptionView.setVisibility(hasNoAttributes() ? View.VISIBLE : label.getLineCount() != 2 ? View.VISIBLE : View.GONE);
        }

        @Override
        void bind(List<Object> items, int position) {
            if (!(items.get(position) instanceof MenuItemDto)) {
                return;
            }

            // Reset first because the type loop below only switches these badges on; a recycled
            // holder would otherwise keep the previous item's badges.
            hitView.setVisibility(View.GONE);
            newView.setVisibility(View.GONE);

            // The separator turns INVISIBLE, keeping its space, just before a category header;
            // e.g. at position 4 with a String at 5 it is hidden, while the last item in the list
            // keeps it VISIBLE.
            separatorView.setVisibility(position + 1 < items.size() && items.get(position + 1) instanceof String ? View.INVISIBLE : View.VISIBLE);
            item = new MenuItemModel((MenuItemDto) items.get(position));
            label.setText(item.getLabel(adapter.context));

            if (hasNoAttributes()) {
                // Without attributes, the compact layouts still fill in the weight text but hide
                // the icon row, while the one-column layout hides the whole weight block.
                if (columns == 2 || columns == 3) {
                    this.weightView.setText(AddressFormatter.formatWeight(adapter.context, item.weight, item.weightUnit));
                    allergensAndAttrBlock.setVisibility(View.GONE);
                } else {
                    weightAllergensBlock.setVisibility(View.GONE);
                }
            } else {
                // Shown again explicitly because an earlier item without attributes may have
                // hidden the block on this recycled holder.
                weightAllergensBlock.setVisibility(View.VISIBLE);
                this.weightView.setText(AddressFormatter.formatWeight(adapter.context, item.weight, item.weightUnit));
                allergensAndAttrBlock.setVisibility(!isEmpty(item.attributeIcons) || !item.hasNoTypes() ? View.VISIBLE : View.GONE);

                // Cleared before the icons are added because the block is reused across binds;
                // without this the icons would pile up.
                allergensAndAttrBlock.removeAllViews();
                if (!isEmpty(item.attributeIcons)) {
                    for (AttributeIcon icon : item.attributeIcons) {
                        ImageView imageView = new ImageView(adapter.context);
                        // Each icon is 20 dp square with 4 px of horizontal padding.
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) dpToPx(adapter.context, 20), (int) dpToPx(adapter.context, 20));
                        imageView.setLayoutParams(layoutParams);
                        imageView.setPadding(4, 0, 4, 0);
                        if (Build.VERSION.SDK_INT >= 26) {
                            imageView.setTooltipText(icon.tooltip);
                        }
                        imageView.setImageResource(icon.drawableRes);
                        allergensAndAttrBlock.addView(imageView);
                    }
                }
                if (!item.hasNoTypes()) {
                    // NEW and POPULAR, matched by their type bit settings, turn on the fixed badge
                    // views; every other type is appended to the attribute row as an icon the same
                    // size as the attribute icons.
                    for (MenuItemModel.MenuItemType type : item.getTypes()) {

                        if (type.getTypeBitSettings() == MenuItemModel.MenuItemType.NEW.getTypeBitSettings()) {
                            newView.setVisibility(View.VISIBLE);
                        } else if (type.getTypeBitSettings() == MenuItemModel.MenuItemType.POPULAR.getTypeBitSettings()) {
                            hitView.setVisibility(View.VISIBLE);
                        } else {
                            ImageView itemView = new ImageView(adapter.context);
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) dpToPx(adapter.context, 20), (int) dpToPx(adapter.context, 20));
                            itemView.setLayoutParams(layoutParams);
                            itemView.setPadding(4, 0, 4, 0);
                            if (Build.VERSION.SDK_INT >= 26) {
                                itemView.setTooltipText(type.getTooltip());
                            }
                            itemView.setImageResource(type.getDrawableRes());
                            allergensAndAttrBlock.addView(itemView);
                        }

                    }
                }
            }

            bindNutritionButton();

            // Deferred until the label has been laid out so its line count is known; the compact
            // layouts skip it because they hide the description further down in bind anyway.
            label.post(() -> {
                if (columns != 2 && columns != 3) {
                    updateDescriptionVisibility();
                }
            });

            this.descriptionView.setText(item.description);

            // The first character of the name becomes the placeholder text; a null or empty name
            // gives an empty placeholder.
            String itemNamePlaceholderText = TextUtils.isEmpty(item.name) ? "" : item.name.substring(0, 1);
            this.placeholderView.setText(itemNamePlaceholderText);

            // Re-enabled because the stop-list branch below may have disabled them for an earlier
            // item.
            addToCartButton.setEnabled(true);
            selectionView.setEnabled(true);
            // Follows the presenter's store-open state at bind time; the three-column layout hides
            // the button further down regardless.
            addToCartButton.setVisibility(adapter.listener.isStoreOpen() ? View.VISIBLE : View.GONE);

            // An item priced zero or below that has modifiers shows the from_price_item text
            // around getMinPrice(); e.g. price 0 with two modifiers shows that text, and price 5
            // shows 5 formatted in the store currency.
            if (item.price.compareTo(BigDecimal.ZERO) <= 0 && !item.modifiers.isEmpty()) {
                priceView.setText(adapter.context.getString(R.string.from_price_item, AddressFormatter.formatPrice(item.getMinPrice(), adapter.storeInfo.currency, true)));
            } else {
                priceView.setText(AddressFormatter.formatPrice(item.price, adapter.storeInfo.currency, true));
            }

            // The points badge needs a positive points value and a device that is not in kiosk
            // mode.
            if (item.points != null && item.points.compareTo(BigDecimal.ZERO) > 0 && !DeviceMode.isKiosk()){
                pointsApplyableView.setVisibility(View.VISIBLE);
            } else {
                pointsApplyableView.setVisibility(View.GONE);
            }

            // A promo price that differs from the regular price strikes through the regular price
            // and shows the promo price beside it; a promoPrice of zero or below switches to the
            // from_price_item text around minPromoPrice().
            if (item.getPromoPrice().compareTo(item.price) != 0) {

                priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                priceWithPromoView.setVisibility(View.VISIBLE);

                if (item.promoPrice.compareTo(BigDecimal.ZERO) > 0) {
                    priceWithPromoView.setText(AddressFormatter.formatPrice(item.promoPrice, adapter.storeInfo.currency, true));
                } else {
                    priceWithPromoView.setText(adapter.context.getString(R.string.from_price_item, AddressFormatter.formatPrice(item.minPromoPrice(), adapter.storeInfo.currency, true)));
                }
            } else {
                // The strike-through flag is cleared explicitly because a recycled view may still
                // carry it from a promo item.
                priceWithPromoView.setText("");
                priceView.setPaintFlags(priceView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }

            // A bitmap left over from an earlier bind means the placeholder text is shown again
            // before the new image load starts.
            if (imageView.getDrawable() != null && imageView.getDrawable() instanceof BitmapDrawable) {
                // Image view already holds a bitmap
                placeholderView.setVisibility(View.VISIBLE);
            }

            // With no URL the old drawable is dropped, so a recycled card does not show the
            // previous item's picture.
            if (item.image != null && item.image.url != null) {
                ImageLoader.load(item.image.url, 120, true)
                        .placeholder(R.color.transparent)
                        .error(R.color.transparent)
                        .into(imageView, new PlaceholderCallback(placeholderView));
            } else {
                imageView.setImageDrawable(null);
            }

            // Column-specific hiding runs last so that it overrides the visibility set above; two
            // columns keep the add button and points badge, and three columns hide those too.
            if (columns == 2) {
                descriptionView.setVisibility(View.GONE);
                separatorView.setVisibility(View.GONE);
                allergensAndAttrBlock.setVisibility(View.GONE);
            } else if (columns == 3) {
                addToCartButton.setVisibility(View.GONE);
                descriptionView.setVisibility(View.GONE);
                separatorView.setVisibility(View.GONE);
                allergensAndAttrBlock.setVisibility(View.GONE);
                pointsApplyableView.setVisibility(View.GONE);
            }

            // Tags are rebuilt on every bind: with multiple tags up to the first four are added,
            // with a single tag that one, and otherwise at most the first image tag and the first
            // text tag.
            if (item.hasTags()) {
                tagsLayout.removeAllViews();
                tagsLayout.setVisibility(View.VISIBLE);
                if (item.hasMultipleTags()) {
                    // Math.min caps the count; e.g. six tags add indices 0 to 3 only.
                    for (int i = 0; i < Math.min(item.tags.size(), 4); i++) {
                        addTag(item.tags.get(i));
                    }
                } else if (item.hasSingleTag()) {
                    addTag(item.tags.get(0));
                } else {
                    // At most one icon tag and one text tag
                    boolean textTagFound  = false;
                    boolean iconTagFound = false;
                    // A tag counts as an image tag when image is non-null even if its url is null;
                    // addTag then renders it as text.
                    for (TagInfo tagInfo : item.tags) {
                        if (tagInfo.image != null && !iconTagFound) {
                            iconTagFound = true;
                            addTag(tagInfo);
                        } else if (tagInfo.image == null && !textTagFound) {
                            textTagFound = true;
                            addTag(tagInfo);
                        }
                    }
                }
            } else {
                tagsLayout.setVisibility(View.GONE);
            }

            // The stock line appears only when the store tracks the stop list and the item has
            // limited stock. Zero stock disables both click targets and shows the out-of-stock
            // text, with the count view made INVISIBLE to keep its space; e.g. a stock of 3 shows
            // the stop_list_quantity text with 3.
            if (adapter.storeInfo != null && adapter.storeInfo.trackStopList() && item.isLimitedStock()) {
                quantityByStopListView.setVisibility(View.VISIBLE);
                if (item.isLimitedStock() && item.getStockQuantity() == 0) {
                    addToCartButton.setEnabled(false);
                    selectionView.setEnabled(false);
                    quantityByStopListView.setVisibility(View.INVISIBLE);
                    outOfStockView.setVisibility(View.VISIBLE);
                    outOfStockView.setText(R.string.out_of_stock);
                } else {
                    quantityByStopListView.setText(getString(R.string.stop_list_quantity, item.getStockQuantity()));
                    outOfStockView.setVisibility(View.GONE);
                }
            } else {
                outOfStockView.setVisibility(View.GONE);
                quantityByStopListView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * On tablets an item without modifiers or variants is selected directly, after canAddItem
         * approves it when stop-list stock applies, while an item with options goes to placeOrder
         * behind the one-second guard. On other devices the tap always calls onItemSelected.
         */
        private void onAddClick(View view) {
            if (DimensionUtils.isTablet()) {
                if (isEmpty(item.modifiers) && isEmpty(item.variants)) {
                    if (adapter.storeInfo.trackStopList() && item.isLimitedStock()) {
                        if (adapter.listener.canAddItem(item)) {
                            adapter.listener.onItemSelected(item);
                        }
                    } else {
                        adapter.listener.onItemSelected(item);
                    }
                } else {
                    // Ignores a tap within 1000 ms of the last accepted one; elapsedRealtime is
                    // monotonic, so changes to the wall clock don't affect the guard.
                    if ((SystemClock.elapsedRealtime() - lastClickTime < 1000)){
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    // The presenter receives a new MenuItemDto built from the bound model.
                    adapter.listener.placeOrder(new MenuItemDto(item));
                }
            } else {
                adapter.listener.onItemSelected(item);
            }
        }

        /**
         * Opens the order flow for the bound item, guarded by the same lastClickTime as the add
         * button.
         */
        private void onSelectionClick(View view) {
            if ((SystemClock.elapsedRealtime() - lastClickTime < 1000)){
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            adapter.listener.placeOrder(new MenuItemDto(item));
        }

        /**
         * The dialog text is built by ItemInfoFactory from the currently bound item.
         */
        private void showNutritionDialog(View view) {
            new MaterialAlertDialogBuilder(view.getContext(), R.style.ThemeOverlay_MyMaterialAlertDialogStyle)
                    .setTitle(R.string.nutrition_title_info)
                    .setBackground(ResourceUtils.getDrawable(R.drawable.dialog_background, null))
                    .setMessage(ItemInfoFactory.createNutritionInfo(view.getContext(), item))
                    .show();
        }

        /**
         * Shown when the item has a non-zero weight and is measurable, or when it has nutrition
         * info; && binds tighter than ||, so nutrition info alone is enough. The click listener is
         * set again on every bind.
         */
        private void bindNutritionButton() {
            if (item.weight != null && item.weight.compareTo(BigDecimal.ZERO) != 0 && item.measurable
                    || item.hasNutritionInfo()) {
                nutritionInfoView.setVisibility(View.VISIBLE);
                nutritionInfoView.setOnClickListener(this::showNutritionDialog);
            } else {
                nutritionInfoView.setVisibility(View.GONE);
            }
        }
    }

}
