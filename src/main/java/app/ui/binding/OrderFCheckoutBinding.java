/*
 * Binds the checkout screen: a FrameLayout root with a nested approximate section, a content area
 * and a loading area with a loader image. It also holds title, price and detail texts, a
 * custom-time text and a pay button. bind walks nine lookups in a fixed order and binds the nested
 * section through OrderApproximateBinding.bind as soon as its view is found. A missing view breaks
 * to a shared throw that names the first missing ID. inflate creates the tree from
 * R.layout.order_f_checkout and passes it to bind, attaching to the parent only on request.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderFCheckoutBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * A binding object for the included section rather than a View; that section's own views are
     * reached through it.
     */
    @NonNull
    public final OrderApproximateBinding approximate;

    /**
     * Bound from R.id.content_ui.
     */
    @NonNull
    public final RelativeLayout contentUi;

    @NonNull
    public final TextView checkoutDetails;

    @NonNull
    public final ImageView checkoutLoader;

    /**
     * Bound from R.id.order_checkoutLoadingUi. checkoutLoader is looked up in the whole tree, not
     * inside this layout.
     */
    @NonNull
    public final LinearLayout checkoutLoadingUi;

    @NonNull
    public final TextView checkoutPrice;

    @NonNull
    public final TextView checkoutTitle;

    @NonNull
    public final TextView timeCustomText;

    /**
     * Bound from R.id.payButton and typed AppCompatButton.
     */
    @NonNull
    public final AppCompatButton payButton;

    private OrderFCheckoutBinding(@NonNull FrameLayout rootView,
            @NonNull OrderApproximateBinding approximate, @NonNull RelativeLayout contentUi,
            @NonNull TextView checkoutDetails, @NonNull ImageView checkoutLoader,
            @NonNull LinearLayout checkoutLoadingUi, @NonNull TextView checkoutPrice,
            @NonNull TextView checkoutTitle, @NonNull TextView timeCustomText,
            @NonNull AppCompatButton payButton) {
        this.rootView = rootView;
        this.approximate = approximate;
        this.contentUi = contentUi;
        this.checkoutDetails = checkoutDetails;
        this.checkoutLoader = checkoutLoader;
        this.checkoutLoadingUi = checkoutLoadingUi;
        this.checkoutPrice = checkoutPrice;
        this.checkoutTitle = checkoutTitle;
        this.timeCustomText = timeCustomText;
        this.payButton = payButton;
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
    public static OrderFCheckoutBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // Found as a plain View, because the nested binding's bind handles its type.
            View approximate = rootView.findViewById(R.id.approximate);
            if (approximate == null) {
                id = R.id.approximate;
                break missingId;
            }
            // The nested bind runs before the remaining lookups. Any exception it throws
            // propagates from here before the later IDs are checked.
            OrderApproximateBinding binding_approximate = OrderApproximateBinding.bind(approximate);

            RelativeLayout contentUi = rootView.findViewById(R.id.content_ui);
            if (contentUi == null) {
                id = R.id.content_ui;
                break missingId;
            }

            // The order of these checks decides the reported ID. For example, with both
            // order_checkoutDetails and payButton missing, the message names
            // order_checkoutDetails.
            TextView checkoutDetails = rootView.findViewById(R.id.order_checkoutDetails);
            if (checkoutDetails == null) {
                id = R.id.order_checkoutDetails;
                break missingId;
            }

            ImageView checkoutLoader = rootView.findViewById(R.id.order_checkoutLoader);
            if (checkoutLoader == null) {
                id = R.id.order_checkoutLoader;
                break missingId;
            }

            LinearLayout checkoutLoadingUi = rootView.findViewById(R.id.order_checkoutLoadingUi);
            if (checkoutLoadingUi == null) {
                id = R.id.order_checkoutLoadingUi;
                break missingId;
            }

            TextView checkoutPrice = rootView.findViewById(R.id.order_checkoutPrice);
            if (checkoutPrice == null) {
                id = R.id.order_checkoutPrice;
                break missingId;
            }

            TextView checkoutTitle = rootView.findViewById(R.id.order_checkoutTitle);
            if (checkoutTitle == null) {
                id = R.id.order_checkoutTitle;
                break missingId;
            }

            TextView timeCustomText = rootView.findViewById(R.id.order_timeCustomText);
            if (timeCustomText == null) {
                id = R.id.order_timeCustomText;
                break missingId;
            }

            AppCompatButton payButton = rootView.findViewById(R.id.payButton);
            if (payButton == null) {
                id = R.id.payButton;
                break missingId;
            }

            // The root cast to FrameLayout happens last, after every lookup succeeded.
            return new OrderFCheckoutBinding((FrameLayout) rootView, binding_approximate,
                    contentUi, checkoutDetails, checkoutLoader, checkoutLoadingUi, checkoutPrice,
                    checkoutTitle, timeCustomText, payButton);
        }
        // Only a break reaches here, so id holds the first missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static OrderFCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderFCheckoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation keeps the return value the inflated root, which bind needs.
        View root = inflater.inflate(R.layout.order_f_checkout, parent, false);
        // A true attachToParent needs a non-null parent for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
