/*
 * Enumerates promo award kinds, tying each to the string Gson reads and writes in JSON, the value
 * used in store filters, and two string resource ids for the name and the template text.
 */
package promo.award;

import com.google.gson.annotations.SerializedName;
import com.yumasoft.ypos.aist.customer.R;

public enum AwardType {
    @SerializedName("1")
    PRICE_REDUCTION("1", R.string.award_price_discount, R.string.award_price_discount_templ),
    @SerializedName("2")
    PERCENT_REDUCTION("2", R.string.award_price_discount, R.string.award_price_discount_templ),
    @SerializedName("3")
    SPECIFIER_PRICE("3", R.string.award_specifier_price, R.string.award_specifier_price),
    @SerializedName("4")
    POINTS("4", R.string.award_points, R.string.award_points),
    @SerializedName("5")
    FREE_ITEMS("5", R.string.award_free_items, R.string.award_free_items_templ),
    @SerializedName("6")
    FREE_ITEMS_TO_CHOOSE("6", R.string.award_free_items, R.string.award_free_items_templ);

    public final String filterValue;
    public final int nameRes;
    public final int templateRes;

    AwardType(String filterValue, int nameRes, int templateRes) {
        this.filterValue = filterValue;
        this.nameRes = nameRes;
        this.templateRes = templateRes;
    }
}
