package app.filter.model;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Returns false from a for every AppBarLayout, whatever its state.
 */
public class FixedAppBarBehavior extends AppBarLayout.Behavior.a {
    @Override
    public boolean a(AppBarLayout appBar) {
        return false;
    }
}
