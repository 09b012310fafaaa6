/*
 * Binds an order-amount item: a FrameLayout root with two texts, one for the item total and one
 * for the price total. bind checks totalItems, then totalPrice, and throws NullPointerException
 * with the resource name of the first missing ID. The root is cast only after both are found.
 * inflate creates the tree from R.layout.store_li_order_amount and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class StoreOrderAmountBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Bound from R.id.totalItems; the binding stores only the view, and callers set its text.
     */
    @NonNull
    public final TextView totalItems;

    @NonNull
    public final TextView totalPrice;

    private StoreOrderAmountBinding(@NonNull FrameLayout rootView, @NonNull TextView totalItems,
            @NonNull TextView totalPrice) {
        this.rootView = rootView;
        this.totalItems = totalItems;
        this.totalPrice = totalPrice;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreOrderAmountBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            TextView totalItems = rootView.findViewById(R.id.totalItems);
            if (totalItems == null) {
                id = R.id.totalItems;
                break missingId;
            }

            // Checked second, so if both are missing the message names totalItems.
            TextView totalPrice = rootView.findViewById(R.id.totalPrice);
            if (totalPrice == null) {
                id = R.id.totalPrice;
                break missingId;
            }

            return new StoreOrderAmountBinding((FrameLayout) rootView, totalItems, totalPrice);
        }
        // Only a break reaches this line, so id is assigned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static StoreOrderAmountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreOrderAmountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the inflated FrameLayout rather than the parent, which bind's
        // cast needs.
        View root = inflater.inflate(R.layout.store_li_order_amount, parent, false);
        // When true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
