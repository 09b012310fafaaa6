package app.filter.model;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Returns false from canDrag for every AppBarLayout, whatever its state.
 */
public class FixedAppBarBehavior extends AppBarLayout.Behavior.DragCallback {
    @Override
    public boolean canDrag(AppBarLayout appBar) {
        return false;
    }
}
