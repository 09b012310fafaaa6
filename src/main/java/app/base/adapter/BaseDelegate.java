package app.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One kind of row of a {@link BaseAdapter}: which items it takes, its layouts, and how its holder
 * is made and bound.
 */
public abstract class BaseDelegate<T, VH extends RecyclerView.ViewHolder> {

    /** Layout the adapter asked for; {@link #inflate(ViewGroup)} inflates it. */
    @LayoutRes
    int layoutToInflate;

    /** True when this delegate shows the item at the position. */
    public abstract boolean isForViewType(int position, Object item);

    /** Layout of a row with an item; asked right after isForViewType for the same position. */
    @LayoutRes
    public abstract int getLayoutRes();

    /** Layout of a row whose item is not loaded yet (a paging placeholder). */
    @LayoutRes
    public int getPlaceholderLayoutRes() {
        return getLayoutRes();
    }

    public abstract VH createViewHolder(ViewGroup parent);

    /** Binds the row; the item is null for a placeholder row. */
    public abstract void bindViewHolder(VH holder, T item);

    /** Inflates the row layout the adapter chose for the holder being created. */
    protected View inflate(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutToInflate, parent, false);
    }
}
