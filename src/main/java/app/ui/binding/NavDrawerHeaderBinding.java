/*
 * Wraps the navdrawer_header layout, keeping just its FrameLayout root with no child references.
 * inflate builds the tree, optionally adds it to a parent, and passes it to bind, which only
 * checks and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yumasoft.ypos.aist.customer.R;

import java.util.Objects;

/**
 * Keeps only the root; DrawerAdapter sets the header's texts through their ids.
 */
public final class NavDrawerHeaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private NavDrawerHeaderBinding(@NonNull final FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavDrawerHeaderBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavDrawerHeaderBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.navdrawer_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavDrawerHeaderBinding bind(@NonNull final View rootView) {
        // A null root fails here with a NullPointerException whose message is rootView. There are
        // no child lookups, so any FrameLayout root binds, and any other type throws
        // ClassCastException on the next line.
        Objects.requireNonNull(rootView, "rootView");

        return new NavDrawerHeaderBinding((FrameLayout) rootView);
    }
}
