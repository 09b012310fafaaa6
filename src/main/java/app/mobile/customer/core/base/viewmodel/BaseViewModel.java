package app.mobile.customer.core.base.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.paging.PagedList;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.LoadState;

import app.mobile.customer.core.common.resource.PagedResource;

/**
 * Base of the app's view models. A paged screen returns its list from
 * {@link #createPagedResource()}, which runs in this constructor; the list and its load states
 * are then exposed as {@link #pagedList}, {@link #networkState} and {@link #initialState}.
 */
public abstract class BaseViewModel<T> extends AndroidViewModel {

    protected final SavedStateHandle savedStateHandle;

    private final LiveData<PagedResource<T>> resource;

    public final LiveData<PagedList<T>> pagedList;
    /** State of the loads after the first page. */
    public final LiveData<LoadState> networkState;
    /** State of the first page load. */
    public final LiveData<LoadState> initialState;

    public BaseViewModel(@NonNull android.app.Application application, SavedStateHandle savedStateHandle) {
        super(application);
        this.savedStateHandle = savedStateHandle;
        resource = createPagedResource();
        if (resource != null) {
            pagedList = Transformations.switchMap(resource, r -> r.pagedList);
            networkState = Transformations.switchMap(resource, r -> r.networkState);
            initialState = Transformations.switchMap(resource, r -> r.initialState);
        } else {
            pagedList = null;
            networkState = null;
            initialState = null;
        }
    }

    /** Name of the view model, used as the log tag. */
    protected abstract String getScreenName();

    /**
     * The paged list of a list screen; null for a view model without one. Runs from the
     * constructor, before the subclass's fields are initialised.
     */
    protected LiveData<PagedResource<T>> createPagedResource() {
        return null;
    }

    public Application getApp() {
        return getApplication();
    }

    /** Drops the list and loads it again from the start. */
    public void refresh() {
        PagedResource<T> current = resource != null ? resource.getValue() : null;
        if (current != null) {
            current.refresh.run();
        }
    }

    /** Repeats the load that failed last. */
    public void retry() {
        PagedResource<T> current = resource != null ? resource.getValue() : null;
        if (current != null) {
            current.retry.run();
        }
    }
}
