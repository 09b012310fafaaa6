package app.network;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Reads values the context's theme gives its attributes (R.attr.yp_app_name, colorPrimaryDark ...).
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** The resource id the theme assigns to the attribute, or 0 when the theme has none. */
    public static int getResourceIdFromAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId;
    }

    /** The colour the theme gives the attribute; 0 (transparent) when the theme has none. */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }

    /** The text the theme gives the attribute, or null when the theme has none. */
    public static CharSequence resolveString(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return null;
        }
        if (value.resourceId != 0) {
            return context.getText(value.resourceId);
        }
        return value.string;
    }

    /** The drawable the theme gives the attribute, or null when the theme has none. */
    public static Drawable getDrawableFromAttr(Context context, int attr) {
        int resId = getResourceIdFromAttr(context, attr);
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }
}
