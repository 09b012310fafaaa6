/*
 * Binds a layout whose root is itself the single TextView, so no child lookup is needed and
 * busyMessage is the root. inflate creates it from R.layout.order_li_message_busy and calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderBusyMessageBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Same TextView object as rootView and getRoot().
     */
    @NonNull
    public final TextView busyMessage;

    private OrderBusyMessageBinding(@NonNull TextView rootView, @NonNull TextView busyMessage) {
        this.rootView = rootView;
        this.busyMessage = busyMessage;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderBusyMessageBinding bind(@NonNull View rootView) {
        // With no lookup in bind, a null root would otherwise go straight to the casts and the
        // constructor.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here.
        TextView busyMessage = (TextView) rootView;
        return new OrderBusyMessageBinding((TextView) rootView, busyMessage);
    }

    @NonNull
    public static OrderBusyMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderBusyMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the TextView itself, which the cast in bind requires.
        View root = inflater.inflate(R.layout.order_li_message_busy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
