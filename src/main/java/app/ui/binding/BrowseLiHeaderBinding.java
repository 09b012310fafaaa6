/*
 * Wraps the browse_li_header layout, whose FrameLayout root must contain a TextView with ID
 * rowName. Only that one child is looked up, and the root view is stored as both rootView and
 * container, so those two fields always point at the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yumasoft.ypos.aist.customer.R;

public final class BrowseLiHeaderBinding {
    private final FrameLayout rootView;

    public final TextView rowName;

    public final FrameLayout container;

    private BrowseLiHeaderBinding(FrameLayout rootView, TextView rowName, FrameLayout container) {
        this.rootView = rootView;
        this.rowName = rowName;
        this.container = container;
    }

    public static BrowseLiHeaderBinding bind(View view) {
        int id;
        id = R.id.rowName;
        TextView rowName = view.findViewById(id);
        if (rowName != null) {
            return new BrowseLiHeaderBinding((FrameLayout) view, rowName, (FrameLayout) view);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static BrowseLiHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BrowseLiHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the view itself; parent only supplies layout parameters
        // here. addView runs afterwards only when attachToParent is true, so parent must be
        // non-null in that case.
        View root = inflater.inflate(R.layout.browse_li_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }
}
