/*
 * Binds the browse_map_info_window layout, a LinearLayout holding a store address text and a store
 * name text. inflate creates the tree and delegates to bind, which finds both texts by id and
 * packs them with the root into a holder with final fields. A missing child makes bind throw
 * NullPointerException carrying that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yumasoft.ypos.aist.customer.R;

public final class MapInfoWindowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView storeAddress;

    @NonNull
    public final TextView storeName;

    private MapInfoWindowBinding(@NonNull final LinearLayout rootView,
            @NonNull final TextView storeAddress, @NonNull final TextView storeName) {
        this.rootView = rootView;
        this.storeAddress = storeAddress;
        this.storeName = storeName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapInfoWindowBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapInfoWindowBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The root is inflated unattached, with parent only supplying layout params. It is added
        // to parent afterwards when attachToParent is true, which then requires parent to be
        // non-null.
        final View root = inflater.inflate(R.layout.browse_map_info_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapInfoWindowBinding bind(@NonNull final View rootView) {
        // A missing view leaves the block with its id for the error message below.
        int id;
        // storeAddress is checked before storeName, so when neither exists the error names
        // map_storeAddress.
        missingId: {
            id = R.id.map_storeAddress;
            final TextView storeAddress = rootView.findViewById(id);
            if (storeAddress == null) {
                break missingId;
            }

            id = R.id.map_storeName;
            final TextView storeName = rootView.findViewById(id);
            if (storeName == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after both
            // lookups succeed.
            return new MapInfoWindowBinding((LinearLayout) rootView, storeAddress, storeName);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
