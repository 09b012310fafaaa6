/*
 * Loads news for the paging library with one network request for the whole list and reports
 * progress through the initialState and afterState LiveData. loadInitial posts LOADING to
 * afterState and makes the request only when placeholders are disabled. loadRange posts LOADING to
 * initialState but passes true to fetchPage, which then only posts LOADED. A failure stores a
 * retryAction that reruns the same load, a success clears it, and the nested factory publishes
 * each new source.
 */
package d.e.a.a.news.datasource;

import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.ApiCall;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.common.network.LoadState;
import com.mirotra.customer.core.news.network.NewsApi;
import com.mirotra.customer.core.news.network.detail.NewsItem;
import com.mirotra.customer.core.news.network.list.NewsListResponse;

import app.mobile.customer.core.base.paging.BaseDataSource;
import app.network.DeviceMode;

import java.util.ArrayList;
import java.util.List;

public class NewsDataSource extends BaseDataSource<NewsItem> {

    private final NewsApi api;

    public NewsDataSource(NewsApi api) {
        this.api = api;
    }

    @Override
    public void loadRange(PositionalDataSource.LoadRangeParams params, PositionalDataSource.LoadRangeCallback<NewsItem> callback) {
        initialState.postValue(LoadState.LOADING);

        fetchPage(true,
                (NewsListResponse response) -> onLoadInitialSuccess(callback, response),
                (Throwable throwable) -> onLoadInitialError(params, callback, throwable));
    }

    @Override
    public void loadInitial(PositionalDataSource.LoadInitialParams params, final PositionalDataSource.LoadInitialCallback<NewsItem> callback) {
        // The requested start position is captured and handed back as the position of the
        // delivered items.
        final int key = params.requestedStartPosition;

        afterState.postValue(LoadState.LOADING);

        fetchPage(params.placeholdersEnabled, response -> onLoadAfterSuccess(callback, key, response),
                throwable -> onLoadAfterError(params, callback, throwable));
    }

    private void fetchPage(
            boolean hasMore,
            ApiCall.ResponseCallback<NewsListResponse> success,
            ApiCall.ErrorCallback error) {
        // Only a false flag triggers a request; a true one sends nothing and marks initialState
        // LOADED, so neither callback runs.
        if (!hasMore) {
            String countryCode = DeviceMode.getCountryCode();
            // The country-filtered endpoint is used only when the tenant enables filtering and the
            // device reports a non-empty country code; otherwise the unfiltered list is requested.
            if (Application.getAppComponent().serviceTenantProvider().isCountryFilterEnabled() && !countryCode.equals("")) {
                ApiCall.enqueue(api.getNews(countryCode), success, error);
            } else {
                ApiCall.enqueue(api.getNews(), success, error);
            }
        } else {
            initialState.postValue(LoadState.LOADED);
        }
    }

    /* Data loading */

    private void onLoadAfterError(PositionalDataSource.LoadInitialParams params,
                                  PositionalDataSource.LoadInitialCallback<NewsItem> callback,
                                  Throwable throwable) {
        // Capturing params and callback lets a later retry rerun loadInitial exactly as before.
        retryAction = () -> retryLoadAfter(params, callback);

        String errorMessage = ErrorMessages.getMessage(throwable, Application.getInstance());
        LoadState loadState = LoadState.error(errorMessage);
        afterState.postValue(loadState);
    }

    private void onLoadAfterSuccess(PositionalDataSource.LoadInitialCallback<NewsItem> callback,
                                    int key,
                                    NewsListResponse response) {
        retryAction = null;
        // A null item list becomes an empty one, so the callback still receives a result.
        List<NewsItem> items = response.data.items != null ? response.data.items : new ArrayList<>();

        // For example, key 0 with 10 items and a count of 25 tells the paging list that 25 items
        // exist in total.
        if (response.data.count == null) {
            // With no count the two-argument call is made; otherwise the total is passed along.
            callback.onResult(items, key);
        } else {
            callback.onResult(items, key, response.data.count);
        }

        // The items reach the callback before LOADED is set.
        afterState.postValue(LoadState.LOADED);
    }

    private void retryLoadAfter(PositionalDataSource.LoadInitialParams params,
                                PositionalDataSource.LoadInitialCallback<NewsItem> callback) {
        loadInitial(params, callback);
    }

    private void onLoadInitialError(PositionalDataSource.LoadRangeParams params,
                                    PositionalDataSource.LoadRangeCallback<NewsItem> callback,
                                    Throwable throwable) {
        // The retry reruns loadRange with the same params and callback, and the error goes to
        // initialState rather than afterState.
        retryAction = () -> retryLoadInitial(params, callback);

        String errorMessage = ErrorMessages.getMessage(throwable, Application.getInstance());
        LoadState loadState = LoadState.error(errorMessage);
        initialState.postValue(loadState);
    }

    private void onLoadInitialSuccess(PositionalDataSource.LoadRangeCallback<NewsItem> callback,
                                      NewsListResponse response) {
        retryAction = null;
        List<NewsItem> items = response.data.items != null ? response.data.items : new ArrayList<>();
        // The range callback takes the items alone, with no position or total.
        callback.onResult(items);

        initialState.postValue(LoadState.LOADED);
    }

    private void retryLoadInitial(PositionalDataSource.LoadRangeParams params, PositionalDataSource.LoadRangeCallback<NewsItem> callback) {
        loadRange(params, callback);
    }

    /**
     * Each create builds a new source for the same api. postValue publishes it to sourceLiveData
     * asynchronously, so that LiveData may briefly still hold the previous source after the new
     * one has been returned to the paging library.
     */
    public static class NewsDataSourceFactory extends BaseLoaderFactory<NewsDataSource, NewsItem> {

        private final NewsApi api;

        public NewsDataSourceFactory(NewsApi api) {
            this.api = api;
        }

        @Override
        public DataSource<Integer, NewsItem> create() {
            NewsDataSource source = new NewsDataSource(api);
            this.sourceLiveData.postValue(source);
            return source;
        }
    }
}
