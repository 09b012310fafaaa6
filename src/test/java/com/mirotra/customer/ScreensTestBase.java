package com.mirotra.customer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;


import java.util.ArrayList;
import java.util.List;

/** What screens show, and clicks on their rows. */
public abstract class ScreensTestBase extends ServerTestBase {

    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    protected static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    /** Finds the visible view showing the text. */
    protected static View viewWith(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWith(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Lays the window out at the start's 720x1280 and scrolls the view into sight as a user would;
     * true when it is then shown whole on the screen, with a size.
     */
    public static boolean onScreen(View view) {
        layOut(view);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        layOut(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= 720 && at[1] + view.getHeight() <= 1280;
    }

    private static void layOut(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** Taps the view once it is on screen (see onScreen): it, or its nearest clickable parent or list row. */
    public static void tap(View view) {
        assertTrue(view + " on screen in " + texts(view.getRootView()), onScreen(view));
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        assertTrue(view + " enabled", view.isEnabled());
        view.performClick();
    }

    /** Taps the shown view with the text (see tap(View)). */
    public static void tap(View root, String text) {
        layOut(root);
        View view = viewWith(root, text);
        assertNotNull("\"" + text + "\" in " + texts(root), view);
        tap(view);
    }

    /** Clicks the list row showing the text. */
    protected static void clickRow(Activity activity, String text) {
        View view = viewWith(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        view.performClick();
    }

    /** The drawer row with the label, once the drawer list is laid out at 720 px. */
    public static View drawerRow(RecyclerView list, String label) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.item_label);
            if (text != null && label.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The drawer header's account line ("Signed in", "Not signed in"), once laid out at 720 px. */
    public static String drawerHeader(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.left_drawer);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        TextView account = list.findViewById(R.id.navDrawerHeader_account);
        return account == null ? null : String.valueOf(account.getText());
    }
}
