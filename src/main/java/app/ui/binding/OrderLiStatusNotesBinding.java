/*
 * Wraps the order_li_status_notes layout, whose root is itself a TextView; rootView and
 * statusNotes hold the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderLiStatusNotesBinding {
    private final TextView rootView;

    public final TextView statusNotes;

    private OrderLiStatusNotesBinding(TextView rootView, TextView statusNotes) {
        this.rootView = rootView;
        this.statusNotes = statusNotes;
    }

    public static OrderLiStatusNotesBinding bind(View view) {
        // There is no child to search for, so the only check is for a null root, which is reported
        // with the message "rootView".
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any class other than TextView throws ClassCastException here.
        TextView statusNotes = (TextView) view;
        return new OrderLiStatusNotesBinding((TextView) view, statusNotes);
    }

    public static OrderLiStatusNotesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OrderLiStatusNotesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.order_li_status_notes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public TextView getRoot() {
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }
}
