/*
 * Asks for an email address and reports the outcome to the target fragment through
 * onActivityResult. A valid address is sent as a JSON Contact with result code -1, which is
 * Activity.RESULT_OK. Any dismissal without one sends code 0, which is RESULT_CANCELED, from
 * onDismiss. The OK button is rewired after the dialog is shown, so validation runs before any
 * dismissal.
 */
package d.e.a.a.n.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.profile.network.models.Contact;
import com.yumasoft.ypos.aist.customer.R;

import app.client.mobile.core.common.fragment.BaseDialogFragment;
import app.network.AddressValidator;

public class EnterEmailDialogFragment extends BaseDialogFragment {
    private static final String TAG = "EnterEmailDialog";
    EditText emailInput;
    /**
     * Set only after a valid result is sent. onDismiss checks it so that a cancelled result does
     * not follow a successful one.
     */
    private boolean emailSubmitted;

    private void onCancelClicked(DialogInterface dialog, int which) {
        dismissDialog();
    }

    private void onOkClicked(View v) {
        submitEmail();
    }

    // The OK button gets its own listener so that an invalid email keeps the dialog open
    private void setupOkButton(final AlertDialog dialog, DialogInterface dialogInterface) {
        // -1 is DialogInterface.BUTTON_POSITIVE. The button only exists once the dialog is shown,
        // which is why this runs from the show listener.
        dialog.getButton(-1)
                .setOnClickListener(v -> onOkClicked(v));
    }

    public static EnterEmailDialogFragment newInstance() {
        Bundle args = new Bundle();
        EnterEmailDialogFragment fragment = new EnterEmailDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void dismissDialog() {
        dismiss();
    }

    private void submitEmail() {
        String email = this.emailInput.getText().toString();
        // checkEmail returns null for a valid address. Otherwise its message is shown on the field
        // and the dialog stays open.
        String error = AddressValidator.checkEmail(email);
        boolean isInputValid = error == null;
        if (!isInputValid) {
            this.emailInput.setError(error);
            return;
        }
        Contact contact = new Contact();
        contact.contactValue = email;
        contact.contactType = Contact.ContactType.EMAIL;
        Intent resultIntent = new Intent();
        // The contact travels as JSON under "payment_email". The receiver must parse it back with
        // the same Gson setup.
        resultIntent.putExtra("payment_email", JsonUtils.getGson().toJson(contact));
        getTargetFragment().onActivityResult(getTargetRequestCode(), -1, resultIntent);
        // The flag is set before dismiss, so the onDismiss that follows skips the cancel result.
        this.emailSubmitted = true;
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View ui = getActivity().getLayoutInflater().inflate(R.layout.order_d_enter_email, null);
        this.emailInput = (EditText) ui.findViewById(R.id.order_email);
        // The positive button gets a null listener here. setupOkButton later replaces its default
        // close-on-click behaviour.
        builder.setView(ui).setPositiveButton(R.string.dialogOkButton, null).setNegativeButton(R.string.dialogCancelButton, (dialogInterface, i) -> onCancelClicked(dialogInterface, i));
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> setupOkButton(dialog, dialogInterface));
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissed without a valid email: report a cancelled result
        if (!this.emailSubmitted) {
            Intent intent = new Intent();
            // The cancel button, a back press or an outside tap all end here with code 0 and an
            // empty intent.
            getTargetFragment().onActivityResult(getTargetRequestCode(), 0, intent);
        }
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }
}
