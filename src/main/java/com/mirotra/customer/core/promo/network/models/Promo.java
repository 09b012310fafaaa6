/*
 * Gson model of a full promotion: its award, eligibility lists for stores, menu items and free
 * items, and set requirements. getFreeItems and getSetItems merge the category and item lists into
 * one list, giving null when both are empty. updateSetProgress fills the three fields that have no
 * SerializedName from the set items, and isSetSatisfied reads two of them. The update therefore
 * has to run before the check for the totals to count.
 */
package com.mirotra.customer.core.promo.network.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.models.OpeningHours;

import app.base.network.models.PromoEntry;
import app.base.network.models.PromoItem;
import app.base.network.models.PromoMenuItem;
import app.base.network.models.PromoSetItems;

import promo.award.AwardType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Promo extends PromoWithTenant {

    @SerializedName("awardType")
    public AwardType awardType;

    @SerializedName("awardValue")
    public BigDecimal awardValue;

    @SerializedName("receiptTermTotalCost")
    public BigDecimal receiptTermTotalCost;

    @SerializedName("timePeriods")
    public List<OpeningHours> timePeriods;

    @SerializedName("relevantStores")
    public List<PromoEntry> relevantStores;

    @SerializedName("relevantMenuCategories")
    public List<PromoMenuItem> relevantMenuCategories;

    @SerializedName("relevantMenuItems")
    public List<PromoMenuItem> relevantMenuItems;

    @SerializedName("relevantExcludedMenuItems")
    public List<PromoMenuItem> relevantExcludedMenuItems;

    @SerializedName("relevantFreeMenuCategories")
    public List<PromoItem> relevantFreeMenuCategories;

    @SerializedName("relevantFreeMenuItems")
    public List<PromoItem> relevantFreeMenuItems;

    @SerializedName("relevantSetCategories")
    public List<PromoItem> relevantSetCategories;

    @SerializedName("relevantSetItems")
    public List<PromoItem> relevantSetItems;

    @SerializedName("relevantSetItemsWithCommonQuantity")
    public PromoSetItems setItemsWithCommonQuantity;

    /**
     * Without SerializedName, Gson maps these by their field names; updateSetProgress overwrites
     * them from the set items.
     */
    public List<String> setItemsRemaining;
    public Integer requiredQuantity;
    public Integer achievedQuantity;

    public List<PromoItem> getFreeItems() {

        List<PromoItem> res = new ArrayList<>();

        if (relevantFreeMenuCategories != null)
            res.addAll(relevantFreeMenuCategories);

        if (relevantFreeMenuItems != null)
            res.addAll(relevantFreeMenuItems);

        // Categories come before items in the merged list; the result is null, not empty, when
        // neither list has entries.
        return res.size() > 0 ? res : null;
    }

    public List<PromoItem> getSetItems() {

        List<PromoItem> res = new ArrayList<>();

        if (relevantSetCategories != null)
            res.addAll(relevantSetCategories);

        if (relevantSetItems != null)
            res.addAll(relevantSetItems);

        return res.size() > 0 ? res : null;
    }

    public boolean isSetSatisfied() {

        // Satisfied when the summed achieved quantity reaches the required one, or else when the
        // common-quantity set reports itself satisfied. With required 3 and achieved 2, or with
        // both still null, the result depends only on setItemsWithCommonQuantity.
        if (requiredQuantity == null || achievedQuantity == null || achievedQuantity < requiredQuantity) {
            if (setItemsWithCommonQuantity == null || !setItemsWithCommonQuantity.isSatisfied()) {
                return false;
            }
        }

        return true;
    }

    // Sums required and achieved quantities of set items and lists the ones still missing
    public void updateSetProgress() {

        List<PromoItem> setItems = getSetItems();

        // With no set items, the old totals and remaining list are left as they were.
        if (setItems != null && !setItems.isEmpty()) {

            List<String> setItemsRemaining = new ArrayList<>();

            achievedQuantity = 0;
            requiredQuantity = 0;

            for (PromoItem setItem: setItems) {
                // Items with an empty name or no achieved count are skipped and add nothing to the
                // totals. A missing required count is taken as 1 and written back into the item.
                // For A (required null, achieved 0) and B (required 2, achieved 3), both totals
                // become 3 and only "A: 1" is listed, because B's surplus clamps to 0.
                if (!TextUtils.isEmpty(setItem.name) && setItem.achievedQuantity != null) {

                    if (setItem.requiredQuantity == null) {
                        setItem.requiredQuantity = 1;
                    }

                    requiredQuantity += setItem.requiredQuantity;
                    achievedQuantity += setItem.achievedQuantity;

                    int remainingItemQuantity =
                            setItem.achievedQuantity > setItem.requiredQuantity ?
                                    0 : setItem.requiredQuantity - setItem.achievedQuantity;

                    if (remainingItemQuantity > 0) {
                        // Locale.US keeps the count in ASCII digits whatever the device locale.
                        setItemsRemaining.add(String.format(Locale.US, "%s: %d", setItem.name, remainingItemQuantity));
                    }
                }
            }
            this.setItemsRemaining = setItemsRemaining.isEmpty() ? null : setItemsRemaining;
        }
    }
}
