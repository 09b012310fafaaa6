/*
 * Row model for a modifiers adapter. Each constructor fixes the row type and the one backing
 * object the row wraps: nothing, a section label, an order modifier, a related modifier, or a
 * common modifier with an optional group. Selection and quantity are read from, and written to,
 * whichever backing object is present, so changes land on the shared DTOs rather than on the row.
 * Listeners receive the current state as soon as they are set and are told of later changes.
 * isSameItem compares identity fields only, while equals and hashCode also take in the local
 * selection flag and the listeners.
 */
package app.menu.item;

import com.mirotra.customer.core.store.network.dto.ModifierChoice;
import com.mirotra.customer.core.store.network.dto.ModifierDto;
import com.mirotra.customer.core.store.network.dto.ModifierGroupDto;

import com.mirotra.customer.core.order.network.dto.OrderModifierStore;
import cart.ui.ModifiersAdapter;

import rx.functions.Action1;

public class ModifierListItem {

    public ModifiersAdapter.ItemType type;

    public ModifierDto relatedModifier;

    public ModifierChoice commonModifier;

    public OrderModifierStore orderItemModifier;

    public ModifierGroupDto itemModifier;
    public String sectionLabel;
    /**
     * Set once by each constructor. It is null for boundary and section rows, the adapter's fixed
     * key id for order modifier groups, and the wrapped modifier's id otherwise.
     */
    public final String modifiersId;

    /**
     * Null for boundary and section rows, and 0 for common modifier rows.
     */
    public Integer viewNumber;
    /**
     * Local selection. setSelected writes it only when neither a related nor a common modifier is
     * wrapped, and isItemSelected reads it only when no group is wrapped either.
     */
    boolean isSelected;
    /**
     * Raw Action1 that setSelected calls with a Boolean selection value.
     */
    Action1 listener;
    Action1<Integer> quantityChangedListener;

    /**
     * true builds a list-start row and false builds a list-end row.
     */
    public ModifierListItem(final boolean isStart) {
        this.type = isStart ? ModifiersAdapter.ItemType.ITEM_LIST_START : ModifiersAdapter.ItemType.ITEM_LIST_END;
        this.modifiersId = null;
    }

    public ModifierListItem(final String sectionLabel) {
        this.type = ModifiersAdapter.ItemType.ITEM_SECTION;
        this.sectionLabel = sectionLabel;
        this.modifiersId = null;
    }

    public ModifierListItem(final OrderModifierStore orderItemModifierDto) {
        this.type = ModifiersAdapter.ItemType.ITEM_MODIFIER_GROUP;
        // Every order modifier group row shares the adapter's MODIFIER_KEY id and view number
        // instead of taking values from the DTO.
        this.modifiersId = ModifiersAdapter.MODIFIER_KEY.id;
        this.viewNumber = ModifiersAdapter.MODIFIER_KEY.viewNumber;
        this.orderItemModifier = orderItemModifierDto;
    }

    public ModifierListItem(final ModifierDto relatedModifier, boolean isPlural) {
        this.type = isPlural ? ModifiersAdapter.ItemType.ITEM_RELATED_MODIFIER_PLURAL : ModifiersAdapter.ItemType.ITEM_RELATED_MODIFIER;
        this.relatedModifier = relatedModifier;
        // The id is read straight from the argument, so a null modifier throws
        // NullPointerException.
        this.modifiersId = relatedModifier.id;
        this.viewNumber = relatedModifier.viewNumber;
    }

    public ModifierListItem(final ModifierChoice commonModifier) {
        // This row type is always plural. Because no group is attached, isItemSelected relies on
        // the quantity alone.
        this.type = ModifiersAdapter.ItemType.ITEM_COMMON_MODIFIER_PLURAL;
        this.commonModifier = commonModifier;
        this.modifiersId = commonModifier.id;
        this.viewNumber = 0;
    }

    public ModifierListItem(
            final ModifierChoice commonModifier,
            final ModifierGroupDto itemModifierDto,
            boolean isPlural) {
        this.type = isPlural ? ModifiersAdapter.ItemType.ITEM_COMMON_MODIFIER_PLURAL : ModifiersAdapter.ItemType.ITEM_COMMON_MODIFIER;
        this.commonModifier = commonModifier;
        this.itemModifier = itemModifierDto;
        this.modifiersId = commonModifier.id;
        this.viewNumber = 0;
    }

    /**
     * Identity check for the list. It compares type, label, the wrapped objects, id and view
     * number, and it ignores the selection flag and the listeners, so a row whose selection
     * changed still counts as the same item.
     */
    public boolean isSameItem(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModifierListItem that = (ModifierListItem) o;

        if (type != that.type) return false;
        if (sectionLabel != null ? !sectionLabel.equals(that.sectionLabel) : that.sectionLabel != null)
            return false;
        if (relatedModifier != null ? !relatedModifier.equals(that.relatedModifier) : that.relatedModifier != null)
            return false;
        if (commonModifier != null ? !commonModifier.equals(that.commonModifier) : that.commonModifier != null)
            return false;
        if (orderItemModifier != null ? !orderItemModifier.equals(that.orderItemModifier) : that.orderItemModifier != null)
            return false;
        if (modifiersId != null ? !modifiersId.equals(that.modifiersId) : that.modifiersId != null)
            return false;
        return viewNumber != null ? viewNumber.equals(that.viewNumber) : that.viewNumber == null;

    }

    /**
     * Checks in this order: the related modifier's flag, then a common modifier quantity above
     * zero, then the group's flag, then the local flag. For example, a common modifier with
     * quantity 2 reads as selected.
     */
    public boolean isItemSelected() {
        if (relatedModifier != null) {
            return relatedModifier.selected;
        } else {
            if (commonModifier != null) {
                return commonModifier.quantity > 0;

            } else {
                if (itemModifier != null) {
                    return itemModifier.selected;
                } else {
                    return isSelected;
                }
            }
        }
    }

    public void clearQuantityListener() {
        quantityChangedListener = null;
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * Writes to the same backing object that isItemSelected reads. For a related modifier the
     * listener fires before the DTO changes. Selecting keeps a non-zero quantity or sets it to 1,
     * and deselecting sets it to 0.
     */
    public void setSelected(boolean selected) {
        if (relatedModifier != null) {
            if (listener != null) {
                listener.call(selected);
            }
            relatedModifier.selected = selected;
            if (selected) {
                //Set default quantity to 1
                relatedModifier.quantity =
                        relatedModifier.quantity != 0 ? relatedModifier.quantity : 1;
            } else {
                //remove quantity
                relatedModifier.quantity = 0;
            }
        } else {
            // A common modifier stores selection only as quantity and does not call the listener.
            // Selecting again keeps 3 at 3 and turns 0 into 1.
            if (commonModifier != null) {
                if (selected) {
                    commonModifier.quantity =
                            commonModifier.quantity != 0 ? commonModifier.quantity : 1;
                } else {
                    commonModifier.quantity = 0;
                }
            } else {
                // When no modifier is wrapped, the listener fires first and then the local flag is
                // stored.
                if (listener != null) {
                    listener.call(selected);
                }
                isSelected = selected;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModifierListItem that = (ModifierListItem) o;

        if (isSelected != that.isSelected) return false;
        if (type != that.type) return false;
        if (sectionLabel != null ? !sectionLabel.equals(that.sectionLabel) : that.sectionLabel != null)
            return false;
        if (relatedModifier != null ? !relatedModifier.equals(that.relatedModifier) : that.relatedModifier != null)
            return false;
        if (commonModifier != null ? !commonModifier.equals(that.commonModifier) : that.commonModifier != null)
            return false;
        if (orderItemModifier != null ? !orderItemModifier.equals(that.orderItemModifier) : that.orderItemModifier != null)
            return false;
        if (modifiersId != null ? !modifiersId.equals(that.modifiersId) : that.modifiersId != null)
            return false;
        if (viewNumber != null ? !viewNumber.equals(that.viewNumber) : that.viewNumber != null)
            return false;
        if (listener != null ? !listener.equals(that.listener) : that.listener != null)
            return false;
        return quantityChangedListener != null ? quantityChangedListener.equals(that.quantityChangedListener) : that.quantityChangedListener == null;

    }

    /**
     * Pushes the current quantity of the related modifier at once. Both the listener and
     * relatedModifier must be non-null, or this throws NullPointerException.
     */
    public void setQuantityChangedListener(Action1<Integer> quantityChangedListener) {
        this.quantityChangedListener = quantityChangedListener;
        quantityChangedListener.call(relatedModifier.quantity);
    }

    /**
     * Calls the new listener straight away with the current selection so the bound view starts in
     * sync. A null listener throws.
     */
    public void setListener(final Action1<Boolean> listener) {
        this.listener = listener;
        listener.call(isItemSelected());
    }

    /**
     * Acts only on related modifier rows. It notifies the quantity listener with the new number,
     * then stores that number as the modifier's quantity; the row's own viewNumber field is not
     * changed.
     */
    public void setViewNumber(Integer viewNumber) {
        if (this.relatedModifier != null) {
            if (quantityChangedListener != null) {
                this.quantityChangedListener.call(viewNumber);
            }
            this.relatedModifier.quantity = viewNumber;
        }
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (relatedModifier != null ? relatedModifier.hashCode() : 0);
        result = 31 * result + (commonModifier != null ? commonModifier.hashCode() : 0);
        result = 31 * result + (orderItemModifier != null ? orderItemModifier.hashCode() : 0);
        result = 31 * result + (sectionLabel != null ? sectionLabel.hashCode() : 0);
        result = 31 * result + (modifiersId != null ? modifiersId.hashCode() : 0);
        result = 31 * result + (viewNumber != null ? viewNumber.hashCode() : 0);
        result = 31 * result + (isSelected ? 1 : 0);
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        result = 31 * result + (quantityChangedListener != null ? quantityChangedListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ModifierListItem{" +
                "type=" + type +
                ", relatedModifier=" + relatedModifier +
                ", commonModifier=" + commonModifier +
                ", orderItemModifier=" + orderItemModifier +
                ", sectionLabel='" + sectionLabel + '\'' +
                ", modifiersId='" + modifiersId + '\'' +
                ", viewNumber=" + viewNumber +
                ", isSelected=" + isSelected +
                ", listener=" + listener +
                ", quantityChangedListener=" + quantityChangedListener +
                '}';
    }
}
