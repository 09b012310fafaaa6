package d.e.a.a.news.datasource;

import c.u.d_2;
import c.u.k;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.ApiCall;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.common.network.LoadState;
import com.mirotra.customer.core.news.network.NewsApi;
import com.mirotra.customer.core.news.network.model.NewsItem;
import com.mirotra.customer.core.news.network.response.NewsListResponse;

import app.base.datasource.BaseDataSource;
import app.network.DeviceMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Initial and later loads report their progress separately, through initialState and afterState.
 */
public class NewsDataSource extends BaseDataSource<NewsItem> {

    private final NewsApi api;

    public NewsDataSource(NewsApi api) {
        this.api = api;
    }

    @Override
    public void o(k.g_2 params, k.e_2<NewsItem> callback) {
        // Set before the request goes out, so observers see LOADING before any result or error.
        initialState.l(LoadState.LOADING);

        fetchPage(true,
                (NewsListResponse response) -> onLoadInitialSuccess(callback, response),
                (Throwable throwable) -> onLoadInitialError(params, callback, throwable));
    }

    @Override
    public void n(k.d_2 params, final k.b_2<NewsItem> callback) {
        final int key = params.a;

        afterState.l(LoadState.LOADING);

        fetchPage(params.d, response -> onLoadAfterSuccess(callback, key, response),
                throwable -> onLoadAfterError(params, callback, throwable));
    }

    private void fetchPage(
            boolean hasMore,
            ApiCall.ResponseCallback<NewsListResponse> success,
            ApiCall.ErrorCallback error) {
        if (!hasMore) {
            String countryCode = DeviceMode.getCountryCode();
            // The country filter applies only when the setting is on and the country code is
            // non-empty; otherwise all news is requested.
            if (Application.getAppComponent().getSettings().isCountryFilterEnabled() && !countryCode.equals("")) {
                ApiCall.enqueue(api.getNews(countryCode), success, error);
            } else {
                ApiCall.enqueue(api.getNews(), success, error);
            }
        } else {
            initialState.l(LoadState.SUCCESS);
        }
    }

    /* Data loading */

    private void onLoadAfterError(k.d_2 params,
                                  k.b_2<NewsItem> callback,
                                  Throwable throwable) {
        // Keeps the failed request's params and callback so that a retry repeats the same page
        // load.
        retryRunnable = () -> retryLoadAfter(params, callback);

        String errorMessage = ErrorMessages.fromThrowable(throwable, Application.getInstance()).getMessage();
        LoadState loadState = LoadState.error(errorMessage);
        afterState.l(loadState);
    }

    private void onLoadAfterSuccess(k.b_2<NewsItem> callback,
                                    int key,
                                    NewsListResponse response) {
        // Cleared so no retry stays pending after a successful load.
        retryRunnable = null;
        // A missing item list is passed on as an empty list, never as null.
        List<NewsItem> items = response.page.items != null ? response.page.items : new ArrayList<>();

        if (response.page.nextKey == null) {
            // With no nextKey the two-argument call is made; otherwise nextKey is passed along.
            callback.a(items, key);
        } else {
            callback.b(items, key, response.page.nextKey);
        }

        // The items reach the callback before SUCCESS is set.
        afterState.l(LoadState.SUCCESS);
    }

    private void retryLoadAfter(k.d_2 params,
                                k.b_2<NewsItem> callback) {
        n(params, callback);
    }

    private void onLoadInitialError(k.g_2 params,
                                    k.e_2<NewsItem> callback,
                                    Throwable throwable) {
        // Keeps the initial params and callback so that a retry repeats the initial load.
        retryRunnable = () -> retryLoadInitial(params, callback);

        String errorMessage = ErrorMessages.fromThrowable(throwable, Application.getInstance()).getMessage();
        LoadState loadState = LoadState.error(errorMessage);
        initialState.l(loadState);
    }

    private void onLoadInitialSuccess(k.e_2<NewsItem> callback,
                                      NewsListResponse response) {
        retryRunnable = null;
        List<NewsItem> items = response.page.items != null ? response.page.items : new ArrayList<>();
        callback.a(items);

        // Set only after the callback has received the items.
        initialState.l(LoadState.SUCCESS);
    }

    private void retryLoadInitial(k.g_2 params, k.e_2<NewsItem> callback) {
        o(params, callback);
    }

    public static class NewsDataSourceFactory extends BaseLoaderFactory<NewsDataSource, NewsItem> {

        private final NewsApi api;

        public NewsDataSourceFactory(NewsApi api) {
            this.api = api;
        }

        /**
         * Each call makes a new source and publishes it, replacing the one held before, so code
         * reading sourceLiveData always sees the newest source.
         */
        @Override
        public d_2<Integer, NewsItem> a() {
            NewsDataSource source = new NewsDataSource(api);
            this.sourceLiveData.l(source);
            return source;
        }
    }
}
