package app.network;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.mirotra.customer.core.common.application.Application;

/**
 * Drawables from the application's resources, optionally tinted.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** The drawable for the given theme (null: the application's resources without a theme). */
    public static Drawable getDrawable(int drawableRes, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(Application.getInstance().getResources(), drawableRes, theme);
    }

    /** A copy of the drawable tinted with the colour resource; the shared drawable is left as is. */
    public static Drawable getTintedDrawable(int drawableRes, int colorRes) {
        Context context = Application.getInstance();
        return tint(ContextCompat.getDrawable(context, drawableRes), ContextCompat.getColor(context, colorRes));
    }

    /** A copy of the drawable tinted with the colour the context's theme gives the attribute; attr 0 leaves it untinted. */
    public static Drawable getAttrTintedDrawable(Context context, int drawableRes, int colorAttr) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (colorAttr == 0) {
            return drawable;
        }
        return tint(drawable, ThemeUtils.resolveColor(context, colorAttr));
    }

    private static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
