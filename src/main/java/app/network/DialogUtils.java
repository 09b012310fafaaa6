package app.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.misc.ContactMenuItem;
import com.yumasoft.ypos.aist.customer.R;

import java.util.List;

import rx.functions.Action0;

/**
 * Builds and shows the app's dialogs: titled messages, confirmations, option lists and custom
 * views. Each dialog is shown at once and returned, so the screen can keep it and dismiss it.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** The information dialog with an OK button. */
    public static Dialog createDefaultDialog(Activity activity) {
        return show(new AlertDialog.Builder(activity)
                .setTitle(R.string.info_message)
                .setPositiveButton(R.string.ok_button_text, null));
    }

    /** A titled message with an OK button. */
    public static AlertDialog showMessageDialog(Context context, String title, String message) {
        return showMessageDialog(context, title, message, null);
    }

    /** A titled message whose OK button runs the listener (null: only closes). */
    public static AlertDialog showMessageDialog(Context context, String title, String message,
            DialogInterface.OnClickListener onOk) {
        return show(new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok_button_text, onOk));
    }

    /** A yes/no question: OK runs onConfirm, Cancel runs onCancel (either may be null). */
    public static AlertDialog showConfirmation(Context context, String message, Action0 onConfirm, Action0 onCancel) {
        return show(new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok_button_text, (dialog, which) -> run(onConfirm))
                .setNegativeButton(R.string.dialogCancelButton, (dialog, which) -> run(onCancel)));
    }

    /** The message resource with OK, which runs the action, and Cancel. */
    public static Dialog showActionDialog(Activity activity, int messageRes, Action0 action) {
        return show(new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setPositiveButton(R.string.ok_button_text, (dialog, which) -> run(action))
                .setNegativeButton(R.string.dialogCancelButton, null));
    }

    /** A dialog holding the view, without buttons. */
    public static AlertDialog showViewDialog(Activity activity, View view) {
        return show(new AlertDialog.Builder(activity).setView(view));
    }

    /** A list of the options' titles; a tap runs that option's action with the dialog. */
    public static Dialog createOptionsDialog(List<ContactMenuItem> options, Context context) {
        CharSequence[] titles = new CharSequence[options.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = options.get(i).getTitle();
        }
        return show(new AlertDialog.Builder(context)
                .setItems(titles, (dialog, which) -> options.get(which).getAction().call(dialog)));
    }

    /** Asks whether to delete the account from this device; yes signs out (Auth.logout). */
    public static Dialog showRemoveAccountDialog(Activity activity) {
        return showConfirmation(activity, activity.getString(R.string.remove_account), Auth::logout, null);
    }

    private static AlertDialog show(AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    private static void run(Action0 action) {
        if (action != null) {
            action.call();
        }
    }
}
