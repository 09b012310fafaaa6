package app.widget;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder that looks up its views once, in {@link #bindViews()}, called from the
 * constructor.
 */
public abstract class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    /** Finds the row's views with {@link #findView(int)}. Subclass fields are not set yet. */
    protected void bindViews() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }
}
