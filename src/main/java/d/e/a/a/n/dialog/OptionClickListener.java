/*
 * Runs the action of the menu item at the tapped position, if it has one. It then dismisses the
 * dialog in every case.
 */
package d.e.a.a.n.dialog;

import android.content.DialogInterface;

import com.mirotra.customer.core.common.misc.ContactMenuItem;

import rx.functions.Action1;

import java.util.List;

public class OptionClickListener implements DialogInterface.OnClickListener {
    List<ContactMenuItem> actions;

    public OptionClickListener(List<ContactMenuItem> actions) {
        this.actions = actions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContactMenuItem action = this.actions.get(which);
        Action1<DialogInterface> callback = action.getAction();
        if (callback != null) {
            callback.call(dialog);
        }
        dialog.dismiss();
    }
}
