package app.core.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    /** Shows the string resource as a short toast; a null context (a detached screen) shows nothing. */
    public static void show(Context context, int messageRes) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
