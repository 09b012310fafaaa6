/*
 * Binds the order_f_points layout: a FrameLayout root with a content RelativeLayout, a hint label,
 * a done button, a points EditText and a row image. inflate creates the tree and hands it to bind.
 * bind resolves the five children by id in declaration order and builds the holder only when every
 * one is found. The fields are final, so a binding stays tied to the one view tree it was built
 * from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderPointsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView hintSublabel;

    @NonNull
    public final AppCompatButton doneButton;

    @NonNull
    public final EditText pointsEdit;

    @NonNull
    public final ImageView rowImage;

    private OrderPointsBinding(@NonNull final FrameLayout rootView,
            @NonNull final RelativeLayout contentLayout, @NonNull final TextView hintSublabel,
            @NonNull final AppCompatButton doneButton, @NonNull final EditText pointsEdit,
            @NonNull final ImageView rowImage) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.hintSublabel = hintSublabel;
        this.doneButton = doneButton;
        this.pointsEdit = pointsEdit;
        this.rowImage = rowImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderPointsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderPointsBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // parent is still given while attach is off, so parent shapes the root's layout params.
        // The manual addView then attaches the root, and it needs a non-null parent when
        // attachToParent is true.
        final View root = inflater.inflate(R.layout.order_f_points, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderPointsBinding bind(@NonNull final View rootView) {
        // A missing view leaves the block with its id for the error message below.
        int id;
        // The five lookups run in the order content_ui, hint_sublabel, order_pointsDone,
        // order_pointsToUse, row_image. If only row_image is missing, four lookups succeed and the
        // error names row_image.
        missingId: {
            id = R.id.content_ui;
            final RelativeLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.hint_sublabel;
            final TextView hintSublabel = rootView.findViewById(id);
            if (hintSublabel == null) {
                break missingId;
            }

            id = R.id.order_pointsDone;
            final AppCompatButton doneButton = rootView.findViewById(id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.order_pointsToUse;
            final EditText pointsEdit = rootView.findViewById(id);
            if (pointsEdit == null) {
                break missingId;
            }

            id = R.id.row_image;
            final ImageView rowImage = rootView.findViewById(id);
            if (rowImage == null) {
                break missingId;
            }

            // A root of any type other than FrameLayout throws ClassCastException here, even when
            // all five children were found.
            return new OrderPointsBinding((FrameLayout) rootView, contentLayout, hintSublabel,
                    doneButton, pointsEdit, rowImage);
        }
        // getResourceName turns the integer id back into its package:type/entry name for the
        // message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
