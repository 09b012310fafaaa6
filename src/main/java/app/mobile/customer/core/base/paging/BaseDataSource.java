package app.mobile.customer.core.base.paging;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import com.mirotra.customer.core.common.network.LoadState;

/**
 * A positional data source that publishes the state of its first load and of the later loads,
 * and remembers the load that failed so that {@link #retry()} can repeat it.
 */
public abstract class BaseDataSource<T> extends PositionalDataSource<T> {

    /** State of the first page load. */
    protected final MutableLiveData<LoadState> initialState = new MutableLiveData<>();
    /** State of the loads after the first page. */
    protected final MutableLiveData<LoadState> afterState = new MutableLiveData<>();
    /** Repeats the last failed load; null when nothing failed. */
    protected Runnable retryAction;

    public LiveData<LoadState> getInitialState() {
        return initialState;
    }

    public LiveData<LoadState> getNetworkState() {
        return afterState;
    }

    /** Runs the last failed load again, once. */
    public void retry() {
        Runnable action = retryAction;
        retryAction = null;
        if (action != null) {
            action.run();
        }
    }

    /**
     * Makes the data sources of a paged list and publishes each new one through
     * {@link #getSourceLiveData()}, so that its states and retry can be followed.
     */
    public abstract static class BaseLoaderFactory<DS extends BaseDataSource<T>, T>
            extends DataSource.Factory<Integer, T> {

        protected final MutableLiveData<DS> sourceLiveData = new MutableLiveData<>();

        @NonNull
        public MutableLiveData<DS> getSourceLiveData() {
            return sourceLiveData;
        }
    }
}
