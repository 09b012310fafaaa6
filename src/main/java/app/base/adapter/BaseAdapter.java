package app.base.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.network.LoadState;

import java.util.List;

import app.core.listener.NewsListener;

/**
 * A paged list adapter whose rows are made by delegates. The view type of a row is its layout, so
 * one delegate can show items in several layouts.
 * <p>
 * When a later page failed to load and the user reaches the end of the list, {@link #onRetry}
 * is run to load it again.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseAdapter<T> extends PagedListAdapter<T, RecyclerView.ViewHolder> {

    public final NewsListener listener;

    /** Loads the failed page again; set by the screen. */
    public Runnable onRetry;

    private List<BaseDelegate> delegates;
    private final SparseArray<BaseDelegate> delegatesByLayout = new SparseArray<>();
    private LoadState networkState;

    protected BaseAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback, @Nullable NewsListener listener) {
        super(diffCallback);
        this.listener = listener;
    }

    /** The row kinds of this list, asked in order for each item. */
    protected abstract List<BaseDelegate> createDelegates();

    protected abstract String getLogTag();

    @Nullable
    @Override
    public T getItem(int position) {
        return super.getItem(position);
    }

    public void setNetworkState(LoadState state) {
        this.networkState = state;
    }

    @Override
    public int getItemViewType(int position) {
        if (delegates == null) {
            delegates = createDelegates();
        }
        T item = getItem(position);
        for (BaseDelegate delegate : delegates) {
            if (delegate.isForViewType(position, item)) {
                return register(delegate, item != null ? delegate.getLayoutRes() : delegate.getPlaceholderLayoutRes());
            }
        }
        if (item == null && !delegates.isEmpty()) {
            BaseDelegate first = delegates.get(0);
            return register(first, first.getPlaceholderLayoutRes());
        }
        throw new IllegalStateException(getLogTag() + ": no delegate for position " + position);
    }

    private int register(BaseDelegate delegate, int layout) {
        delegatesByLayout.put(layout, delegate);
        return layout;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseDelegate delegate = delegatesByLayout.get(viewType);
        delegate.layoutToInflate = viewType;
        return delegate.createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        delegatesByLayout.get(holder.getItemViewType()).bindViewHolder(holder, getItem(position));
        if (position == getItemCount() - 1 && networkState != null && networkState.isError()
                && onRetry != null) {
            onRetry.run();
        }
    }
}
