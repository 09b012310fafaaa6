/*
 * Binds the placeholder layout, which has no child views to look up, so the binding holds just its
 * root view. inflate builds the view from R.layout.content_ui_placeholder and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class ContentUiPlaceholderBinding {
    @NonNull
    private final View rootView;

    /**
     * Refers to the same View as rootView and getRoot().
     */
    @NonNull
    public final View root;

    private ContentUiPlaceholderBinding(@NonNull View rootView, @NonNull View root) {
        this.rootView = rootView;
        this.root = root;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentUiPlaceholderBinding bind(@NonNull View rootView) {
        // No child lookup happens here, so nothing else would touch a null rootView. This check is
        // what stops a null root from being stored.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        View root = rootView;
        return new ContentUiPlaceholderBinding(rootView, root);
    }

    @NonNull
    public static ContentUiPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentUiPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind receives the inflated view itself; parent, if given,
        // only supplies layout params.
        View root = inflater.inflate(R.layout.content_ui_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
