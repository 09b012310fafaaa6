/*
 * Helpers for Robolectric screen tests. openSection starts MainActivity and delivers a new intent
 * that selects a drawer section, and idle advances the main looper. findFragment, findText and
 * click locate and press things in the resulting hierarchy. openSection and click end with idle,
 * so work they post runs before the test inspects views.
 */
package app.store;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;


import java.time.Duration;

import com.mirotra.customer.ScreensTestBase;
import com.mirotra.customer.core.main.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.common.section.AppSection;

/** Store screens: opening a section, finding fragments and texts, clicks. */
public abstract class StoreTestBase extends ScreensTestBase {
    /** Starts MainActivity, then opens a drawer section the way IntentNavigator.openMainDrawer does. */
    protected static MainActivity openSection(AppSection section) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The section's navDrawerId goes in the extra_show_profile extra; the idle after it lets
        // the activity handle the intent before it is returned.
        controller.newIntent(new Intent().putExtra("extra_show_profile", section.navDrawerId));
        idle();
        return controller.get();
    }

    protected static void idle() {
        // Advances Robolectric's paused main-looper clock by 100 ms and runs the tasks that fall
        // due; later ones stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The first fragment of the class, searched through every child fragment manager. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T findFragment(FragmentManager manager, Class<T> type) {
        // Depth-first: a fragment is checked before its children, and its whole subtree is
        // searched before its next sibling.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return (T) fragment;
            T child = findFragment(fragment.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** Clicks the view or its nearest clickable parent. */
    protected static void click(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /** The first shown TextView under root whose text contains the given text, or null. */
    protected static TextView findText(View root, String text) {
        // A root whose parent is not a View, such as a decor view, is first measured and laid out
        // at 720x1280, so widths and positions the tests check are not zero.
        if (root.getParent() == null || !(root.getParent() instanceof View)) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        return find(root, text);
    }

    private static TextView find(View root, String text) {
        // A view that is not VISIBLE stops the search for its whole subtree, so text under a
        // hidden parent is never found.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
