/*
 * Store filter kept under its own key, with a badge count that folds award-type entries together.
 */
package promo.filter;

import app.store.filter.StoreFilter;

public class PromoFilter extends StoreFilter {
    public PromoFilter() {
        super(PromoFilter.FILTER_KEY);
    }

    public final static String FILTER_KEY = "promo_filter";

    // all selected award types count as a single filter
    @Override
    public int getCount() {
        int allFilterCount = filters.size();
        int awardCount = getFilters(PromoSelector.AWARD_TYPE.selectorValue).size();

        if (awardCount > 1){
            // Example: five filters, three of them award types, gives 5 - (3 - 1) = 3.
            allFilterCount -= awardCount - 1;
        }
        return allFilterCount;
    }
}
