/*
 * Binds the main screen layout, whose root is a DrawerLayout, to typed references for the fragment
 * container, the passcode container and the content LinearLayout. bind casts the root first, then
 * checks the three children in order. It throws NullPointerException with the resource name of the
 * first absent child. inflate creates the tree from R.layout.main_a and passes the inflated root
 * to bind, attaching it to the parent only on request.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mirotra.customer.core.common.views.InsetsFrameLayout;
import com.yumasoft.ypos.aist.customer.R;

public final class MainActivityBinding {
    @NonNull
    private final DrawerLayout rootView;

    /**
     * Same DrawerLayout object as rootView.
     */
    @NonNull
    public final DrawerLayout root;

    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * Bound from R.id.nav_passcodeContainer. The view in the layout must be an InsetsFrameLayout,
     * or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final InsetsFrameLayout passcodeContainer;

    /**
     * Bound from R.id.rootLayout, not from an ID matching the field name.
     */
    @NonNull
    public final LinearLayout contentRoot;

    private MainActivityBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout root,
            @NonNull FrameLayout fragmentContainer, @NonNull InsetsFrameLayout passcodeContainer,
            @NonNull LinearLayout contentRoot) {
        this.rootView = rootView;
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.passcodeContainer = passcodeContainer;
        this.contentRoot = contentRoot;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        // The cast runs before the lookups, so a root that is not a DrawerLayout throws
        // ClassCastException before any ID is checked.
        DrawerLayout root = (DrawerLayout) rootView;

        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            FrameLayout fragmentContainer = rootView.findViewById(R.id.fragmentContainer);
            if (fragmentContainer == null) {
                id = R.id.fragmentContainer;
                break missingId;
            }

            InsetsFrameLayout passcodeContainer = rootView.findViewById(R.id.nav_passcodeContainer);
            if (passcodeContainer == null) {
                id = R.id.nav_passcodeContainer;
                break missingId;
            }

            LinearLayout contentRoot = rootView.findViewById(R.id.rootLayout);
            if (contentRoot == null) {
                id = R.id.rootLayout;
                break missingId;
            }

            return new MainActivityBinding((DrawerLayout) rootView, root, fragmentContainer,
                    passcodeContainer, contentRoot);
        }
        // id is definitely assigned here, because only the breaks reach this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the DrawerLayout itself, which bind needs for its cast.
        View root = inflater.inflate(R.layout.main_a, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
