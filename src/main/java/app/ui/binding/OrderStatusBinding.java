/*
 * Binds an order-status item: a LinearLayout root with a history text, a details text, an icon and
 * a title. bind looks up four children in order and throws NullPointerException naming the first
 * missing ID. detailsLayout is not looked up; it is the root itself. The icon and title IDs come
 * from another package's R class, so the layout must use those IDs. inflate creates the tree from
 * R.layout.order_li_order_status and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderStatusBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView clickableHistory;

    @NonNull
    public final TextView details;

    @NonNull
    public final ImageView icon;

    /**
     * Same LinearLayout object as rootView and getRoot(), so changes made through either affect
     * the whole item.
     */
    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final TextView title;

    private OrderStatusBinding(@NonNull LinearLayout rootView,
            @NonNull TextView clickableHistory, @NonNull TextView details,
            @NonNull ImageView icon, @NonNull LinearLayout detailsLayout,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.clickableHistory = clickableHistory;
        this.details = details;
        this.icon = icon;
        this.detailsLayout = detailsLayout;
        this.title = title;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderStatusBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            TextView clickableHistory = rootView.findViewById(R.id.clickableHistory);
            if (clickableHistory == null) {
                id = R.id.clickableHistory;
                break missingId;
            }

            TextView details = rootView.findViewById(R.id.details);
            if (details == null) {
                id = R.id.details;
                break missingId;
            }

            // The ID is taken from another package's R class instead of the app's own R.
            ImageView icon = rootView.findViewById(com.facebook.core.R.id.icon);
            if (icon == null) {
                id = com.facebook.core.R.id.icon;
                break missingId;
            }

            // Cast after the first three lookups. A root that is not a LinearLayout passes those
            // checks and throws ClassCastException here, before the title lookup.
            LinearLayout detailsLayout = (LinearLayout) rootView;

            // Checked after the cast, so a missing title on a wrong-typed root is reported as
            // ClassCastException, not as a missing ID.
            TextView title = rootView.findViewById(com.facebook.core.R.id.title);
            if (title == null) {
                id = com.facebook.core.R.id.title;
                break missingId;
            }

            return new OrderStatusBinding((LinearLayout) rootView, clickableHistory, details, icon,
                    detailsLayout, title);
        }
        // id is set by whichever break was taken.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static OrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation, so bind can cast the returned LinearLayout.
        View root = inflater.inflate(R.layout.order_li_order_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
