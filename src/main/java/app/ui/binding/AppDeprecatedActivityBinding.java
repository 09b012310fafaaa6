/*
 * Holds typed references to a LinearLayout screen root and its one required child, the
 * AppCompatButton with ID deprecated_update. Callers either inflate app_deprecated_activity
 * through inflate, which always ends in bind, or pass an existing root straight to bind; in both
 * cases bind checks that the button exists and then casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

public final class AppDeprecatedActivityBinding {
    private final LinearLayout rootView;

    public final AppCompatButton deprecatedUpdate;

    private AppDeprecatedActivityBinding(LinearLayout rootView, AppCompatButton deprecatedUpdate) {
        this.rootView = rootView;
        this.deprecatedUpdate = deprecatedUpdate;
    }

    /**
     * If the button is absent, this throws NullPointerException whose message ends in
     * ":id/deprecated_update", built by getResourceName. A root that is not a LinearLayout fails
     * the cast with ClassCastException.
     */
    public static AppDeprecatedActivityBinding bind(View view) {
        int id;
        id = R.id.deprecated_update;
        AppCompatButton deprecatedUpdate = view.findViewById(id);
        if (deprecatedUpdate != null) {
            return new AppDeprecatedActivityBinding((LinearLayout) view, deprecatedUpdate);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static AppDeprecatedActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppDeprecatedActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_deprecated_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }
}
