/*
 * Wraps the inflated restaurant-map layout in an object holding typed references to its root
 * FrameLayout and its map container, so callers need not repeat view lookups. inflate creates the
 * view tree from R.layout.browse_f_restaurants_map and hands it to bind; bind can also be called
 * on a tree inflated elsewhere. bind checks the required child and throws NullPointerException
 * naming its ID if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class BrowseRestaurantsMapBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout contentRoot;

    @NonNull
    public final FrameLayout mapContainer;

    private BrowseRestaurantsMapBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout contentRoot, @NonNull FrameLayout mapContainer) {
        this.rootView = rootView;
        this.contentRoot = contentRoot;
        this.mapContainer = mapContainer;
    }

    /**
     * Returns the root typed as View, for callers that need no FrameLayout methods.
     */
    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BrowseRestaurantsMapBinding bind(@NonNull View rootView) {
        // The cast runs before the child lookup, so a root that is not a FrameLayout throws
        // ClassCastException before any missing-ID check.
        FrameLayout root = (FrameLayout) rootView;

        FrameLayout mapContainer = rootView.findViewById(R.id.mapContainer);
        if (mapContainer == null) {
            // Turns the numeric ID into its resource name, so the exception message names the
            // missing view.
            String missingId = rootView.getResources().getResourceName(R.id.mapContainer);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new BrowseRestaurantsMapBinding((FrameLayout) rootView, root, mapContainer);
    }

    @NonNull
    public static BrowseRestaurantsMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BrowseRestaurantsMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater uses parent only to build layout params and
        // returns the inflated root rather than the parent. Attaching happens below, so bind still
        // receives that root.
        View root = inflater.inflate(R.layout.browse_f_restaurants_map, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
