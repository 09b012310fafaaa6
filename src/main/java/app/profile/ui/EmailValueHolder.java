/*
 * Binds an email contact to its edit field and turns the typed address into add or update
 * requests. Both actions are built with Observable.create, so validation and the request run only
 * when the returned observable is subscribed, and again for each subscription. Request results go
 * straight to that subscriber.
 */
package app.profile.ui;

import android.view.View;
import android.widget.EditText;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.profile.network.models.Contact;
import com.yumasoft.ypos.aist.customer.R;

import app.network.AddressValidator;
import app.profile.data.ProfileEntry;

import rx.Observable;
import rx.Subscriber;

/**
 * Email contact editor. Both actions check validate() first and pass an Exception to sub.onError when it
 * fails, without sending anything.
 */
public class EmailValueHolder implements ValueHolder {

    private EditText emailEdit;

    public EmailValueHolder(View view) {
        emailEdit = (EditText) view.findViewById(R.id.profile_emailText);
    }

    /**
     * Builds an EMAIL contact from the typed text and forwards the add request's items and errors
     * to sub.
     */
    private void submitEmail(Subscriber sub) {
        if (validate()) {
            String newEmail = emailEdit.getText().toString();
            final Contact emailContact = new Contact();
            emailContact.contactValue = newEmail;
            emailContact.contactType = Contact.ContactType.EMAIL;
            Application.getAppComponent().serviceProfileNetwork().addContact(emailContact).subscribe(sub);
        } else {
            sub.onError(new Exception("Email is not valid"));
        }
    }

    /**
     * Sends the typed address with the entry's stored value passed as the code argument of
     * verifyContactWithCode.
     */
    private void updateEmail(ProfileEntry entry, Subscriber sub) {
        if (validate()) {
            String newEmail = emailEdit.getText().toString();
            final Contact emailToSend = new Contact();
            emailToSend.contactValue = newEmail;
            emailToSend.contactType = Contact.ContactType.EMAIL;
            Application.getAppComponent().serviceProfileNetwork().verifyContactWithCode(emailToSend, entry.contactValue).subscribe(sub);
        } else {
            sub.onError(new Exception("Email is not valid"));
        }
    }

    @Override
    public boolean validate() {
        String emailError = AddressValidator.checkEmail(emailEdit.getText().toString());
        boolean isOk = emailError == null;
        if (!isOk) {
            emailEdit.setError(emailError);
        }
        return isOk;
    }

    @Override
    public Observable<Object> createUpdateAction(ProfileEntry entry) {
        return Observable.create(sub -> updateEmail(entry, sub));
    }

    @Override
    public void bindValue(ProfileEntry entry) {
        emailEdit.setText(entry.contactValue);
    }

    @Override
    public Observable<Object> createSubmitAction() {
        return Observable.create(this::submitEmail);
    }
}
