/*
 * Binds a main layout with a DrawerLayout root, a fragment container and a PIN container, both
 * typed InsetsFrameLayout. bind casts the root, then checks fragmentContainer before pin_container
 * and throws naming the first missing ID. inflate builds the tree from
 * R.layout.main_a_without_toolbar and binds it, attaching to the parent only on request.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mirotra.customer.core.common.views.InsetsFrameLayout;
import com.yumasoft.ypos.aist.customer.R;

public final class MainWithoutToolbarBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final DrawerLayout root;

    /**
     * Uses the same ID as MainActivityBinding's fragmentContainer but requires the
     * InsetsFrameLayout type.
     */
    @NonNull
    public final InsetsFrameLayout fragmentContainer;

    @NonNull
    public final InsetsFrameLayout pinContainer;

    private MainWithoutToolbarBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout root,
            @NonNull InsetsFrameLayout fragmentContainer, @NonNull InsetsFrameLayout pinContainer) {
        this.rootView = rootView;
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.pinContainer = pinContainer;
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
    public static MainWithoutToolbarBinding bind(@NonNull View rootView) {
        // A root that is not a DrawerLayout fails here with ClassCastException before either ID is
        // checked.
        DrawerLayout root = (DrawerLayout) rootView;

        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            InsetsFrameLayout fragmentContainer = rootView.findViewById(R.id.fragmentContainer);
            if (fragmentContainer == null) {
                id = R.id.fragmentContainer;
                break missingId;
            }

            // Checked second, so if both containers are missing only fragmentContainer is named.
            InsetsFrameLayout pinContainer = rootView.findViewById(R.id.pin_container);
            if (pinContainer == null) {
                id = R.id.pin_container;
                break missingId;
            }

            return new MainWithoutToolbarBinding((DrawerLayout) rootView, root, fragmentContainer,
                    pinContainer);
        }
        // Only a break reaches this line, so id holds the missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MainWithoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainWithoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the DrawerLayout; passing parent still gives it
        // matching layout params.
        View root = inflater.inflate(R.layout.main_a_without_toolbar, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
