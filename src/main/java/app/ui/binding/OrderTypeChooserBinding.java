/*
 * Binds the order_li_type_chooser layout: a FrameLayout root with a selectable row, an icon, a
 * title, a details text and a plain separator View. inflate builds the tree and passes it to bind.
 * bind finds each child by id, stops at the first absent one, and otherwise stores the root and
 * the children in final fields. Callers read the widgets straight from those fields and get the
 * tree from getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderTypeChooserBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView details;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout selectableRow;

    /**
     * Typed as plain View, so bind accepts any view that carries the separator id and only checks
     * that it is present.
     */
    @NonNull
    public final View separator;

    @NonNull
    public final TextView title;

    private OrderTypeChooserBinding(@NonNull final FrameLayout rootView,
            @NonNull final TextView details, @NonNull final ImageView icon,
            @NonNull final LinearLayout selectableRow, @NonNull final View separator,
            @NonNull final TextView title) {
        this.rootView = rootView;
        this.details = details;
        this.icon = icon;
        this.selectableRow = selectableRow;
        this.separator = separator;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderTypeChooserBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderTypeChooserBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The inflater gets parent only to build layout params. The root is attached by addView
        // afterwards when attachToParent is true, which requires parent to be non-null.
        final View root = inflater.inflate(R.layout.order_li_type_chooser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderTypeChooserBinding bind(@NonNull final View rootView) {
        // A missing view leaves the block with its id for the error message below.
        int id;
        // Checks run in the order details, icon, selectableRow, separator, title. If the icon and
        // the title both lack views, the message names icon, the first miss.
        missingId: {
            id = R.id.details;
            final TextView details = rootView.findViewById(id);
            if (details == null) {
                break missingId;
            }

            id = R.id.icon;
            final ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.selectableRow;
            final LinearLayout selectableRow = rootView.findViewById(id);
            if (selectableRow == null) {
                break missingId;
            }

            id = R.id.separator;
            final View separator = rootView.findViewById(id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.title;
            final TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast is the only type check on the root. A root that is not a FrameLayout throws
            // ClassCastException instead of the missing-id error.
            return new OrderTypeChooserBinding((FrameLayout) rootView, details, icon, selectableRow,
                    separator, title);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
