package app.store.repository;

import android.text.TextUtils;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.errors.ErrorCode;
import com.mirotra.customer.core.main.errors.StoreNotFoundException;
import com.mirotra.customer.core.promo.network.models.Coupon;
import com.mirotra.customer.core.store.network.dto.Store;
import com.mirotra.customer.core.store.network.dto.Store2;
import com.mirotra.customer.core.store.network.response.StoreSummaryResponse;

import app.common.constants.AppConstants;
import app.store.model.CachedStore;
import app.store.model.StoreFilter;

import rx.Observable;
import rx.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps fetched stores in memory, keyed by id. An entry older than
 * AppConstants.fifteenMinutesMillis is ignored but stays in the map until it is replaced or the
 * cache is cleared.
 */
public class StoreRepository {
  private Map<String, CachedStore> storeCache;

  public StoreRepository() {
    storeCache = new HashMap<>();
  }

  private Store getCachedStore(final String storeId) {
    final CachedStore cachedStore = storeCache.get(storeId);
    if (cachedStore != null) {
      long elapsedTime = System.currentTimeMillis() - cachedStore.cachedAt;
      // Age is measured on the device clock from the moment the store was cached.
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
   * A STORE_NOT_FOUND error drops every cached store, not just the one requested. Other errors
   * leave the cache unchanged.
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

  public Observable<List<Store2>> loadStores(
      final StoreFilter filter, final int offset, final int limit) {
    return Application.getAppComponent()
        .getStoreApi()
        .getStores(filter, offset, limit)
        .map(storesDto -> storesDto.payload.stores)
        .limit(1);
  }

  public Observable<List<Store2>> searchStores(
      final StoreFilter filter, final int offset, final int limit, final String query) {
    return Application.getAppComponent()
        .getStoreApi()
        .searchStores(filter, offset, limit, query)
        .map(storesDto -> storesDto.payload.stores)
        .limit(1);
  }

  public Single<Store> getStore(final String storeId) {
    return fetchStore(storeId, false);
  }

  /**
   * @param forceFetch - if true skips the cached store and fetches it from network
   */
  public Single<Store> fetchStore(final String storeId, boolean forceFetch) {
    // An empty id fails at once with StoreNotFoundException and makes no request.
    if (TextUtils.isEmpty(storeId)) {
      return Single.error(new StoreNotFoundException());
    }

    if (!forceFetch) {
      final Store cachedStore = getCachedStore(storeId);

      if (cachedStore != null) {
        return Single.just(cachedStore);
      }
    }

    // Only stores fetched here are cached and error-checked. A cache hit above returns before this
    // chain.
    return Application.getAppComponent()
        .getStoreApi()
        .getStore(storeId)
        .map(storeDto -> storeDto.payload)
        .doOnSuccess(storeObject -> cacheStore(storeObject))
        .doOnError(throwable -> handleStoreError(throwable));
  }

  /**
   * Returns the store's coupons. It goes through getStore, so it uses the fifteen-minute cache.
   */
  public Single<List<Coupon>> getStoreZones(String storeId) {
    return getStore(storeId).map(store -> store.coupons);
  }

  /**
   * Summaries are not cached: every call goes to the network.
   */
  public Single<StoreSummaryResponse.Payload> getStoreSummary(
      final String storeId, final int offset, final int limit) {
    return Application.getAppComponent()
        .getStoreApi()
        .getStoreSummary(storeId, offset, limit)
        .map(summaryDto -> summaryDto.payload);
  }
}
