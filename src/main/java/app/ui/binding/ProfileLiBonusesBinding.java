/*
 * Binds profile_li_bonuses, a LinearLayout row whose three children use the platform IDs
 * android.R.id.icon, text1 and title rather than app IDs. The root is exposed twice, as rootView
 * and as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yumasoft.ypos.aist.customer.R;

public final class ProfileLiBonusesBinding {
    private final LinearLayout rootView;

    public final ImageView icon;

    public final LinearLayout container;

    public final TextView primaryText;

    public final TextView title;

    private ProfileLiBonusesBinding(LinearLayout rootView, ImageView icon, LinearLayout container,
            TextView primaryText, TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.container = container;
        this.primaryText = primaryText;
        this.title = title;
    }

    public static ProfileLiBonusesBinding bind(View view) {
        int id;
        // Because these are platform IDs, the failure message from getResourceName names them in
        // the android package, for example "android:id/icon".
        id = android.R.id.icon;
        ImageView icon = view.findViewById(id);
        if (icon != null) {
            // The cast runs right after icon is found and before text1 is looked up. A
            // non-LinearLayout root that has an icon therefore throws ClassCastException even if
            // text1 or title is also missing.
            LinearLayout container = (LinearLayout) view;
            id = android.R.id.text1;
            TextView primaryText = view.findViewById(id);
            if (primaryText != null) {
                id = android.R.id.title;
                TextView title = view.findViewById(id);
                if (title != null) {
                    return new ProfileLiBonusesBinding(container, icon, container, primaryText, title);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProfileLiBonusesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, the row is added to parent after inflation, so parent must not be
     * null then; the result of bind is returned in both cases.
     */
    public static ProfileLiBonusesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_li_bonuses, parent, false);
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
