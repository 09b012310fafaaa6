/*
 * Wraps the error_ui layout: inflate builds the view tree and hands it to bind, which looks up the
 * label and the retry button by id and keeps them with the root in final fields. Callers reach the
 * widgets through the public fields and the tree through getRoot. bind is the one place that
 * checks the tree, so both inflate overloads and callers with an existing view get the same
 * checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.yumasoft.ypos.aist.customer.R;

public final class ErrorBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView errorLabel;

    /**
     * Same object as rootView, because bind casts the root itself rather than looking up a child.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final AppCompatButton tryAgainButton;

    private ErrorBinding(@NonNull final RelativeLayout rootView, @NonNull final TextView errorLabel,
            @NonNull final RelativeLayout container, @NonNull final AppCompatButton tryAgainButton) {
        this.rootView = rootView;
        this.errorLabel = errorLabel;
        this.container = container;
        this.tryAgainButton = tryAgainButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ErrorBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // parent is passed with attach off, so the inflater only derives the root's layout params
        // from it. addView attaches the root afterwards when asked, and that needs a non-null
        // parent whenever attachToParent is true.
        final View root = inflater.inflate(R.layout.error_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ErrorBinding bind(@NonNull final View rootView) {
        // A missing view leaves the block with its id for the error message below.
        int id;
        missingId: {
            id = R.id.error_label;
            final TextView errorLabel = rootView.findViewById(id);
            if (errorLabel == null) {
                break missingId;
            }

            // The root doubles as the container field. A root that is not a RelativeLayout fails
            // here with ClassCastException rather than with the missing-id error.
            final RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.try_again_button;
            final AppCompatButton tryAgainButton = rootView.findViewById(id);
            if (tryAgainButton == null) {
                break missingId;
            }

            return new ErrorBinding((RelativeLayout) rootView, errorLabel, container,
                    tryAgainButton);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
