/*
 * Builds the paged data behind the home screen: a LivePagedListBuilder over a loader factory, with
 * pages of 10 items and no placeholders. Network and initial load states follow whichever loader
 * the factory currently holds. Refresh invalidates that loader, which makes the factory build a
 * new one that starts from the first page, and retry asks the current loader to retry its failed
 * load. Both actions do nothing before any loader exists.
 */
package app.homescreen.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.SavedStateHandle;

import com.mirotra.customer.core.common.network.LoadState;
import com.mirotra.customer.core.homescreen.network.HomeScreenApi;
import com.mirotra.customer.core.homescreen.network.models.HomeScreenItem;

import app.mobile.customer.core.common.resource.PagedResource;
import app.client.shared.core.data.api.ApiProvider;
import app.homescreen.loader.HomeScreenLoader;
import app.mobile.customer.core.base.paging.BaseDataSource;
import app.mobile.customer.core.base.viewmodel.BaseViewModel;

public class HomeScreenListViewModel extends BaseViewModel<HomeScreenItem> {

    private static final String TAG = "HomeScreenListViewModel";
    /**
     * Page size used for every page request.
     */
    private static final int PAGE_SIZE = 10;

    public HomeScreenListViewModel(Application application, SavedStateHandle handle) {
        super(application, handle);
    }

    @Override
    protected LiveData<PagedResource<HomeScreenItem>> createPagedResource() {
        MutableLiveData<PagedResource<HomeScreenItem>> res = new MutableLiveData<>();
        // postValue sets the value later on the main thread, so observers see no resource until
        // that runs.
        res.postValue(createPager(ApiProvider.getHomeScreenApi(), PAGE_SIZE));
        return res;
    }

    private PagedResource<HomeScreenItem> createPager(HomeScreenApi api, int pageSize) {
        //create loaderFactory
        HomeScreenLoader.HomeScreenLoaderFactory loaderFactory = new HomeScreenLoader.HomeScreenLoaderFactory(api);
        androidx.paging.PagedList.Config config = new androidx.paging.PagedList.Config.Builder()
                .setPageSize(pageSize)
                .setEnablePlaceholders(false)
                .build();
        LiveData<androidx.paging.PagedList<HomeScreenItem>> pagedData = new androidx.paging.LivePagedListBuilder<>(loaderFactory, config).build();
        // switchMap moves to each new loader created after an invalidation, so state observers
        // keep following the live source instead of a dead one.
        LiveData<LoadState> loadState = Transformations.switchMap(loaderFactory.getSourceLiveData(), BaseDataSource::getNetworkState);
        LiveData<LoadState> initialState = Transformations.switchMap(loaderFactory.getSourceLiveData(), BaseDataSource::getInitialState);
        return new PagedResource<>(pagedData, loadState, initialState, () -> {
            {
                // No loader exists until the paged list has started loading, so refresh is a no-op
                // in that case.
                HomeScreenLoader loader = loaderFactory.getSourceLiveData().getValue();
                if (loader != null) {
                    loader.invalidate();
                }
            }
        },
                () -> {
                    {
                        HomeScreenLoader loader = loaderFactory.getSourceLiveData().getValue();
                        // Same null guard as refresh; retry affects only the current loader's last
                        // failed load.
                        if (loader != null) {
                            loader.retry();
                        }
                    }
                });
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
