/*
 * Shows one menu item in a bottom-sheet dialog: pictures, tags, attribute icons, price, stock and,
 * in advanced mode, a tree of modifier controls that lets the user pick extras before adding the
 * item. Arguments arrive as JSON strings that onCreate parses, and onViewCreated builds every view
 * from them. A CartCalculator kept in modifierTree holds selection counts. Each ModifierItem
 * receives callbacks from this fragment, which the fragment calls after any count change to resync
 * widgets, recheck required limits and reprice. Adding first checks stock against the store's
 * recent draft order, then hands the item to the StoreMenuPresenter from the host activity or to
 * the parent fragment's ModifierChoiceListener.
 */
package app.store.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.ItemInfoFactory;
import com.mirotra.customer.core.common.misc.PlaceholderCallback;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.network.AttributeIcon;
import com.mirotra.customer.core.common.views.CircleView;
import com.mirotra.customer.core.common.views.LayoutMarginHelper;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.OrderItemDto;
import com.mirotra.customer.core.order.network.dto.OrderModifierStore;
import com.mirotra.customer.core.store.network.dto.ModifierChoice;
import com.mirotra.customer.core.store.network.dto.ModifierDto;
import com.mirotra.customer.core.store.network.dto.ModifierGroupDto;
import com.mirotra.customer.core.store.network.dto.MenuItemDto;
import com.mirotra.customer.core.store.network.dto.Store;
import com.mirotra.customer.core.store.network.dto.TagInfo;
import com.yumasoft.ypos.aist.customer.R;

import app.common.model.Currency;
import app.common.util.DimensionUtils;
import app.common.util.StringResources;
import app.common.util.StringUtils;
import app.common.analytics.Analytics;
import app.network.AddressFormatter;
import app.network.DeviceMode;
import app.network.Dialogs;
import app.network.ImageLoader;
import app.network.ResourceUtils;
import app.order.ui.OrderHolderFragment;
import app.store.menu.StoreMenuComponent;
import app.store.menu.presenter.rx.StoreMenuPresenter;
import cart.ui.PictureAdapter;
import app.vending.CartCalculator;
import app.store.model.CartRequest;
import app.store.model.MenuItemModel;
import app.store.menu.model.ModifierKey;
import app.store.model.ModifierItem;
import app.store.menu.model.PriceTotals;
import rx.functions.Action0;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Cart operations go through getCartHost, so add, remove and refresh only reach a presenter when
 * the hosting activity is a StoreMenuComponent; otherwise those calls are silently skipped.
 */
public class MenuItemDetailsFragment extends BottomSheetDialogFragment {
    public static final String TAG = "MenuItemFragment";
    private ViewPager imagePager;
    private MenuItemModel menuItem;
    /**
     * Built only when the modifier block is built (advanced mode and hasSortedModifiers false);
     * stays null otherwise, so every method that reads it is reached only from modifier views or
     * advanced-mode paths.
     */
    private CartCalculator modifierTree;
    /**
     * Holds only the top-level lists handed to addModifierList; child items are reached through
     * each item's children, which checkRequiredModifiers and updateMatchingItems walk recursively.
     * Cleared before the lists are bound, so totals cover only the current build.
     */
    private final List<ModifierItem> modifierItems = new ArrayList<>();
    private TextView placeholderText;
    private LinearLayout itemBody;
    private LinearLayout quantityBlock;
    /**
     * Height of the scroll block, measured after the sheet is shown; used both for the
     * dismiss-on-slide gap test and as the visible height when scrolling a view into place.
     */
    private int sheetContentHeight;
    private Currency currencyInfo;
    private TextView itemCountText;
    private TextView priceText;
    private TextView priceWithPromoText;
    private EditText measureAmountInput;
    /**
     * Measured amount for measurable items, set by updatePriceTexts: one on first load for a new
     * item, the typed value afterwards, or the order line's weight when editing. It stays null for
     * items that are not measurable.
     */
    private BigDecimal quantity;
    private NestedScrollView scrollBlock;
    /**
     * Non-null when the sheet edits an existing cart line; that switches the button text to done,
     * skips measure-input validation and seeds modifier counts from the line.
     */
    private OrderItemDto orderItem;
    private TextView measureWarningText;
    private TextView stopListQuantityText;
    private Button addButton;
    /**
     * Unit abbreviation passed to price formatting; null unless the item is measurable and has a
     * weight unit.
     */
    private String abbreviation;
    private AppCompatButton menuItemAddButton;
    /**
     * Set in onSheetShown; if the sheet container is not found it stays null and no slide callback
     * is ever added.
     */
    private BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    private Store storeDto;
    /**
     * Pixel threshold compared with the difference between the item body height and the scroll
     * block height in addBottomSheetCallback.
     */
    private final int minSheetGap = 300;

    public MenuItemDetailsFragment() {
    }

    /**
     * updateAction for round-checkbox modifiers. With a stop list the circle is checked only while
     * something is selected and stock is above zero, so an item sold out after selection shows
     * unchecked. Items with children also show or hide their child section.
     */
    private void syncCircleChecked(ModifierItem modifier, CircleView circle) {

        if (modifier.hasStopList()) {
            circle.setChecked(modifier.getSelectedCount() > 0 && modifier.getStopListQuantity()>0);
        } else {
            circle.setChecked(modifier.getSelectedCount() > 0);
        }
        if (!StringUtils.isEmpty(modifier.children)){
            setItemChecked(modifier, modifier.getSelectedCount() > 0);
        }
    }

    /**
     * Reads the circle's state before the click. For a one-pick range (min 0 or 1, max 1) an
     * unchecked circle selects; a checked single-choice circle does not go through changeItemCount
     * and is only redrawn, staying checked when min is 1 and something is selected; a checked
     * multi-choice circle deselects. Other ranges select only when canSelectModifier allows,
     * otherwise they remove one selection if any and uncheck.
     */
    private void onCircleClicked(ModifierItem modifier, CircleView circle, View checkBox) {
        if ((modifier.getMinCount() == 0 || modifier.getMinCount() == 1) && modifier.getMaxCount() == 1) {
            if (!circle.isChecked()) {
                changeItemCount(modifier,  !circle.isChecked());
            } else {
                if (modifier.isSingleChoice()) {
                    circle.setChecked(modifier.getSelectedCount() > 0 && modifier.getMinCount() == 1);
                } else {
                    changeItemCount(modifier, !circle.isChecked());
                }
            }
        } else {
            if (!circle.isChecked() && canSelectModifier(modifier)) {
                changeItemCount(modifier, !circle.isChecked());
            } else {
                if (modifier.getSelectedCount() > 0) {
                    changeItemCount(modifier, false);
                }
                circle.setChecked(false);
            }
        }
    }

    /**
     * updateAction for chip modifiers: the chip's checked state follows the selected count, and an
     * item with children also shows or hides its child section to match.
     */
    private void syncChipChecked(View chip, ModifierItem modifier) {
        ((Chip) chip).setChecked(modifier.getSelectedCount() > 0);
        if (!StringUtils.isEmpty(modifier.children)){
            setItemChecked(modifier, modifier.getSelectedCount() > 0);
        }
    }

    /**
     * Mirrors onCircleClicked, but reads isChecked directly as the requested state instead of
     * negating it. In the other ranges a chip that cannot be selected is forced back to unchecked
     * and any existing selection is removed.
     */
    private void onChipClicked(ModifierItem modifier, View chip, View checkBox) {
        if ((modifier.getMinCount() == 0 || modifier.getMinCount() == 1) && modifier.getMaxCount() == 1) {
            if (((Chip) chip).isChecked()) {
                changeItemCount(modifier, ((Chip) chip).isChecked());
            } else {
                if (modifier.isSingleChoice()) {
                    ((Chip) chip).setChecked(modifier.getSelectedCount() > 0 && modifier.getMinCount() == 1);
                } else {
                    changeItemCount(modifier, ((Chip) chip).isChecked());
                }
            }
        } else {
            if (((Chip) chip).isChecked() && canSelectModifier(modifier)) {
                changeItemCount(modifier, ((Chip) chip).isChecked());
            }
            else {
                if (modifier.getSelectedCount() > 0) {
                    changeItemCount(modifier, false);
                }
                ((Chip) chip).setChecked(false);
            }
        }
    }

    private void scrollTextIntoView(TextView textView) {
        scrollViewIntoView(textView);
    }

    /**
     * Used as the selection hint's textVisibilityCallback; the scroll is posted so it runs after
     * the view has been laid out with its new visibility.
     */
    private void setTextVisible(TextView textView, Boolean isVisible) {
        textView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            textView.post(() -> scrollTextIntoView(textView));
        }
    }

    private void scrollLayoutIntoView(LinearLayout linearLayout) {
        scrollViewIntoView(linearLayout);
    }

    /**
     * Used as an owning item's layoutVisibilityCallback to show or hide its child section,
     * scrolling the section into view once it becomes visible.
     */
    private void setLayoutVisible(LinearLayout linearLayout, Boolean isVisible) {
        linearLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            linearLayout.post(() -> scrollLayoutIntoView(linearLayout));
        }
    }

    /**
     * itemBody's height minus the scroll block's height decides the callback: with a body of 2000
     * px and a scroll block of 1800 px the gap is 200 < 300, so the callback is added.
     * BottomSheetBehavior reports a negative slideOffset only between collapsed and hidden, so the
     * dialog is dismissed as soon as the user drags it below the collapsed position.
     */
    private void addBottomSheetCallback(){
        int orderButtonPos = itemBody.getHeight();
        final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                if (slideOffset < 0) {
                    dismiss();
                }
            }
        };
        if (bottomSheetBehavior != null) {
            if (orderButtonPos - sheetContentHeight < minSheetGap) {
                bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
            }
        }
    }
    /**
     * Runs posted after the sheet is shown so scrollBlock already has its laid-out height; the
     * second post lets itemBody finish its layout before the gap test reads its height.
     */
    private void onSheetMeasured() {
        sheetContentHeight = scrollBlock.getHeight();
        itemBody.post(() -> addBottomSheetCallback());
    }

    /**
     * Setting the peek height to the full display height makes the collapsed state show the sheet
     * up to screen height, so the sheet opens fully without an expand step.
     */
    private void onSheetShown(DialogInterface dialog) {
        final FrameLayout bottomSheet =
                ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            bottomSheetBehavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
            scrollBlock.post(() -> onSheetMeasured());
        }
    }
    /**
     * The sheet's main add button checks stock before adding; the counter's add button
     * (onMenuItemAddClicked) calls addToCartOrClose without this check.
     */
    private void onAddClicked(View button) {
        if (checkStockLimits()) {
            addToCartOrClose();
        }
    }

    /**
     * Removes one unit of this item through the presenter; nothing happens when the host activity
     * is not a StoreMenuComponent.
     */
    private void onRemoveClicked(View button) {
        StoreMenuPresenter presenter = getCartHost();
        if (presenter != null) {
            presenter.decrementItem(menuItem);
        }
    }

    private void onMenuItemAddClicked(View button) {
        addToCartOrClose();
    }

    /**
     * Same path as addSecondaryModifierLayout; modifiers and group choices are laid out by the
     * same code.
     */
    private void addModifierLayout(LinearLayout parent, LayoutInflater inflater, List<ModifierItem> items) {
        addModifierList(parent, inflater, items);
    }

    /**
     * A tag with an image URL shows only the 21 px image, with its name as tooltip on API 26+;
     * otherwise it shows the name as text on the tag's color, where color 0 falls back to the
     * default tag background. Margins are raw pixels, while the height is 21 dp.
     */
    private void addTagView(TagInfo dto, FlexboxLayout container) {
        MaterialCardView tagView = (MaterialCardView) LayoutInflater.from(container.getContext()).inflate(R.layout.tag_view, container, false);
        ImageView image = tagView.findViewById(R.id.tag_image);
        TextView text = tagView.findViewById(R.id.tag_text);
        if (dto.image != null && dto.image.url!=null) {
            text.setVisibility(View.GONE);
            ImageLoader.load(dto.image.url, 21, true)
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .into(image);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                image.setTooltipText(dto.name);
            }
        } else {
            image.setVisibility(View.GONE);
            text.setText(dto.name);
            if (dto.color == 0) {
                tagView.setCardBackgroundColor(container.getContext().getResources().getColor(R.color.tag_background));
            } else {
                tagView.setCardBackgroundColor(dto.color);
            }
        }
        ViewGroup.MarginLayoutParams params = new FlexboxLayoutManager.LayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                (int) DimensionUtils.dpToPx(requireContext(), 21));
        params.setMargins(12, 12, 12, 12);
        tagView.setLayoutParams(params);
        container.addView(tagView);
    }

    /**
     * Replaces the order line's own quantity of this modifier with the current selection. With
     * count 5, a line quantity of 2 and 3 selected, the result is 5 + (3 - 2) = 6. With no
     * matching entry the selection is added in full, and an empty or null list returns count
     * unchanged.
     */
    private int sumCartQuantity(List<OrderModifierStore> orderModifiers, ModifierItem modifierItem, int count) {
        if (StringUtils.isEmpty(orderModifiers)) {
            return count;
        }
        for (OrderModifierStore orderModifier : orderModifiers) {
            if (orderModifier.modifierId.equals(modifierItem.getId())) {
                return count + (modifierItem.getSelectedCount() - orderModifier.quantity);
            }
        }
        return count + modifierItem.getSelectedCount();
    }

    private void addSecondaryModifierLayout(LinearLayout parent, LayoutInflater inflater, List<ModifierItem> groupDto) {
        addModifierList(parent, inflater, groupDto);
    }

    /**
     * A plain modifier may be picked when the tree matches its id/sortOrder key against its cart
     * key and the modifier is available. A group choice needs its group below maxCount and its
     * limits allowing it; maxCount 0 means no cap, so with maxCount 2 and count 2 selection is
     * refused, while with maxCount 0 the count is ignored. Items with neither DTO are always
     * selectable.
     */
    private boolean canSelectModifier(ModifierItem modifierItem) {

        if (modifierItem.modifierDto != null) {
            ModifierKey source = new ModifierKey(modifierItem.modifierDto.id, modifierItem.modifierDto.sortOrder);
            ModifierKey target = modifierItem.modifierDto.getCartKey();
            return modifierTree.matches(source, target)
                    && modifierItem.modifierDto.isAvailable();
        } else if (modifierItem.groupDto != null) {
            return (modifierItem.groupDto.count < modifierItem.groupDto.maxCount || modifierItem.groupDto.maxCount == 0)
                    && modifierItem.limits.isAllowed();
        }

        return true;
    }

    /**
     * The callback exists only on items whose child section was built in addModifierSection, so
     * calls for other items do nothing.
     */
    private void setItemChecked(ModifierItem modifierItem, boolean checked) {
        if (modifierItem.layoutVisibilityCallback != null)
            modifierItem.layoutVisibilityCallback.call(checked);
    }

    /**
     * Asks the presenter to refresh the count for this item id; onViewCreated posts this 200 ms
     * after the views are set up.
     */
    private void updateCartItem() {
        StoreMenuPresenter presenter = getCartHost();
        if (presenter != null) {
            presenter.updateItemCount(menuItem.id);
        }
    }

    /**
     * Only a new measurable line is validated; when editing, the stored weight is used and the
     * result is always true. An empty field or a lone "." is invalid and shows the warning; any
     * other text passes, and a valid result hides the warning again.
     */
    private boolean validateMeasureAmount() {
        boolean valid = true;
        if (orderItem == null) {
            String value = measureAmountInput.getText().toString();
            if (TextUtils.isEmpty(value) || value.equals(".")) {
                valid = false;
            }
            measureWarningText.setVisibility(valid ? View.GONE : View.VISIBLE);
        }
        return valid;
    }

    /**
     * Stops at the first item over its limit. When called from add, selected items' children are
     * checked first and a failing child returns at once. The count comes from the tree's count map
     * or the item's own count, with a missing entry taken as 0. Each visited item with a hint
     * callback has its hint shown or hidden, and items after the first failure keep their previous
     * hint state.
     */
    private boolean checkRequiredModifiers(List<ModifierItem> items, boolean calledFromAdd) {
        boolean result = true;

        for (ModifierItem child : items) {
            if (calledFromAdd && child.getSelectedCount()>0 && !StringUtils.isEmpty(child.children)) {
                result = checkRequiredModifiers(child.children, true);
                if (!result)
                    return result;
            }
            // The count-map key is built by the item from the tree, so items that share a key also
            // share a count.
            Integer count = child.usesCountMap() ? modifierTree.counts.get(child.getCountKey(modifierTree)) : child.getCount();
            if (count==null)
                count = 0;
            if (child.textVisibilityCallback != null)
                child.textVisibilityCallback.call(child.isOverLimit(count));

            if (child.isOverLimit(count)) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * The view's screen y plus the current scroll gives its position in scroll coordinates.
     * Subtracting the visible height and adding the view's height puts the view's bottom near the
     * bottom of the visible area: y 1500, scrollY 200, visible 1000, view 50 gives 1639 and then a
     * scroll to 689.
     */
    private void scrollToViewLocation(int[] loc, View view) {
        // 61px of the view's screen position are left above it after scrolling
        int scrollTo = loc[1] - 61 + scrollBlock.getScrollY();
        scrollBlock.scrollTo(0, scrollTo - sheetContentHeight + view.getHeight());
    }

    /**
     * Every item whose id matches the changed one, ignoring case, is resynced from the tree,
     * including copies in nested sections. Children are visited only under items that are
     * currently selected, so copies in hidden sections are not synced.
     */
    private void updateMatchingItems(ModifierItem changedItem, List<ModifierItem> modifierItems) {
        for (ModifierItem modifierItem : modifierItems) {
            if (modifierItem.getId().equalsIgnoreCase(changedItem.getId())) {
                modifierItem.syncWith(modifierTree);
            }
            if (!StringUtils.isEmpty(modifierItem.children) && modifierItem.getSelectedCount() > 0) {
                updateMatchingItems(changedItem, modifierItem.children);
            }
        }
    }

    /**
     * For the order-editing host, every draft line with this sheet's item id contributes its plain
     * and compound modifiers through sumCartQuantity; this path reads this.orderItem and so
     * expects an order line. For the menu host the current selection is added once. For any other
     * parent, or an order host whose order has no line list, the count comes back unchanged except
     * for that menu-host addition.
     */
    private int countCartQuantity(OrderDto orders, ModifierItem modifierItem, int count) {
        if (getParentFragment() instanceof OrderHolderFragment && orders != null) {
            List<OrderItemDto> orderItems = orders.orderItems;
            if (orderItems != null) {
                for (OrderItemDto orderItem : orderItems) {
                    if (orderItem.itemId.equals(this.orderItem.itemId)) {
                        count = sumCartQuantity(orderItem.modifiers, modifierItem, count);
                        count = sumCartQuantity(orderItem.compoundModifiers, modifierItem, count);
                    }
                }
                return count;
            }
        }
        if (getParentFragment() instanceof MenuHolderFragment) {
            count = count + modifierItem.getSelectedCount();
        }
        return count;
    }


    private void showItemInfoDialog(ModifierItem modifier, View view) {
        new MaterialAlertDialogBuilder(requireActivity(), R.style.ThemeOverlay_MyMaterialAlertDialogStyle)
                .setTitle(modifier.getName()).setBackground(ResourceUtils.getDrawable(R.drawable.dialog_background, null))
                .setMessage(ItemInfoFactory.createModifierInfo(requireContext(), modifier)).show();
    }

    /**
     * Returns null when the fragment is detached (no activity) or the activity is not a
     * StoreMenuComponent; callers check for null.
     */
    private StoreMenuPresenter getCartHost() {
        FragmentActivity menuItemListener = getActivity();
        return menuItemListener instanceof StoreMenuComponent
                ? ((StoreMenuComponent) menuItemListener).getPresenter2()
                : null;
    }

    /**
     * Applies only when the store's availability is enabled; with no recent draft order or no
     * lines the add is allowed. The item's cart count plus menuItem.cartQuantity must not exceed
     * stock: 3 in cart, 2 requested and stock 4 gives 5 > 4, so the add is blocked and the add
     * button is disabled. Modifiers and group choices are then checked against their own stock,
     * with only cart counts.
     */
    private boolean checkStockLimits() {

        if (storeDto.availability.isEnabled()) {
            OrderDto order = Application.getAppComponent().orderModel().findRecentDraft(storeDto.id, true);
            if (order != null) {
                List<OrderItemDto> orderItems = order.orderItems;
                if (orderItems != null) {
                    Map<String, Integer> quantity = order.getItemCounts(orderItems);
                    // Checked only after the draft order is found, so a null item passes this
                    // method when availability is off or there is no draft.
                    if (menuItem==null){
                        return false;
                    }
                    int count = quantity.containsKey(menuItem.id) ?
                            quantity.get(menuItem.id) : 0;
                    count += menuItem.cartQuantity;
                    if (menuItem.isLimitedStock() && (count > menuItem.getStockQuantity())) {
                        Dialogs.showMessage(requireContext(),
                                getString(R.string.item_quantity_available, menuItem.name, menuItem.getStockQuantity()));
                        addButton.setEnabled(false);
                        return false;
                    }

                    List<ModifierDto> mods = menuItem.modifiers;

                    if (mods!=null) {
                        for (ModifierDto modifierDto : mods) {
                            int orderQuantity = 0;
                            // orderQuantity here comes from the cart counts map, like the
                            // presence test.
                            if (quantity.containsKey(modifierDto.id)) {
                                orderQuantity = quantity.get(modifierDto.id);
                            }
                            if (modifierDto.isLimitedStock()) {
                                // A modifier blocks the add only when it already appears in the
                                // cart counts and that count exceeds its stock; unlike the item
                                // check, this leaves the add button enabled.
                                if (quantity.containsKey(modifierDto.id)
                                && orderQuantity > modifierDto.getStockQuantity()) {
                                    Dialogs.showMessage(requireContext(), getString(R.string.item_quantity_available, modifierDto.name, modifierDto.getStockQuantity()));
                                    return false;
                                }
                            }
                        }
                    }

                    // Same check applied to every choice of every modifier group, by index; the
                    // first over-stock choice shows a message and stops the scan.
                    if (menuItem.modifierGroups!=null) {
                        for (int i = 0; i < menuItem.modifierGroups.size(); i++) {
                            for (int j = 0; j < menuItem.modifierGroups.get(i).choices.size(); j++) {
                                int orderQuantity = 0;
                                if (quantity.containsKey(menuItem.modifierGroups.get(i).choices.get(j).id)) {
                                    orderQuantity = quantity.get(menuItem.modifierGroups.get(i).choices.get(j).id);
                                }
                                if (menuItem.modifierGroups.get(i).choices.get(j).isLimitedStock()) {
                                    if (quantity.containsKey(menuItem.modifierGroups.get(i).choices.get(j).id)
                                            && orderQuantity > menuItem.modifierGroups.get(i).choices.get(j).getStockQuantity()) {
                                        Dialogs.showMessage(requireContext(), getString(R.string.item_quantity_available, menuItem.modifierGroups.get(i).choices.get(j).name, menuItem.modifierGroups.get(i).choices.get(j).getStockQuantity()));
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * The store and order line are serialized with the shared Gson instance so they survive in the
     * argument bundle; the menu item arrives already as a JSON string. A null order line is stored
     * as JSON null and parses back to null in onCreate.
     */
    public static MenuItemDetailsFragment newInstance(String menuItem, Store storeDto, OrderItemDto orderItem) {

        MenuItemDetailsFragment menuItemFragment = new MenuItemDetailsFragment();
        Bundle args = new Bundle();
        args.putString("menuItem", menuItem);
        args.putString("store_dto", JsonUtils.getGson().toJson(storeDto));
        args.putString("order_item", JsonUtils.getGson().toJson(orderItem));
        menuItemFragment.setArguments(args);

        return menuItemFragment;
    }

    /**
     * Builds one section for a list of items: an optional header, rows of item views, an optional
     * selection hint and a separator, all in a vertical layout added to parent. Child lists of
     * items get their own sections afterwards, recursively. owningItemChecked is true only for
     * those child sections, whose visibility then follows owningItem's selection.
     */
    private void addModifierSection( LinearLayout parent, LayoutInflater inflater,
                                     LinearLayout container,
                                     List<ModifierItem> items, boolean owningItemChecked, ModifierItem owningItem) {
        // One action shared by every item in this list; changeItemCount calls it after each count
        // change, so a click in a list refreshes all of that list's widgets, rechecks that list's
        // limits and reprices.
        Action0 changeAction = () -> onModifiersChanged(items);
        // The first item stands for the whole list: its group name is the header, its hint is the
        // selection hint, and it alone gets the hint's visibility callback.
        ModifierItem caption = !StringUtils.isEmpty(items) ? items.get(0) : null;
        String header = caption != null ? caption.getGroupName() : "";
        if (!TextUtils.isEmpty(header)) {
            TextView headerView = new TextView(getContext());
            headerView.setText(header);
            headerView.setTextAppearance(getContext(), R.style.TextAppearance_Default_Bold_Medium_Dark);
            parent.addView(headerView);
        }
        LinearLayout line = null;
        int lineCount=0;
        for (int i = 0; i < items.size(); i++) {
            ModifierItem nextItem = items.get(i);
            nextItem.refreshAction = changeAction;
            // Chip items accumulate their name length plus 4 toward a 25-character row budget
            // before the row-break test.
            if (nextItem.type == ModifierItem.ModifierType.ITEM_MODIFIER_SIMPLE) {
                int textLength = nextItem.getName().length()+4;
                lineCount+=textLength;
            }
            // Chip rows break when the budget is exceeded: "Cheese" adds 10 and "Bacon" 9 (19),
            // then "Jalapeno" brings it to 31 > 25, so a new row starts. The counter resets to 0,
            // so the chip that caused the break is not counted in its new row. Other item types
            // start a new three-slot row at every list index divisible by 3.
            if (line == null || i % 3 == 0 && nextItem.type != ModifierItem.ModifierType.ITEM_MODIFIER_SIMPLE
                    || nextItem.type == ModifierItem.ModifierType.ITEM_MODIFIER_SIMPLE && lineCount > 25) {
                if (line != null) {
                    container.addView(line);
                }
                line = new LinearLayout(getContext());
                if (nextItem.type != ModifierItem.ModifierType.ITEM_MODIFIER_SIMPLE)
                    line.setWeightSum(3);
                line.setOrientation(LinearLayout.HORIZONTAL);
                line.setPadding(4, 0, 4, 0);
                line.setGravity(Gravity.CENTER_HORIZONTAL);
                lineCount = 0;
            }
            // Each modifier type carries its own layout resource, and the branches below look up
            // views by ids that exist only in that layout.
            View itemView = inflater.inflate(nextItem.type.layoutId, container, false);
            String label = nextItem.getName();
            // Stepper item with decrement and increment buttons. With a stop list, increment also
            // needs stock above the current selection: stock 3 with 3 selected disables it.
            if (nextItem.type == ModifierItem.ModifierType.ITEM_MODIFIER_PLURAL) {
                LayoutMarginHelper.setMargins(itemView, 8, 4, 8, 4);
                ImageView image = itemView.findViewById(R.id.modifier_image);

                TextView placeholder = itemView.findViewById(R.id.modifier_placeholder);
                Button decrement = itemView.findViewById(R.id.modifier_decrement);
                Button increment = itemView.findViewById(R.id.modifier_increment);
                TextView count = itemView.findViewById(R.id.modifier_count);
                TextView price = itemView.findViewById(R.id.modifier_price);
                ImageView nutritionButton = itemView.findViewById(R.id.nutrition_info);
                TextView quantityByStopList = itemView.findViewById(R.id.quantity_by_stop_list);
                TextView outOfStock = itemView.findViewById(R.id.out_of_stock);
                price.setTextColor(getResources().getColor(nextItem.isPriceWithPromo()
                        ? R.color.price_with_promo
                        : R.color.text_color));
                if (!nextItem.isPriceHidden()) {
                    price.setText(AddressFormatter.formatPrice(nextItem.getPrice(), currencyInfo, true));
                } else {
                    price.setVisibility(View.GONE);
                }
                // The stepper's updateAction rebuilds its button and count state through this
                // fragment after each change.
                nextItem.updateAction = new ButtonUpdateAction(this, decrement, nextItem, increment, count);
                decrement.setEnabled(nextItem.getSelectedCount() > 0);
                if (nextItem.hasStopList()) {
                    increment.setEnabled(canSelectModifier(nextItem) && nextItem.getStopListQuantity() > 0 && nextItem.getStopListQuantity() > nextItem.getSelectedCount());
                } else {
                    increment.setEnabled(canSelectModifier(nextItem));
                }
                decrement.setOnClickListener(view -> onDecrementClicked(nextItem, view));

                increment.setOnClickListener(view -> onIncrementClicked(nextItem, view));

                count.setText(nextItem.getCountText());

                TextView name = itemView.findViewById(R.id.name);
                // The placeholder shows the name's first letter; an empty name gives an empty
                // placeholder instead of failing on substring.
                placeholder.setText(TextUtils.isEmpty(label) ? "" : label.substring(0, 1));
                if (nextItem.hasImage) {
                    if (nextItem.getImageUrl() != null) {
                        ImageLoader.load(nextItem.getImageUrl(), 80, true)
                                .placeholder(R.color.transparent)
                                .error(R.color.transparent)
                                .into(image, new PlaceholderCallback(placeholder));
                    } else {
                        image.setImageDrawable(null);
                    }
                } else {
                    image.setVisibility(View.GONE);
                    placeholder.setVisibility(View.GONE);
                }

                name.setText(label);
                setupInfoIcon(nextItem, nutritionButton);
                // Zero stock disables every control and shows the out-of-stock label; INVISIBLE
                // keeps the stock text's space so rows stay aligned.
                if (nextItem.hasStopList()) {
                    if (nextItem.getStopListQuantity() == 0) {
                        quantityByStopList.setVisibility(View.INVISIBLE);
                        increment.setEnabled(false);
                        decrement.setEnabled(false);
                        count.setEnabled(false);
                        outOfStock.setVisibility(View.VISIBLE);
                    } else {
                        outOfStock.setVisibility(View.GONE);
                        quantityByStopList.setText(getString(R.string.stop_list_quantity_modifiers, nextItem.getStopListQuantity()));
                    }
                } else {
                    outOfStock.setVisibility(View.GONE);
                    quantityByStopList.setVisibility(View.GONE);
                }
            } else if (nextItem.type == ModifierItem.ModifierType.ITEM_MODIFIER_NON_PLURAL) {
                LayoutMarginHelper.setMargins(itemView, 8, 4, 8, 4);

                ImageView image = itemView.findViewById(R.id.modifier_image);
                TextView placeholder = itemView.findViewById(R.id.modifier_placeholder);
                CircleView checkBox = itemView.findViewById(R.id.modifier_check);
                TextView price = itemView.findViewById(R.id.modifier_price);
                TextView name = itemView.findViewById(R.id.name);
                ImageView nutritionButton = itemView.findViewById(R.id.nutrition_info);
                TextView quantityByStopList = itemView.findViewById(R.id.quantity_by_stop_list);
                TextView outOfStock = itemView.findViewById(R.id.out_of_stock);

                // A hidden price still gets its text set below; only its visibility and color
                // depend on isPriceHidden.
                if (!nextItem.isPriceHidden()) {
                    price.setTextColor(getResources().getColor(nextItem.isPriceWithPromo()
                            ? R.color.price_with_promo
                            : R.color.text_color));
                } else {
                    price.setVisibility(View.GONE);
                }
                price.setText(AddressFormatter.formatPrice(nextItem.getPrice(), currencyInfo, true));
                View item = itemView.findViewById(R.id.root_layout);
                nextItem.updateAction = () -> syncCircleChecked(nextItem, checkBox);
                checkBox.setChecked(nextItem.getSelectedCount() > 0);
                if (!StringUtils.isEmpty(nextItem.children)){
                    setItemChecked(nextItem, nextItem.getSelectedCount()>0);
                }
                item.setOnClickListener(view -> onCircleClicked(nextItem, checkBox, view));

                placeholder.setText(TextUtils.isEmpty(label) ? "" : label.substring(0, 1));

                if (nextItem.hasImage) {
                    if (nextItem.getImageUrl() != null) {
                        ImageLoader.load(nextItem.getImageUrl(), 80, true)
                                .placeholder(R.color.transparent)
                                .error(R.color.transparent)
                                .into(image, new PlaceholderCallback(placeholder));
                    } else {
                        image.setImageDrawable(null);
                    }
                } else {
                    // Without an image, the name is pushed down 20 dp to take the image's place in
                    // the constraint layout.
                    final ConstraintLayout.LayoutParams constraint = (ConstraintLayout.LayoutParams) name.getLayoutParams();
                    constraint.setMargins(0, (int) DimensionUtils.dpToPx(placeholder.getContext(), 20), 0, 0);
                    name.setLayoutParams(constraint);
                    image.setVisibility(View.GONE);
                    placeholder.setVisibility(View.GONE);
                }
                name.setText(label);
                setupInfoIcon(nextItem, nutritionButton);
                if (nextItem.hasStopList()) {
                    // Sold-out items disable the whole row, so its click listener never fires.
                    if (nextItem.getStopListQuantity() == 0) {
                        quantityByStopList.setVisibility(View.INVISIBLE);
                        checkBox.setEnabled(false);
                        outOfStock.setVisibility(View.VISIBLE);
                        item.setEnabled(false);
                    } else {
                        outOfStock.setVisibility(View.GONE);
                        quantityByStopList.setText(getString(R.string.stop_list_quantity_modifiers, nextItem.getStopListQuantity()));
                    }
                } else {
                    outOfStock.setVisibility(View.GONE);
                    quantityByStopList.setVisibility(View.GONE);
                }

            } else {
                // Chip item; with a stop list the label includes the remaining stock, and zero
                // stock disables the chip and greys its background.
                LayoutMarginHelper.setMargins(itemView, 2, 4, 2, 4);
                nextItem.updateAction = () -> syncChipChecked(itemView, nextItem);
                ((Chip) itemView).setChecked(nextItem.getSelectedCount() > 0);
                if (nextItem.hasStopList()) {
                    ((Chip) itemView).setText(AddressFormatter.formatWithCount(label, nextItem.getStopListQuantity()));
                    if (nextItem.getStopListQuantity() == 0) {
                        itemView.setEnabled(false);
                        ((Chip) itemView).setChipBackgroundColorResource(R.color.background_color_chip_unavaileble);
                    }

                } else {
                    ((Chip) itemView).setText(label);
                }
                if (!StringUtils.isEmpty(nextItem.children)){
                    setItemChecked(nextItem, nextItem.getSelectedCount()>0);
                }
                itemView.setOnClickListener(view -> onChipClicked(nextItem, itemView, view));
            }

            // line is never null here, because the first iteration always creates one.
            line.addView(itemView);
        }
        if (line != null) {
            container.addView(line);
        }
        // The hint starts hidden; checkRequiredModifiers shows it through the caption's callback
        // when the list is over its limit.
        String hint = caption != null ? caption.getSelectionHint(modifierTree) : "";
        if (!TextUtils.isEmpty(hint)) {
            TextView hintView = new TextView(getContext());
            hintView.setText(hint);
            hintView.setVisibility(View.GONE);
            hintView.setTextColor(getResources().getColor(R.color.select_modifier));
            container.addView(hintView);
            if (caption != null) {
                caption.textVisibilityCallback = isVisible -> setTextVisible(hintView, isVisible);
            }
        }
        LinearLayout sectionLayout = new LinearLayout(getContext());
        sectionLayout.setOrientation(LinearLayout.VERTICAL);
        int sectionId = View.generateViewId();
        sectionLayout.setId(sectionId);
        // Top-level sections are always visible. Child sections are visible only while their
        // owning item has a selection, and the owning item's callback toggles them later.
        sectionLayout.setVisibility(!owningItemChecked || (owningItem != null && owningItem.getSelectedCount() != 0) ? View.VISIBLE : View.GONE);
        View separator = inflater.inflate(R.layout.separator, sectionLayout, false);
        sectionLayout.addView(container);
        sectionLayout.addView(separator);
        parent.addView(sectionLayout);
        if (owningItem != null) {
            owningItem.layoutVisibilityCallback = isVisible -> setLayoutVisible(sectionLayout, isVisible);
        }

        // Child sections are appended to parent after this whole section, depth-first, so a nested
        // list appears below its parent list rather than inside it. Children are not added to
        // modifierItems.
        for (ModifierItem nextItem : items) {
            if (!StringUtils.isEmpty(nextItem.children)){
                LinearLayout childContainer = new LinearLayout(getContext());
                childContainer.setOrientation(LinearLayout.VERTICAL);
                addModifierSection(parent, inflater, childContainer, nextItem.children, true, nextItem);
            }
        }
    }

    /**
     * Shows the item's nutrition text in a dialog built from menuItem.
     */
    private void showNutritionInfo(View view) {
        new MaterialAlertDialogBuilder(view.getContext(), R.style.ThemeOverlay_MyMaterialAlertDialogStyle)
                .setTitle(R.string.nutrition_title_info)
                .setBackground(ResourceUtils.getDrawable(R.drawable.dialog_background, null))
                .setMessage(ItemInfoFactory.createNutritionInfo(view.getContext(), menuItem)).show();
    }

    /**
     * Registers the list for totals and required checks, then builds it as a top-level section
     * with no owning item.
     */
    private void addModifierList(LinearLayout parent, LayoutInflater inflater, List<ModifierItem> items) {
        modifierItems.addAll(items);
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        addModifierSection(parent, inflater, container, items, false, null);
    }

    /**
     * Counts only plain modifiers and group choices; groups with empty choice lists do not count
     * as modifiers. Both lists are read without null checks.
     */
    private boolean hasNoModifiers() {
        if (!menuItem.modifiers.isEmpty()) {
            return false;
        }
        for (ModifierGroupDto group : menuItem.modifierGroups) {
            if (!group.choices.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private void updateAddButtonText() {
        addButton.setText(orderItem == null ? R.string.add_item : R.string.done);
    }

    /**
     * The screen location is read now, but the scroll is posted so it runs after pending layout.
     */
    private void scrollViewIntoView(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        view.post(() -> scrollToViewLocation(loc, view));
    }

    /**
     * Reruns each item's updateAction, then rechecks limits for this list only without descending
     * into children. Totals are rebuilt from all top-level items, so the price reflects every
     * selection, not just the changed list.
     */
    private void onModifiersChanged(List<ModifierItem> changed) {
        for (ModifierItem nextChanged : changed) {
            Action0 owningItemAction = nextChanged.updateAction;
            if (owningItemAction != null) {
                owningItemAction.call();
            }
        }
        checkRequiredModifiers(changed, false);
        updatePriceTexts(menuItem, CartCalculator.buildTotals(modifierItems, menuItem.rules), false);
    }
    /**
     * The info icon is shown only when the item has details, calories, nutrition or allergens;
     * otherwise it is hidden and gets no listener.
     */
    private void setupInfoIcon(ModifierItem modifierItem, ImageView infoIcon) {
        boolean visible = modifierItem.hasDetails() || modifierItem.hasCalories()
                || modifierItem.hasNutrition() || modifierItem.hasAllergens();
        if (visible) {
            infoIcon.setOnClickListener(view -> showItemInfoDialog(modifierItem, view));
        } else {
            infoIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Adding a type-1 item first resyncs every copy with the same id from the tree. With a stop
     * list the draft order's count is adjusted by countCartQuantity and selection proceeds only
     * while below stock: stock 3, draft count 1 and 2 selected on the menu host gives 3, not below
     * 3, so a message is shown instead. Removing always deselects. refreshAction is then called
     * unconditionally, so the item must have been built by addModifierSection.
     */
    private void changeItemCount(ModifierItem modifier, boolean isAdd) {
        if (isAdd) {
            if (modifier.getType() == 1) {
                updateMatchingItems(modifier, modifierItems);
            }
            if (modifier.hasStopList()) {
                OrderDto order = Application.getAppComponent().orderModel().findRecentDraft(storeDto.id, true);
                List<OrderItemDto> orderItems;
                Map<String, Integer> quantity;
                int count;
                if (order != null && (orderItems = order.orderItems) != null
                        && (quantity = order.getItemCounts(orderItems)).containsKey(modifier.getId())) {
                    count = quantity.get(modifier.getId());
                } else {
                    count = 0;
                }
                if (countCartQuantity(order, modifier, count) < modifier.getStopListQuantity()) {
                    modifier.select(modifierTree);
                } else {
                    Dialogs.showMessage(getContext(), getString(R.string.item_quantity_available, modifier.getName(), modifier.getStopListQuantity()));
                }
            } else {
                modifier.select(modifierTree);
            }
        } else {
            modifier.deselect(modifierTree);
        }
        modifier.refreshAction.call();
    }

    /**
     * Same rules as the initial stepper setup in addModifierSection, reapplied after every change.
     */
    private void updateButtonsState(Button dec, ModifierItem modifier, Button inc, TextView count) {
            dec.setEnabled(modifier.getSelectedCount() >= 1);
        if (modifier.hasStopList()) {
            inc.setEnabled(canSelectModifier(modifier)
            && modifier.getStopListQuantity() > 0
            && modifier.getStopListQuantity() > modifier.getSelectedCount());
        } else {
            inc.setEnabled(canSelectModifier(modifier));
        }
        count.setText(modifier.getCountText());
    }

    /**
     * Seeds the tree with every modifier's stored quantity, keyed by id and sortOrder, descending
     * through children.
     */
    private void resetOrderQuantities(List<ModifierDto> modifiers) {
        for (ModifierDto modifier : modifiers) {
            ModifierKey key = new ModifierKey(modifier.id, modifier.sortOrder);
            modifierTree.applyInitialQuantity(key, modifier.quantity);
            if (!StringUtils.isEmpty(modifier.children)) {
                resetOrderQuantities(modifier.children);
            }
        }
    }

    /**
     * Example: price 10 and promo 8 with 0.5 measured give 5 and 4; adding totals of 2 and 1 gives
     * 7 and 5, so the base price is struck through and the promo price is shown. A total of zero
     * or less shows "from" the item's minimum price (base) or maximum price (promo). While typing,
     * validateMeasureAmount also shows or hides the warning.
     */
    private void updatePriceTexts(MenuItemModel menuItem, PriceTotals totals, boolean firstLoad){
        BigDecimal price = menuItem.price;
        BigDecimal promoPrice = menuItem.getPromoPrice();
        if (menuItem.measurable) {
            if (orderItem==null) {
                // On first load the input is not read, so the price starts at one unit until the
                // user types.
                quantity = !firstLoad && validateMeasureAmount()
                        ? new BigDecimal(measureAmountInput.getText().toString()) : BigDecimal.ONE;
            } else {
                quantity = orderItem.weight;
            }
            promoPrice = promoPrice.multiply(quantity);
            price = price.multiply(quantity);
        }
        price = price.add(totals.baseTotal);
        promoPrice = promoPrice.add(totals.promoTotal);
        priceText.setPaintFlags(price.compareTo(promoPrice) > 0
                ? priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
                : priceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        priceWithPromoText.setVisibility(price.compareTo(promoPrice) > 0
                ? View.VISIBLE
                : View.GONE);
        if (price.compareTo(BigDecimal.ZERO) > 0) {
            priceText.setText(AddressFormatter.formatPrice(price, currencyInfo, abbreviation, true));
        } else {
            priceText.setText(getString(R.string.from_price_item, AddressFormatter.formatPrice(menuItem.getMinPrice(), currencyInfo, abbreviation, true)));
        }
        if (promoPrice.compareTo(BigDecimal.ZERO) > 0) {
            priceWithPromoText.setText(AddressFormatter.formatPrice(promoPrice, currencyInfo, abbreviation, true));
        } else {
            priceWithPromoText.setText(getString(R.string.from_price_item, AddressFormatter.formatPrice(menuItem.getMaxPrice(), currencyInfo, abbreviation, true)));
        }
    }

    private void onDecrementClicked(ModifierItem modifier, View view) {
        changeItemCount(modifier, false);
    }

    private void onIncrementClicked(ModifierItem modifier, View view) {
        changeItemCount(modifier, true);
    }

    /**
     * Null counts as 0. When stock is limited and the counter is visible, a count at or above
     * stock is clamped to stock with a message and the counter's add button disabled. The rules
     * below leave exactly one of the add button and the quantity block visible: with no modifiers,
     * or outside advanced mode, the add button shows only at count 0; in advanced mode with
     * modifiers the add button always shows.
     */
    public void updateCount(Integer count) {
            if (count == null) {
                count = 0;
            }
            if (storeDto.availability.isEnabled() && menuItem.isLimitedStock() && itemCountText.getVisibility() == View.VISIBLE) {
                if (count >= menuItem.getStockQuantity()) {
                    count = menuItem.getStockQuantity();
                    menuItemAddButton.setEnabled(false);
                    Dialogs.showMessage(requireContext(),
                            getString(R.string.stop_list_quantity, menuItem.getStockQuantity()));
                } else {
                    menuItemAddButton.setEnabled(true);
                }
            }
            // This overrides the orderable-based visibility set in onViewCreated.
            addButton.setVisibility(hasNoModifiers()
                    ? count != 0 ? View.GONE : View.VISIBLE
                    : !DeviceMode.isAdvancedMode() && (DeviceMode.isAdvancedMode() || count != 0)
                    ? View.GONE
                    : View.VISIBLE);
            quantityBlock.setVisibility(hasNoModifiers()
                    ? count == 0 ? View.GONE : View.VISIBLE
                    : DeviceMode.isAdvancedMode()
                    || !DeviceMode.isAdvancedMode() && count == 0
                    ? View.GONE
                    : View.VISIBLE);

            itemCountText.setText(String.valueOf(count));
    }

    /**
     * Parses the arguments once. menuItem stays null when its JSON is missing, and storeDto stays
     * null when the store string is empty; the currency is taken only when the whole availability
     * chain is present.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String orderItem = args.getString("order_item");
            String menuItemDto = args.getString("menuItem");
            String store = args.getString("store_dto");

            if (!TextUtils.isEmpty(menuItemDto)) {
                MenuItemDto menuItem = JsonUtils.getGson().fromJson(menuItemDto, MenuItemDto.class);
                if (menuItem != null) {
                    this.menuItem = new MenuItemModel(menuItem);
                }
            }
            this.orderItem = JsonUtils.getGson().fromJson(orderItem, OrderItemDto.class);
            if (!TextUtils.isEmpty(store)) {
                storeDto = JsonUtils.getGson().fromJson(store, Store.class);
                if (storeDto !=null && storeDto.availability!=null && storeDto.availability.currency!=null) {
                    currencyInfo = storeDto.availability.currency;
                }
            }
        }
    }

    /**
     * Sheet sizing and the slide callback wait for the show listener, because the bottom sheet
     * container does not exist until the dialog is shown.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialog1 -> onSheetShown(dialog1));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.restaurant_f_menu_item, container, false);
    }

    /**
     * Everything below depends on menuItem; when it is null only the view lookups, the button
     * listeners and the tag area's hiding run.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.menuItem.details");
        TextView title = view.findViewById(R.id.itemName);
        TextView itemWeight = view.findViewById(R.id.item_weight);
        LinearLayout weightWithAllergens = view.findViewById(R.id.weight_allergens_attr_block);
        FlexboxLayout allergensAndAttrBlock = view.findViewById(R.id.allergens_and_attr_block);
        placeholderText = view.findViewById(R.id.item_placeholderText);
        priceText = view.findViewById(R.id.item_price);
        priceWithPromoText = view.findViewById(R.id.item_priceWithPromo);
        TextView description = view.findViewById(R.id.item_description);
        View pointsView = view.findViewById(R.id.item_points_applyable);
        addButton = view.findViewById(R.id.add_button);
        addButton.setOnClickListener(this::onAddClicked);
        // Initial visibility only; updateCount later decides it from the cart count and mode.
        addButton.setVisibility(storeDto!=null && storeDto.isOrderable()
                ? View.VISIBLE
                : View.GONE);
        quantityBlock = view.findViewById(R.id.quantityBlock);
        LinearLayout modifiersBlock = view.findViewById(R.id.modifiers_block);
        LinearLayout modifierMeasureBlock = view.findViewById(R.id.modifier_measure_block);
        measureAmountInput = view.findViewById(R.id.measureAmount);
        scrollBlock = view.findViewById(R.id.scroll_block);
        itemBody = view.findViewById(R.id.item_body);
        itemCountText = view.findViewById(R.id.menuItemCount);
        measureWarningText = view.findViewById(R.id.measure_warning);
        Button menuItemRemoveBtn = view.findViewById(R.id.menuItemRemove);
        ImageView hit = view.findViewById(R.id.attributes_hit);
        ImageView popular = view.findViewById(R.id.attributes_new);
        imagePager = view.findViewById(R.id.viewpager);
        ImageView nutritionInfo = view.findViewById(R.id.nutrition_info);
        FlexboxLayout tagsLayout = view.findViewById(R.id.tags_layout);
        stopListQuantityText = view.findViewById(R.id.quantity_by_stop_list);
        menuItemRemoveBtn.setOnClickListener(this::onRemoveClicked);
        menuItemAddButton = view.findViewById(R.id.menuItemAdd);
        hit.setVisibility(View.GONE);
        popular.setVisibility(View.GONE);
        menuItemAddButton.setOnClickListener(this::onMenuItemAddClicked);
        if (menuItem!=null) {
            // The pager is set up only when a main image exists, and its URLs come from pictures;
            // with an image but no pictures the adapter gets an empty list and the placeholder
            // letter stays visible.
            if (menuItem.image!=null && menuItem.image.url!=null) {
                List<String> urls = new ArrayList<>();
                if (menuItem.pictures != null && menuItem.pictures.size() > 0) {
                    for (int i = 0; i < menuItem.pictures.size(); i++) {
                        urls.add(menuItem.pictures.get(i).url);
                    }
                    placeholderText.setVisibility(View.GONE);
                }
                PictureAdapter pictureAdapter = new PictureAdapter(urls);
                imagePager.setAdapter(pictureAdapter);
            }
            title.setText(menuItem.getLabel(requireContext()));
            // The weight and attribute row shows when there is a non-zero weight, any attribute
            // icon or any type.
            if (menuItem.weight != null && menuItem.weight.compareTo(BigDecimal.ZERO) != 0
                    || !StringUtils.isEmpty(menuItem.attributeIcons)
                    || !menuItem.hasNoTypes()) {
                weightWithAllergens.setVisibility(View.VISIBLE);
                String w = AddressFormatter.formatWeight(requireContext(), menuItem.weight, menuItem.weightUnit);
                if (!w.equals("")) {
                    itemWeight.setText(w);
                } else {
                    itemWeight.setVisibility(View.GONE);
                }

                allergensAndAttrBlock.setVisibility(StringUtils.isEmpty(menuItem.attributeIcons) && menuItem.hasNoTypes() ? View.GONE : View.VISIBLE);
                if (!StringUtils.isEmpty(menuItem.attributeIcons)) {
                    allergensAndAttrBlock.removeAllViews();
                    for (AttributeIcon attr : menuItem.attributeIcons) {
                        ImageView imageView = new ImageView(requireContext());
                        imageView.setLayoutParams(new ViewGroup.LayoutParams((int) DimensionUtils.dpToPx(requireContext(), 32), (int) DimensionUtils.dpToPx(requireContext(), 32)));
                        imageView.setPadding(4, 0, 4, 0);
                        if(android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.O)
                            imageView.setTooltipText(attr.tooltip);
                        imageView.setImageResource(attr.drawableRes);
                        allergensAndAttrBlock.addView(imageView);
                    }
                }
                if (!menuItem.hasNoTypes()) {
                    for (MenuItemModel.MenuItemType attr : menuItem.getTypes()) {
                        // The NEW type reveals the view held in popular (attributes_new) and
                        // POPULAR reveals hit; any other type adds a 32 dp icon with its tooltip
                        // on API 26+.
                        if (attr.getTypeBitSettings() == MenuItemModel.MenuItemType.NEW.getTypeBitSettings()) {
                            popular.setVisibility(View.VISIBLE);
                        } else if (attr.getTypeBitSettings() == MenuItemModel.MenuItemType.POPULAR.getTypeBitSettings()) {
                            hit.setVisibility(View.VISIBLE);
                        } else {
                            ImageView imageView = new ImageView(requireContext());
                            imageView.setLayoutParams(new ViewGroup.LayoutParams((int) DimensionUtils.dpToPx(requireContext(), 32), (int) DimensionUtils.dpToPx(requireContext(), 32)));
                            imageView.setPadding(4, 0, 4, 0);
                            if(android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.O)
                                imageView.setTooltipText(attr.getTooltip());
                            imageView.setImageResource(attr.getDrawableRes());
                            allergensAndAttrBlock.addView(imageView);
                        }
                    }
                }
            } else {
                weightWithAllergens.setVisibility(View.GONE);
                nutritionInfo.setVisibility(View.GONE);
            }
            // Decides the nutrition icon on its own terms, overriding the hide done in the branch
            // above.
            if (menuItem.weight != null && menuItem.weight.compareTo(BigDecimal.ZERO) != 0 && menuItem.hasNutritionInfo()
                    || menuItem.hasAdditionalInfo()) {
                nutritionInfo.setVisibility(View.VISIBLE);
                nutritionInfo.setOnClickListener(this::showNutritionInfo);
            } else {
                nutritionInfo.setVisibility(View.GONE);
            }
            modifierMeasureBlock.setVisibility(View.GONE);
            measureWarningText.setVisibility(View.GONE);
            // The measure input exists only in advanced mode for a new measurable line; every edit
            // rebuilds totals and reprices.
            if (DeviceMode.isAdvancedMode()) {
                modifierMeasureBlock.setVisibility(menuItem.measurable && orderItem == null
                        ? View.VISIBLE
                        : View.GONE);
                if (menuItem.measurable && orderItem == null) {
                    String measurementHint = menuItem.weightUnit != null ? getString(menuItem.weightUnit.measurmentRes) : " ";
                    String abbreviationHint = menuItem.weightUnit != null ? getString(menuItem.weightUnit.abbreviationRes) : " ";
                    measureAmountInput.setHint(getString(R.string.measurement_title_holder, measurementHint, abbreviationHint));
                    measureAmountInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            updatePriceTexts(menuItem, CartCalculator.buildTotals(modifierItems, menuItem.rules), false);
                        }
                    });
                }
            }

            // Sorts modifiers by descending sortOrder in place on the model, then builds the tree
            // from modifiers, groups and rules.
            if ((!menuItem.hasSortedModifiers() && DeviceMode.isAdvancedMode())) {
                Collections.sort(menuItem.modifiers, (first, second) ->
                        second.sortOrder.compareTo(first.sortOrder));
                modifierTree = new CartCalculator(menuItem.modifiers, menuItem.modifierGroups, menuItem.rules);
                // Copies the order line's quantities onto matching group choices, adding them to
                // the group's selected count. The break ends only the search within one group, so
                // one order entry can be applied to matching choices in several groups.
                if (orderItem != null) {
                    if (!StringUtils.isEmpty(orderItem.modifiers)) {
                        for (OrderModifierStore orderModifierStore : orderItem.modifiers) {
                            for (ModifierGroupDto groupDto : menuItem.modifierGroups) {
                                for (ModifierChoice choice : groupDto.choices) {
                                    if (choice.id.equalsIgnoreCase(orderModifierStore.modifierId)) {
                                        choice.count = orderModifierStore.quantity;
                                        groupDto.selectedCount += orderModifierStore.quantity;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // When the tree does not match the order under the root key it is rebuilt
                    // fresh; the choice counts written above stay on the group objects.
                    if (!modifierTree.matchesOrder(orderItem, modifierTree.getRootKey("rootKey"))) {
                        modifierTree = new CartCalculator(menuItem.modifiers, menuItem.modifierGroups, menuItem.rules);
                    }
                }
                resetOrderQuantities(menuItem.modifiers);
                modifiersBlock.setVisibility(View.VISIBLE);
                // Cleared right before binding so a rebuilt view does not keep items from an
                // earlier build.
                modifierItems.clear();
                LayoutInflater inflater = getLayoutInflater();
                if (!StringUtils.isEmpty(menuItem.modifiers)) {
                    // Each list the calculator hands back becomes one top-level section appended
                    // to the modifier block.
                    CartCalculator.bindItems(menuItem.modifiers, orderItem, items
                            -> addModifierLayout(modifiersBlock, inflater, items));
                }
                if (!StringUtils.isEmpty(menuItem.modifierGroups)) {
                    CartCalculator.bindGroups(menuItem.modifierGroups, orderItem, items
                            -> addSecondaryModifierLayout(modifiersBlock, inflater, items));
                }
            } else {
                modifiersBlock.setVisibility(View.GONE);
            }
            // Placeholder letter for the item image; it reads menuItem.name without an empty
            // check.
            placeholderText.setText(menuItem.name.substring(0, 1));
            abbreviation = menuItem.measurable && menuItem.weightUnit!=null ? getString(menuItem.weightUnit.abbreviationRes) : null;
            // Reads storeDto.availability without null checks, so this path needs the store
            // argument.
            menuItem.currency = storeDto.availability.currency;

            Analytics.trackItemView(menuItem);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(priceText, requireContext()
                            .getResources().getDimensionPixelSize(R.dimen.text_10),
                            requireContext().getResources().getDimensionPixelSize(R.dimen.text_22),
                            requireContext().getResources().getDimensionPixelSize(R.dimen.text_autosize_granularity),
                            0);

            pointsView.setVisibility(menuItem.points != null && menuItem.points.compareTo(BigDecimal.ZERO) > 0 && !DeviceMode.isPointsHidden()
                    ? View.VISIBLE
                    : View.GONE);
            // Without a tree there are no modifier totals, so the price is the item's own price
            // (times quantity when measured).
            PriceTotals totals;
            if (modifierTree != null) {
                totals = CartCalculator.buildTotals(modifierItems, menuItem.rules);
            } else {
                totals = new PriceTotals(BigDecimal.ZERO, BigDecimal.ZERO);
            }
            updatePriceTexts(menuItem, totals, true);
            description.setVisibility(!TextUtils.isEmpty(menuItem.description)
                    ? View.VISIBLE
                    : View.GONE);
            description.setText(menuItem.description);
            updateAddButtonText();
            // Posted to the main thread 200 ms later instead of being called inline during view
            // creation.
            new Handler().postDelayed(() -> updateCartItem(), 200);
        }
        if (menuItem!=null && menuItem.hasTags()) {
            for (TagInfo tag : menuItem.tags) {
                addTagView(tag, tagsLayout);
            }
        } else {
            tagsLayout.setVisibility(View.GONE);
        }
        // Stock text appears only when availability is enabled and stock is limited; zero stock
        // shows out of stock and disables the add button.
        if (storeDto!=null && storeDto.availability!=null && storeDto.availability.isEnabled()
                && menuItem.isLimitedStock()) {
            stopListQuantityText.setVisibility(View.VISIBLE);
            if (menuItem.isLimitedStock() && menuItem.getStockQuantity()==0) {
                addButton.setEnabled(false);
                stopListQuantityText.setText(getString(R.string.out_of_stock));
            } else {
                stopListQuantityText.setText(getString(R.string.stop_list_quantity, menuItem.getStockQuantity()));
            }
        } else {
            stopListQuantityText.setVisibility(View.GONE);
        }
    }



    /**
     * Order of checks matters: the measure warning and the required modifiers must pass before
     * anything is sent. A measurable item without a positive maxQuantity outside advanced mode is
     * removed and the sheet closed. Items without modifiers go straight to addToOrder and the
     * sheet stays open; otherwise the item goes to the presenter outside advanced mode, or to the
     * parent's ModifierChoiceListener as a CartRequest in advanced mode, and the sheet closes.
     */
    void addToCartOrClose() {
        StoreMenuPresenter presenter = getCartHost();
        if (menuItem.measurable) {
            validateMeasureAmount();
        }
        // The warning is visible only after a failed validation, so this scrolls the user to it
        // instead of adding.
        if (DeviceMode.isAdvancedMode() && measureWarningText.getVisibility() != View.GONE) {
            scrollViewIntoView(measureWarningText);
            return;
        }
        if (DeviceMode.isAdvancedMode() && !menuItem.hasSortedModifiers()
                && !checkRequiredModifiers(modifierItems, true)) {
            return;
        }
        if (menuItem.measurable) {
            if ((menuItem.maxQuantity == null
                    || menuItem.maxQuantity.compareTo(BigDecimal.ZERO) <= 0) && !DeviceMode.isAdvancedMode()) {
                if (!DeviceMode.isAdvancedMode()) {
                    if (presenter != null) {
                        presenter.removeItem(menuItem, menuItem.maxQuantity);
                    }
                    dismiss();
                }
                return;
            }
        }
        if (hasNoModifiers() && presenter != null) {
            // Measurable items pass the quantity from the last price update and a weight label
            // formatted from it; other items pass nulls.
            presenter.addToOrder(menuItem, menuItem.measurable ? quantity : null, null, menuItem.measurable ? AddressFormatter.formatWeight(getContext(), quantity, menuItem.weightUnit) : null);
        } else {
            if (!DeviceMode.isAdvancedMode()) {
                if (presenter != null) {
                    presenter.addItemToOrder(new MenuItemDto(menuItem), menuItem.maxQuantity);
                }
            } else {
                PriceTotals totals = CartCalculator.buildTotals(modifierItems, menuItem.rules);
                // The request packs the tree's cart items, the totals and the promos for the
                // current selections.
                CartRequest request = new CartRequest(modifierTree.toCartItems(modifierItems), totals.toCartTotal(), modifierTree.toCartPromos(modifierItems));
                Fragment parent = getParentFragment();
                if (parent instanceof ModifiersFragment.ModifierChoiceListener) {
                    // A new line uses the typed amount and an edited line its stored weight; the
                    // item id is passed only when editing so the listener can replace that line.
                    BigDecimal measurableQuantity =
                            menuItem.measurable
                                    ? orderItem == null
                                    ? new BigDecimal(measureAmountInput.getText().toString())
                                    : orderItem.weight
                                    : null;
                    ((ModifiersFragment.ModifierChoiceListener) parent).onModifierChosen(menuItem, measurableQuantity, request,
                            null, orderItem != null ? orderItem.itemId : null);
                }
            }
            dismiss();
        }
    }

    /**
     * Public wrapper around updateButtonsState; the stepper's updateAction is a ButtonUpdateAction
     * built with this fragment and the same buttons, count view and modifier.
     */
    public void refreshButtons(Button dec, ModifierItem modifier, Button inc, TextView count) {
        updateButtonsState(dec, modifier, inc, count);
    }
}
