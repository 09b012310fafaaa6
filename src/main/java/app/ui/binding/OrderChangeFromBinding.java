/*
 * Binds the change-from screen: a FrameLayout root holding a RelativeLayout content area, an
 * EditText input and a done button. bind looks up the three children in order inside a labeled
 * block and throws NullPointerException naming the first missing ID. The root is cast to
 * FrameLayout only after all three are found. inflate creates the tree from
 * R.layout.order_f_change_from and hands the root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderChangeFromBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Bound from R.id.content_ui, the same ID OrderFCheckoutBinding uses for its content area.
     */
    @NonNull
    public final RelativeLayout contentUi;

    /**
     * Bound from R.id.order_changeFrom.
     */
    @NonNull
    public final EditText changeFromInput;

    /**
     * Bound from R.id.order_done. Its view must be an AppCompatButton, or the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final AppCompatButton doneButton;

    private OrderChangeFromBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout contentUi,
            @NonNull EditText changeFromInput, @NonNull AppCompatButton doneButton) {
        this.rootView = rootView;
        this.contentUi = contentUi;
        this.changeFromInput = changeFromInput;
        this.doneButton = doneButton;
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
    public static OrderChangeFromBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            RelativeLayout contentUi = rootView.findViewById(R.id.content_ui);
            if (contentUi == null) {
                id = R.id.content_ui;
                break missingId;
            }

            // If content_ui is present but this input is missing, the message names
            // order_changeFrom.
            EditText changeFromInput = rootView.findViewById(R.id.order_changeFrom);
            if (changeFromInput == null) {
                id = R.id.order_changeFrom;
                break missingId;
            }

            AppCompatButton doneButton = rootView.findViewById(R.id.order_done);
            if (doneButton == null) {
                id = R.id.order_done;
                break missingId;
            }

            // The FrameLayout cast is last, so a wrong root type shows up only once all children
            // are found.
            return new OrderChangeFromBinding((FrameLayout) rootView, contentUi, changeFromInput,
                    doneButton);
        }
        // Reached only through a break, so id is set.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static OrderChangeFromBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderChangeFromBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation, so bind receives the root; parent only supplies layout params.
        View root = inflater.inflate(R.layout.order_f_change_from, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
