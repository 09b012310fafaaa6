package app.mobile.customer.core.promo.source;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.ApiCall;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.common.network.LoadState;
import com.mirotra.customer.core.promo.network.PromoApi;
import com.mirotra.customer.core.promo.network.models.PromoFilterRequest;
import com.mirotra.customer.core.promo.network.models.PromoWithTenant;
import com.mirotra.customer.core.promo.network.paging.PromoPageResponse;

import java.util.ArrayList;
import java.util.List;

import app.mobile.customer.core.base.paging.BaseDataSource;
import app.store.filter.StoreFilter;

/**
 * Pages the promos that match a filter (Promo/GetFiltered). The first page also asks for the
 * total count.
 */
public class FilteredPromoDataSource extends BaseDataSource<PromoWithTenant> {

    /** Makes a source per list (re)load over the same API and filter. */
    public static class Factory extends BaseLoaderFactory<FilteredPromoDataSource, PromoWithTenant> {

        private final PromoApi api;
        private final StoreFilter filter;

        public Factory(PromoApi api, StoreFilter filter) {
            this.api = api;
            this.filter = filter;
        }

        @NonNull
        @Override
        public DataSource<Integer, PromoWithTenant> create() {
            FilteredPromoDataSource source = new FilteredPromoDataSource(api, filter);
            sourceLiveData.postValue(source);
            return source;
        }
    }

    private final PromoApi api;
    private final StoreFilter filter;

    public FilteredPromoDataSource(PromoApi api, StoreFilter filter) {
        this.api = api;
        this.filter = filter;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<PromoWithTenant> callback) {
        initialState.postValue(LoadState.LOADING);
        int skip = params.requestedStartPosition;
        load(skip, params.requestedLoadSize, true, response -> {
            retryAction = null;
            List<PromoWithTenant> items = itemsOf(response);
            if (response.data != null && response.data.count != null) {
                callback.onResult(items, skip, Math.max(response.data.count, skip + items.size()));
            } else {
                callback.onResult(items, skip);
            }
            initialState.postValue(LoadState.LOADED);
        }, error -> {
            retryAction = () -> loadInitial(params, callback);
            initialState.postValue(LoadState.error(ErrorMessages.getMessage(error, Application.getInstance())));
        });
    }

    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<PromoWithTenant> callback) {
        afterState.postValue(LoadState.LOADING);
        load(params.startPosition, params.loadSize, false, response -> {
            retryAction = null;
            callback.onResult(itemsOf(response));
            afterState.postValue(LoadState.LOADED);
        }, error -> {
            retryAction = () -> loadRange(params, callback);
            afterState.postValue(LoadState.error(ErrorMessages.getMessage(error, Application.getInstance())));
        });
    }

    private void load(int skip, int take, boolean count, ApiCall.ResponseCallback<PromoPageResponse> onSuccess,
                      ApiCall.ErrorCallback onError) {
        ApiCall.enqueue(api.getFilteredPromos(new PromoFilterRequest(filter, skip, take, count), Auth.getTicket()),
                onSuccess, onError);
    }

    private static List<PromoWithTenant> itemsOf(PromoPageResponse response) {
        return response.data != null && response.data.results != null ? response.data.results : new ArrayList<>();
    }
}
