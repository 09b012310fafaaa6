/*
 * Loads store lists, single stores, promos and reviews from the store network service. Single
 * stores are kept in a map keyed by id and reused while they are younger than
 * AppConstants.fifteenMinutesMillis. A fetch caches its result on success, and it clears the whole
 * map when the server reports that the store was not found. List and review calls always go to the
 * network.
 */
package app.store.repository;

import android.text.TextUtils;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.errors.ErrorCode;
import com.mirotra.customer.core.main.errors.StoreNotFoundException;
import com.mirotra.customer.core.promo.network.models.Coupon;
import com.mirotra.customer.core.store.network.dto.Store;
import com.mirotra.customer.core.store.network.response.ReviewsResponse;

import app.common.constants.AppConstants;
import app.store.model.CachedStore;
import app.store.filter.StoreFilter;

import rx.Observable;
import rx.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreRepository {
  /**
   * Each entry holds a store and the time it was cached. clearCache replaces the whole map.
   */
  private Map<String, CachedStore> storeCache;

  public StoreRepository() {
    storeCache = new HashMap<>();
  }

  private Store getCachedStore(final String storeId) {
    final CachedStore cachedStore = storeCache.get(storeId);
    if (cachedStore != null) {
      // Expired entries stay in the map but are ignored; the next successful fetch overwrites
      // them.
      long elapsedTime = System.currentTimeMillis() - cachedStore.cachedAt;
      if (elapsedTime < AppConstants.fifteenMinutesMillis) {
        return cachedStore.store;
      }
    }
    return null;
  }

  private void cacheStore(final Store store) {
    storeCache.put(store.id, new CachedStore(store));
  }

  /**
   * Only a STORE_NOT_FOUND error clears the cache; any other error leaves it as it was.
   */
  private void handleStoreError(Throwable throwable) {
    if (throwable instanceof PosErrorContainer
        && ((PosErrorContainer) throwable).hasError(ErrorCode.STORE_NOT_FOUND)) {
      clearCache();
    }
  }

  public void clearCache() {
    storeCache = new HashMap<>();
  }

  public Observable<List<Store>> loadStores(
      final StoreFilter filter, final int offset, final int limit) {
    // limit(1) makes the stream complete after it emits the first list of stores.
    return Application.getAppComponent()
        .serviceStoreNetwork()
        .getStores(filter, offset, limit)
        .map(storesDto -> storesDto.data.stores)
        .limit(1);
  }

  public Observable<List<Store>> searchStores(
      final StoreFilter filter, final int offset, final int limit, final String query) {
    return Application.getAppComponent()
        .serviceStoreNetwork()
        .searchStores(filter, offset, limit, query)
        .map(storesDto -> storesDto.data.stores)
        .limit(1);
  }

  public Single<Store> getStore(final String storeId) {
    return loadStore(storeId, false);
  }

  /**
   * @param forceFetch - if true skips the cached store and fetches it from network
   */
  public Single<Store> loadStore(final String storeId, boolean forceFetch) {
    // An empty id fails at once with StoreNotFoundException, without touching the cache or the
    // network.
    if (TextUtils.isEmpty(storeId)) {
      return Single.error(new StoreNotFoundException());
    }

    if (!forceFetch) {
      final Store cachedStore = getCachedStore(storeId);

      if (cachedStore != null) {
        return Single.just(cachedStore);
      }
    }

    // The store is cached only after mapping succeeds. On a not-found error the cache is cleared
    // before the error reaches the subscriber.
    return Application.getAppComponent()
        .serviceStoreNetwork()
        .getStore(storeId)
        .map(storeDto -> storeDto.data)
        .doOnSuccess(storeObject -> cacheStore(storeObject))
        .doOnError(throwable -> handleStoreError(throwable));
  }

  /**
   * Promos come from the store details, so they reuse the cached store when it is still within the
   * window.
   */
  public Single<List<Coupon>> getPromos(String storeId) {
    return getStore(storeId).map(store -> store.promos);
  }

  /**
   * Reviews are fetched on every call and are not cached.
   */
  public Single<ReviewsResponse.Page> getReviews(
      final String storeId, final int offset, final int limit) {
    return Application.getAppComponent()
        .serviceStoreNetwork()
        .getStoreSummary(storeId, offset, limit)
        .map(summaryDto -> summaryDto.data);
  }
}
