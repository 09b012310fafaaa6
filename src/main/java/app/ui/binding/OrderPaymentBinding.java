/*
 * Binds the order_f_payment layout: a FrameLayout root with sixteen required parts, covering a
 * content container, error text, the pay button, from/to labels, masked PAN, order number, a store
 * logo with its placeholder, a transaction icon and time, and a price preview. One part,
 * expecting_time, is passed to ExpectingTimeBinding.bind, and the resulting object is exposed
 * instead of the bare view. inflate builds the hierarchy and hands its root to bind; after that,
 * all references stay fixed for the life of the object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderPaymentBinding {
    private final FrameLayout rootView;

    public final RelativeLayout contentUi;

    public final TextView errorDetails;

    /**
     * Nested binding for the expecting_time view; its own fields belong to ExpectingTimeBinding,
     * not to this class.
     */
    public final ExpectingTimeBinding expectingTime;

    public final AppCompatButton payButton;

    public final TextView paymentFromLabel;

    public final TextView paymentMaskedPan;

    public final TextView paymentOrderNumber;

    /**
     * Filled from the view with ID payment_profileAva; the field and ID names differ, so search by
     * the ID when editing the layout.
     */
    public final ImageView paymentProfileAvatar;

    public final TextView paymentStatusLabel;

    public final TextView paymentStoreAddress;

    public final ImageView paymentStoreLogo;

    public final TextView paymentStoreLogoPlaceholder;

    public final TextView paymentToLabel;

    public final ImageView paymentTransIcon;

    public final TextView paymentTransTime;

    public final AppCompatTextView previewPaymentPrice;

    /**
     * Private; the only caller is bind, which passes a non-null reference for every argument.
     */
    private OrderPaymentBinding(FrameLayout rootView, RelativeLayout contentUi,
            TextView errorDetails, ExpectingTimeBinding expectingTime, AppCompatButton payButton,
            TextView paymentFromLabel, TextView paymentMaskedPan, TextView paymentOrderNumber,
            ImageView paymentProfileAvatar, TextView paymentStatusLabel,
            TextView paymentStoreAddress, ImageView paymentStoreLogo,
            TextView paymentStoreLogoPlaceholder, TextView paymentToLabel,
            ImageView paymentTransIcon, TextView paymentTransTime,
            AppCompatTextView previewPaymentPrice) {
        this.rootView = rootView;
        this.contentUi = contentUi;
        this.errorDetails = errorDetails;
        this.expectingTime = expectingTime;
        this.payButton = payButton;
        this.paymentFromLabel = paymentFromLabel;
        this.paymentMaskedPan = paymentMaskedPan;
        this.paymentOrderNumber = paymentOrderNumber;
        this.paymentProfileAvatar = paymentProfileAvatar;
        this.paymentStatusLabel = paymentStatusLabel;
        this.paymentStoreAddress = paymentStoreAddress;
        this.paymentStoreLogo = paymentStoreLogo;
        this.paymentStoreLogoPlaceholder = paymentStoreLogoPlaceholder;
        this.paymentToLabel = paymentToLabel;
        this.paymentTransIcon = paymentTransIcon;
        this.paymentTransTime = paymentTransTime;
        this.previewPaymentPrice = previewPaymentPrice;
    }

    /**
     * Lookups run in the order of the nested checks, from content_ui first to previewPaymentPrice
     * last, and id is reassigned before each one, so on fall-through it names the first missing
     * view. Example: if content_ui, error_details and expecting_time resolve but payButton does
     * not, the message ends in ":id/payButton" and none of the later IDs are checked.
     */
    public static OrderPaymentBinding bind(View view) {
        int id;
        id = R.id.content_ui;
        RelativeLayout contentUi = view.findViewById(id);
        if (contentUi != null) {
            id = R.id.error_details;
            TextView errorDetails = view.findViewById(id);
            if (errorDetails != null) {
                id = R.id.expecting_time;
                // Looked up as a plain View because it is handed straight to
                // ExpectingTimeBinding.bind rather than stored.
                View expectingTime = view.findViewById(id);
                if (expectingTime != null) {
                    // Runs before id moves on to payButton, so any exception thrown by the nested
                    // bind propagates from here unchanged, ahead of the remaining lookups.
                    ExpectingTimeBinding expectingTimeBinding = ExpectingTimeBinding.bind(expectingTime);
                    id = R.id.payButton;
                    AppCompatButton payButton = view.findViewById(id);
                    if (payButton != null) {
                        id = R.id.payment_fromLabel;
                        TextView paymentFromLabel = view.findViewById(id);
                        if (paymentFromLabel != null) {
                            id = R.id.payment_maskedPan;
                            TextView paymentMaskedPan = view.findViewById(id);
                            if (paymentMaskedPan != null) {
                                id = R.id.payment_orderNumber;
                                TextView paymentOrderNumber = view.findViewById(id);
                                if (paymentOrderNumber != null) {
                                    id = R.id.payment_profileAva;
                                    ImageView paymentProfileAvatar = view.findViewById(id);
                                    if (paymentProfileAvatar != null) {
                                        id = R.id.payment_statusLabel;
                                        TextView paymentStatusLabel = view.findViewById(id);
                                        if (paymentStatusLabel != null) {
                                            id = R.id.payment_storeAddress;
                                            TextView paymentStoreAddress = view.findViewById(id);
                                            if (paymentStoreAddress != null) {
                                                id = R.id.payment_storeLogo;
                                                ImageView paymentStoreLogo = view.findViewById(id);
                                                if (paymentStoreLogo != null) {
                                                    id = R.id.payment_storeLogoPlaceholder;
                                                    TextView paymentStoreLogoPlaceholder = view.findViewById(id);
                                                    if (paymentStoreLogoPlaceholder != null) {
                                                        id = R.id.payment_toLabel;
                                                        TextView paymentToLabel = view.findViewById(id);
                                                        if (paymentToLabel != null) {
                                                            id = R.id.payment_transIcon;
                                                            ImageView paymentTransIcon = view.findViewById(id);
                                                            if (paymentTransIcon != null) {
                                                                id = R.id.payment_transTime;
                                                                TextView paymentTransTime = view.findViewById(id);
                                                                if (paymentTransTime != null) {
                                                                    id = R.id.previewPaymentPrice;
                                                                    // previewPaymentPrice is typed AppCompatTextView, so
                                                                    // a view of an unrelated class at this ID would fail
                                                                    // the implicit cast with ClassCastException.
                                                                    AppCompatTextView previewPaymentPrice = view.findViewById(id);
                                                                    if (previewPaymentPrice != null) {
                                                                        // The root is cast to FrameLayout only now, after
                                                                        // all sixteen parts have resolved.
                                                                        return new OrderPaymentBinding((FrameLayout) view, contentUi, errorDetails, expectingTimeBinding, payButton, paymentFromLabel, paymentMaskedPan, paymentOrderNumber, paymentProfileAvatar, paymentStatusLabel, paymentStoreAddress, paymentStoreLogo, paymentStoreLogoPlaceholder, paymentToLabel, paymentTransIcon, paymentTransTime, previewPaymentPrice);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message is built from the last assigned id, which is the ID whose lookup returned
        // null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static OrderPaymentBinding inflate(LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the inflated root are not turned into layout
        // parameters.
        return inflate(inflater, null, false);
    }

    public static OrderPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false and adding the root by hand keeps the return value the
        // new FrameLayout even when attaching. If attachToParent is true, parent must be non-null
        // or addView fails.
        View root = inflater.inflate(R.layout.order_f_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Returns the same object as getRoot, typed only as View.
     */
    public View getRootView() {
        return rootView;
    }
}
