package app.profile.ui;

import android.view.View;
import android.widget.EditText;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.profile.network.models.Contact;
import com.yumasoft.ypos.aist.customer.R;

import app.network.AddressValidator;
import app.profile.data.ProfileEntry;

import j.e_2;
import j.k;

/**
 * Email contact editor. Both actions check validate() first and pass an Exception to sub.d when it
 * fails, without sending anything.
 */
public class EmailValueHolder implements ValueHolder {

    private EditText emailEdit;

    public EmailValueHolder(View view) {
        emailEdit = (EditText) view.findViewById(R.id.profile_emailText);
    }

    private void submitEmail(k sub) {
        if (validate()) {
            String newEmail = emailEdit.getText().toString();
            final Contact emailContact = new Contact();
            emailContact.contactValue = newEmail;
            emailContact.contactType = Contact.ContactType.EMAIL;
            Application.getAppComponent().getContactService().addContact(emailContact).Q(sub);
        } else {
            sub.d(new Exception("Email is not valid"));
        }
    }

    /**
     * The edited text becomes the contact value, while entry.contactValue goes as the code
     * argument of verifyContactWithCode.
     */
    private void updateEmail(ProfileEntry entry, k sub) {
        if (validate()) {
            String newEmail = emailEdit.getText().toString();
            final Contact emailToSend = new Contact();
            emailToSend.contactValue = newEmail;
            emailToSend.contactType = Contact.ContactType.EMAIL;
            Application.getAppComponent().getContactService().verifyContactWithCode(emailToSend, entry.contactValue).Q(sub);
        } else {
            sub.d(new Exception("Email is not valid"));
        }
    }

    /**
     * A null message from validateEmail means valid. Otherwise the message is shown on the field.
     */
    @Override
    public boolean validate() {
        String emailError = AddressValidator.validateEmail(emailEdit.getText().toString());
        boolean isOk = emailError == null;
        if (!isOk) {
            emailEdit.setError(emailError);
        }
        return isOk;
    }

    @Override
    public e_2<Object> createUpdateAction(ProfileEntry entry) {
        return e_2.h(sub -> updateEmail(entry, sub));
    }

    @Override
    public void bindValue(ProfileEntry entry) {
        emailEdit.setText(entry.contactValue);
    }

    @Override
    public e_2<Object> createSubmitAction() {
        return e_2.h(this::submitEmail);
    }
}
