/*
 * Binds store_li_unavailable_item, a FrameLayout row with four required children: a cart icon
 * placeholder text, a description, an icon and a name. inflate creates the row and passes it to
 * bind, which finds the children in that order and stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yumasoft.ypos.aist.customer.R;

public final class StoreLiUnavailableItemBinding {
    private final FrameLayout rootView;

    public final TextView cartIconPlaceholder;

    public final TextView description;

    public final ImageView icon;

    public final TextView name;

    private StoreLiUnavailableItemBinding(FrameLayout rootView, TextView cartIconPlaceholder,
            TextView description, ImageView icon, TextView name) {
        this.rootView = rootView;
        this.cartIconPlaceholder = cartIconPlaceholder;
        this.description = description;
        this.icon = icon;
        this.name = name;
    }

    public static StoreLiUnavailableItemBinding bind(View view) {
        int id;
        id = R.id.cart_iconPlaceholder;
        TextView cartIconPlaceholder = view.findViewById(id);
        if (cartIconPlaceholder != null) {
            id = R.id.description;
            TextView description = view.findViewById(id);
            if (description != null) {
                // The icon ID comes from the R class of the com.facebook.core library instead of
                // the app's R. findViewById matches only the integer, so the row's icon must carry
                // exactly that ID value.
                id = com.facebook.core.R.id.icon;
                ImageView icon = view.findViewById(id);
                if (icon != null) {
                    id = R.id.name;
                    TextView name = view.findViewById(id);
                    if (name != null) {
                        // The root is cast last, after all four children have resolved.
                        return new StoreLiUnavailableItemBinding((FrameLayout) view, cartIconPlaceholder, description, icon, name);
                    }
                }
            }
        }
        // For example, if cart_iconPlaceholder is found but description is missing, id still holds
        // R.id.description, the message ends in ":id/description", and icon and name are never
        // checked.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static StoreLiUnavailableItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StoreLiUnavailableItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.store_li_unavailable_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }
}
