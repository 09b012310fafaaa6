/*
 * Keeps the store list filter and the promo filter in an in-memory cache. The cache is seeded with
 * a SavedFilter and a PromoFilter, which are later read under the keys store_filter and
 * promo_filter. Each mutator reads the store filter, adds a condition, sort or selector, and puts
 * it back; saveLocation updates both filters in the same way. loadFilter emits the current store
 * filter once per subscription and then completes.
 */
package app.store.repository;

import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.store.network.model.Filter;
import com.mirotra.customer.core.store.network.model.SortFilter;

import app.common.cache.Cache;
import app.common.cache.MemoryCache;
import app.store.filter.FilterField;
import app.store.filter.SavedFilter;
import app.store.filter.StoreFilter;

import rx.Observable;
import rx.Subscriber;

import promo.filter.PromoFilter;

import java.util.List;

public class StoreFilterRepository {
  private Cache<String, StoreFilter> filterCache;

  public StoreFilterRepository() {
    this.filterCache = new MemoryCache();
    this.filterCache.putDefault(new SavedFilter());
    this.filterCache.putDefault(new PromoFilter());
  }

  private void emitFilters(final Subscriber subscriber) {
    subscriber.onNext(filterCache.get("store_filter"));
    subscriber.onCompleted();
  }

  /**
   * ids are matched with WHERE_IN against the store id field, and the condition is added to the
   * existing store filter.
   */
  public void filterStoresByIds(final String storeIds, final List<String> ids) {
    final StoreFilter savedFilter = filterCache.get("store_filter");
    // ids are the values matched with WHERE_IN. storeIds goes in as the last Filter argument.
    final Filter idsFilter = new Filter(ids, FilterField.STORE_ID.selectorValue, Filter.FilterOperator.WHERE_IN, Filter.FilterLogic.AND, storeIds);
    savedFilter.addFilter(idsFilter);
    filterCache.put(savedFilter);
  }

  public void saveLocation(final CustomerAddress location) {
    StoreFilter savedFilter = filterCache.get("store_filter");
    savedFilter.setLocation(location);
    // A location adds a distance sort. A null location is still stored on the filter but adds no
    // sort.
    if (location != null) {
      SortFilter sortFilter = new SortFilter(FilterField.DISTANCE.selectorValue, false);
      savedFilter.addSort(sortFilter);
    }
    filterCache.put(savedFilter);
    //Also apply filter with location for promo filter
    StoreFilter promoFilter = filterCache.get("promo_filter");
    promoFilter.setLocation(location);
    if (location != null) {
      SortFilter sortFilter = new SortFilter(FilterField.DISTANCE.selectorValue, false);
      promoFilter.addSort(sortFilter);
    }
    filterCache.put(promoFilter);
  }

  public void saveQuery(final String searchText) {
    final StoreFilter filter = filterCache.get("store_filter");

    // Matches stores whose name contains the search text, combined with the other conditions by
    // AND.
    final Filter filter2 =
        new Filter(
            searchText, FilterField.NAME.selectorValue, Filter.FilterOperator.CONTAINS, Filter.FilterLogic.AND);

    filter.addFilter(filter2);

    filterCache.put(filter);
  }

  public StoreFilter getPromoFilter() {
    return filterCache.get("promo_filter");
  }

  public Observable<StoreFilter> loadFilter() {
    // The cache is read when each subscriber arrives, so a subscriber sees the filter as it is at
    // subscription time, not as it was when loadFilter was called.
    return Observable.create(subscriber -> emitFilters(subscriber));
  }

  public void filterFavoriteStores() {
    StoreFilter filter = filterCache.get("store_filter");
    // Changes the cached object in place without a put, unlike the other mutators.
    filter.setSelector(FilterField.FAVORITE.selectorValue);
  }

  /**
   * Stores the given filter under the cache key it resolves to.
   */
  public void saveFilter(final StoreFilter filter) {
    filterCache.put(filter);
  }
}
