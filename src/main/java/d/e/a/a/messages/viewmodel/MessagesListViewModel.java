/*
 * Builds the paged message list and its load states for the messages screen. createPager feeds a
 * data-source factory into a LivePagedListBuilder that loads pages of ten without placeholders. It
 * then follows the factory's current source to expose that source's first-load and per-page
 * states. Refresh and retry act on whichever source the factory produced last, and the list, both
 * states and both actions are bundled into one PagedResource.
 */
package d.e.a.a.messages.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.mirotra.customer.core.common.network.LoadState;
import com.mirotra.customer.core.messages.network.MessagesApi;
import com.mirotra.customer.core.messages.network.model.Message;

import app.mobile.customer.core.base.paging.BaseDataSource;
import app.mobile.customer.core.base.viewmodel.BaseViewModel;
import app.mobile.customer.core.common.resource.PagedResource;
import app.client.shared.core.data.api.ApiProvider;
import app.messages.data.MessagesDataSource;

public class MessagesListViewModel extends BaseViewModel<Message> {

    private static final String TAG = "MessagesListViewModel";
    /**
     * Number of items per page, passed to the paging config.
     */
    private static final int PAGE_SIZE = 10;

    public MessagesListViewModel(
            Application application,
            SavedStateHandle handle) {
        super(application, handle);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected LiveData<PagedResource<Message>> createPagedResource() {
        MutableLiveData<PagedResource<Message>> dataLiveData = new MutableLiveData<>();
        PagedResource<Message> messagesPager = createPager(ApiProvider.getMessagesApi(), PAGE_SIZE);
        // postValue delivers the resource on the main thread later, so the returned LiveData has
        // no value until that runs.
        dataLiveData.postValue(messagesPager);
        return dataLiveData;
    }

    private PagedResource<Message> createPager(MessagesApi api, int pageSize) {
        MessagesDataSource.MessagesDataSourceFactory dataSourceLoaderFactory = new MessagesDataSource.MessagesDataSourceFactory(api);
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(pageSize)
                .setEnablePlaceholders(false)
                .build();

        LivePagedListBuilder<Integer, Message> pagedListBuilder =
                new LivePagedListBuilder<>(dataSourceLoaderFactory, config);

        LiveData<PagedList<Message>> pagedList = pagedListBuilder.build();

        // switchMap re-subscribes whenever the factory publishes a new source, so these states
        // belong to the current source rather than to one discarded by invalidation.
        LiveData<LoadState> initialState = Transformations.switchMap(dataSourceLoaderFactory.getSourceLiveData(),
                BaseDataSource::getInitialState);

        LiveData<LoadState> afterState = Transformations.switchMap(dataSourceLoaderFactory.getSourceLiveData(),
                BaseDataSource::getNetworkState);

        // Invalidating the current source makes the paged list ask the factory for a fresh one,
        // which is how a full refresh happens; the null check covers the time before the factory
        // has created any source.
        Runnable invalidate = () -> {
            MessagesDataSource source = dataSourceLoaderFactory.getSourceLiveData().getValue();
            if (source != null) {
                source.invalidate();
            }
        };

        // Passes retry on to the current source and does nothing if no source exists yet.
        Runnable tryAgain = () -> {
            MessagesDataSource source = dataSourceLoaderFactory.getSourceLiveData().getValue();
            if (source != null) {
                source.retry();
            }
        };

        // Argument order is paged list, per-page state, first-load state, then the refresh and
        // retry actions.
        return new PagedResource<>(pagedList, afterState, initialState, invalidate, tryAgain);
    }
}
