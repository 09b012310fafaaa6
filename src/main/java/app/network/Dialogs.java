package app.network;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.aist.customer.R;

import java.lang.ref.WeakReference;

/**
 * Quick messages: a message or error dialog with an OK button, or a toast. The message dialog shown
 * last is remembered, so it can be dismissed from elsewhere. A call without a context (a detached
 * fragment, no activity on screen) shows nothing.
 */
public final class Dialogs {

    private static final String TAG = "Dialogs";

    private static WeakReference<Dialog> current = new WeakReference<>(null);

    private Dialogs() {
    }

    public static void showMessage(Context context, String message) {
        if (context == null) {
            return;
        }
        show(new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok_button_text, null)
                .create());
    }

    public static void showMessage(Fragment fragment, int messageRes) {
        Context context = fragment.getContext();
        if (context != null) {
            showMessage(context, context.getString(messageRes));
        }
    }

    /** Shows the message over the activity on screen. */
    public static void showMessage(int messageRes) {
        Context context = Application.getInstance().getCurrentActivity();
        if (context != null) {
            showMessage(context, context.getString(messageRes));
        }
    }

    /** A message dialog titled "Error". */
    public static void showError(Context context, String message) {
        if (context == null) {
            return;
        }
        show(new AlertDialog.Builder(context)
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(R.string.ok_button_text, null)
                .create());
    }

    public static void showError(Fragment fragment, int messageRes) {
        Context context = fragment.getContext();
        if (context != null) {
            showError(context, context.getString(messageRes));
        }
    }

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Fragment fragment, int messageRes) {
        Context context = fragment.getContext();
        if (context != null) {
            showToast(context, context.getString(messageRes));
        }
    }

    /** Tells the user, over the activity on screen, that the payment method is not supported. */
    public static void showNotSupported() {
        Context context = Application.getInstance().getCurrentActivity();
        if (context != null) {
            showToast(context, context.getString(R.string.payment_instrument_not_supported));
        }
    }

    /**
     * For actions a screen offers but this build does not carry out; the app has no text for
     * them, so the call is only logged.
     */
    public static void showNotImplemented() {
        ErrorLogger.logWarning(TAG, "action not implemented");
    }

    /** Dismisses the message dialog shown last, if it is still on screen. */
    public static void dismissCurrent() {
        Dialog dialog = current.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        current = new WeakReference<>(null);
    }

    private static void show(Dialog dialog) {
        dialog.show();
        current = new WeakReference<>(dialog);
    }
}
