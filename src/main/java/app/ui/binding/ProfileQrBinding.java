/*
 * Binds the profile_li_qr layout, a LinearLayout root holding a square barcode image and a card
 * number text. inflate creates the tree and delegates to bind, which looks up both children by id
 * and builds the holder only if both exist. Otherwise bind throws NullPointerException with the
 * missing id's resource name.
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

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.aist.customer.R;

public final class ProfileQrBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SquareImageView barcode;

    @NonNull
    public final TextView cardNumber;

    private ProfileQrBinding(@NonNull final LinearLayout rootView,
            @NonNull final SquareImageView barcode, @NonNull final TextView cardNumber) {
        this.rootView = rootView;
        this.barcode = barcode;
        this.cardNumber = cardNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileQrBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileQrBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // parent supplies layout params during inflation, but the root is not attached to it
        // there. addView attaches it afterwards on request, so parent must be non-null when
        // attachToParent is true.
        final View root = inflater.inflate(R.layout.profile_li_qr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileQrBinding bind(@NonNull final View rootView) {
        // A missing view leaves the block with its id for the error message below.
        int id;
        missingId: {
            id = R.id.profile_barcode;
            // findViewById is generic, so if the view at profile_barcode is not a SquareImageView,
            // the assignment throws ClassCastException before the null check is reached.
            final SquareImageView barcode = rootView.findViewById(id);
            if (barcode == null) {
                break missingId;
            }

            id = R.id.profile_cardNumber;
            final TextView cardNumber = rootView.findViewById(id);
            if (cardNumber == null) {
                break missingId;
            }

            // The root is cast, not looked up, so it must be a LinearLayout.
            return new ProfileQrBinding((LinearLayout) rootView, barcode, cardNumber);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
