/*
 * Builds the paged news list and bundles it into one PagedResource for the screen. Its states and
 * its refresh and retry actions all go through the factory's current NewsDataSource, so they stay
 * tied to the source that is loading now.
 */
package app.customer.android.core.news.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.mirotra.customer.core.news.network.detail.NewsItem;

import app.client.shared.core.data.api.ApiProvider;
import app.mobile.customer.core.base.paging.BaseDataSource;
import app.mobile.customer.core.base.viewmodel.BaseViewModel;
import app.mobile.customer.core.common.resource.PagedResource;
import d.e.a.a.news.datasource.NewsDataSource;

/**
 * The news list (global/GetNewsList). NewsDataSource reports its first load through its network
 * state, so the screen follows {@link #networkState} and the list footer {@link #initialState}.
 */
public class NewsListViewModel extends BaseViewModel<NewsItem> {

    private static final String TAG = "NewsListViewModel";
    /**
     * Each load asks for 20 items; with placeholders off, the list holds only rows already loaded.
     */
    private static final int PAGE_SIZE = 20;

    public NewsListViewModel(@NonNull Application application, SavedStateHandle handle) {
        super(application, handle);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected LiveData<PagedResource<NewsItem>> createPagedResource() {
        NewsDataSource.NewsDataSourceFactory factory = new NewsDataSource.NewsDataSourceFactory(ApiProvider.getNewsApi());
        LiveData<PagedList<NewsItem>> pagedList = new LivePagedListBuilder<>(factory, new PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setEnablePlaceholders(false)
                .build())
                .build();
        // The two states use switchMap over the factory's source LiveData, so after an
        // invalidation they follow the new source instead of the old one.
        return new MutableLiveData<>(new PagedResource<>(
                pagedList,
                Transformations.switchMap(factory.getSourceLiveData(), BaseDataSource::getNetworkState),
                Transformations.switchMap(factory.getSourceLiveData(), BaseDataSource::getInitialState),
                () -> {
                    // Invalidating makes the LivePagedListBuilder get a fresh source from the
                    // factory and reload from the first page; before any source exists this does
                    // nothing.
                    NewsDataSource source = factory.getSourceLiveData().getValue();
                    if (source != null) source.invalidate();
                },
                () -> {
                    // Retry goes to the current source only, so a failed load of an invalidated
                    // source is not retried.
                    NewsDataSource source = factory.getSourceLiveData().getValue();
                    if (source != null) source.retry();
                }));
    }
}
