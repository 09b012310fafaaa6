package d.e.a.a.messages.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.b0;
import androidx.lifecycle.h0;
import androidx.lifecycle.w;

import c.u.e_2;
import c.u.g_2;

import com.mirotra.customer.core.common.network.LoadState;
import com.mirotra.customer.core.messages.network.MessagesApi;
import com.mirotra.customer.core.messages.network.model.Message;

import app.base.datasource.BaseDataSource;
import app.base.viewmodel.BaseViewModel;
import app.common.paging.PagedResource;
import app.common.util.DimensionUtils;
import app.messages.data.MessagesDataSource;

public class MessagesListViewModel extends BaseViewModel<Message> {

    private static final String TAG = "MessagesListViewModel";
    /**
     * Used only as the pageSize handed to the paging config in createPager.
     */
    private static final int PAGE_SIZE = 10;

    public MessagesListViewModel(
            Application application,
            b0 handle) {
        super(application, handle);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected LiveData<PagedResource<Message>> createLiveData() {
        w<PagedResource<Message>> dataLiveData = new w<>();
        // The pager is built once per call and set as the holder's only value.
        PagedResource<Message> messagesPager = createPager(DimensionUtils.getMessagesApi(), PAGE_SIZE);
        dataLiveData.l(messagesPager);
        return dataLiveData;
    }

    private PagedResource<Message> createPager(MessagesApi api, int pageSize) {
        MessagesDataSource.MessagesDataSourceFactory dataSourceLoaderFactory = new MessagesDataSource.MessagesDataSourceFactory(api);
        g_2.f_2 config = new g_2.f_2.a()
                .c(pageSize)
                .b(false)
                .a();

        e_2<Integer, Message> pagedListBuilder =
                new e_2<>(dataSourceLoaderFactory, config);

        LiveData<g_2<Message>> pagedList = pagedListBuilder.a();

        LiveData<LoadState> initialState = h0.c(dataSourceLoaderFactory.getSourceLiveData(),
                BaseDataSource::getInitialState);

        LiveData<LoadState> afterState = h0.c(dataSourceLoaderFactory.getSourceLiveData(),
                BaseDataSource::getAfterState);

        // Both runnables look up the factory's source when they run, not when they are built. They
        // act on whichever source it holds at that moment, and before any source exists they do
        // nothing.
        Runnable invalidate = () -> {
            MessagesDataSource source = dataSourceLoaderFactory.getSourceLiveData().e();
            if (source != null) {
                source.d();
            }
        };

        Runnable tryAgain = () -> {
            MessagesDataSource source = dataSourceLoaderFactory.getSourceLiveData().e();
            if (source != null) {
                source.retry();
            }
        };

        return new PagedResource<>(pagedList, initialState, afterState, invalidate, tryAgain);
    }
}
