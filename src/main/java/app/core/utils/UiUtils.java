package app.core.utils;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.misc.ContactMenuItem;

import java.util.List;

/**
 * Small dialogs the screens show. Each is shown at once and returned, so the screen can keep it
 * and dismiss it when it goes away.
 */
public final class UiUtils {

    private UiUtils() {
    }

    /** A list of options; a tap runs the option's action with the dialog. */
    public static Dialog showOptionsDialog(List<ContactMenuItem> items, Activity activity) {
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).getTitle();
        }
        return new AlertDialog.Builder(activity)
                .setItems(titles, (dialog, which) -> items.get(which).getAction().call(dialog))
                .show();
    }

    /** A message with an OK button. */
    public static Dialog showErrorMessage(Fragment fragment, String message) {
        return new AlertDialog.Builder(fragment.requireContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
