package app.mobile.customer.core.common.resource;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.mirotra.customer.core.common.network.LoadState;

/**
 * A paged list with the state of its page loads and the actions that reload it.
 */
public class PagedResource<T> {

    public final LiveData<PagedList<T>> pagedList;
    /** State of the loads after the first page. */
    public final LiveData<LoadState> networkState;
    /** State of the first page load. */
    public final LiveData<LoadState> initialState;
    /** Drops the data and loads again from the start. */
    public final Runnable refresh;
    /** Repeats the load that failed last. */
    public final Runnable retry;

    public PagedResource(LiveData<PagedList<T>> pagedList,
                         LiveData<LoadState> networkState,
                         LiveData<LoadState> initialState,
                         Runnable refresh,
                         Runnable retry) {
        this.pagedList = pagedList;
        this.networkState = networkState;
        this.initialState = initialState;
        this.refresh = refresh;
        this.retry = retry;
    }
}
