/*
 * Binds the store_v_details layout, a FrameLayout root with a store icon and a store name text.
 * inflate builds the tree, optionally adds it to a parent, and calls bind. bind finds both
 * children by id and wraps them with the root in a holder with final fields, or throws
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yumasoft.ypos.aist.customer.R;

public final class StoreDetailsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView storeIcon;

    @NonNull
    public final TextView storeName;

    private StoreDetailsBinding(@NonNull final FrameLayout rootView,
            @NonNull final ImageView storeIcon, @NonNull final TextView storeName) {
        this.rootView = rootView;
        this.storeIcon = storeIcon;
        this.storeName = storeName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreDetailsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreDetailsBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // parent only lends layout params during inflation. addView attaches the root afterwards
        // when attachToParent is true, and parent must then be non-null.
        final View root = inflater.inflate(R.layout.store_v_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreDetailsBinding bind(@NonNull final View rootView) {
        // A missing view leaves the block with its id for the error message below.
        int id;
        // storeIcon is looked up before storeName, so when both are absent the error names
        // storeIcon.
        missingId: {
            id = R.id.storeIcon;
            final ImageView storeIcon = rootView.findViewById(id);
            if (storeIcon == null) {
                break missingId;
            }

            id = R.id.storeName;
            final TextView storeName = rootView.findViewById(id);
            if (storeName == null) {
                break missingId;
            }

            // The root must be a FrameLayout. Other types throw ClassCastException here rather
            // than the missing-id error.
            return new StoreDetailsBinding((FrameLayout) rootView, storeIcon, storeName);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
