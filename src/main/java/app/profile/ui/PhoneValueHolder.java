/*
 * Binds a phone contact to its edit field and turns the typed number into add or update requests.
 * A region-aware watcher formats typing. The region comes from the locale config's default country
 * code, read in the constructor for the watcher and again on each submit for parsing. A login-use
 * contact is shown read-only with a warning. As with the other holders, the actions validate and
 * send only when the returned observable is subscribed.
 */
package app.profile.ui;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.mirotra.customer.core.auth.phone.PhoneNumberWatcher;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.profile.network.models.Contact;
import com.yumasoft.ypos.aist.customer.R;

import app.network.AddressValidator;
import app.profile.data.ProfileEntry;

import rx.Observable;
import rx.Subscriber;

@Deprecated
public class PhoneValueHolder implements ValueHolder {
    private EditText phoneEdit;

    private PhoneNumberWatcher phoneWatcher;
    private SwitchCompat defaultPhoneSwitch;
    private View setDefaultRow;
    private View defaultContactWarning;

    public PhoneValueHolder(View view) {
        phoneEdit = (EditText) view.findViewById(R.id.profile_phoneText);
        String currentRegion = Application.getAppComponent().getLocaleConfig().getDefaultCca2();
        this.phoneWatcher = new PhoneNumberWatcher(currentRegion);
        // Attached once here, so formatting applies to every later edit of the field.
        phoneEdit.addTextChangedListener(this.phoneWatcher);
        defaultPhoneSwitch = (SwitchCompat) view.findViewById(R.id.setDefaultSwitch);
        setDefaultRow = view.findViewById(R.id.setDefaultRow);
        defaultContactWarning = view.findViewById(R.id.defaultContactWarning);
    }

    /**
     * Normalizes the typed number to E.164 through libphonenumber before sending, using the
     * default region for numbers typed without a country code. A parse failure reports the same
     * "Phone is not valid" error as a failed validation.
     */
    private void submitPhone(Subscriber sub) {
        String currentRegion = Application.getAppComponent().getLocaleConfig().getDefaultCca2();
        if (validate()) {
            String newPhone = phoneEdit.getText().toString();
            try {
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

                String e164Formatted = phoneUtil.format(phoneUtil.parse(newPhone, currentRegion), PhoneNumberUtil.PhoneNumberFormat.E164);


                final Contact phoneToSend = new Contact();
                phoneToSend.contactValue = e164Formatted;
                phoneToSend.contactType = Contact.ContactType.PHONE;
                Application.getAppComponent().serviceProfileNetwork().addContact(phoneToSend).subscribe(sub);
            } catch (NumberParseException e) {
                sub.onError(new Exception("Phone is not valid"));
            }
        } else {
            sub.onError(new Exception("Phone is not valid"));
        }
    }

    /**
     * Unlike submitPhone, sends the text as typed without E.164 formatting, with the entry's
     * stored value passed as the code argument.
     */
    private void updatePhone(ProfileEntry entry, Subscriber sub) {
        if (validate()) {
            String newPhone = phoneEdit.getText().toString();
            final Contact phoneToSend = new Contact();
            phoneToSend.contactValue = newPhone;
            phoneToSend.contactType = Contact.ContactType.PHONE;
            Application.getAppComponent().serviceProfileNetwork().verifyContactWithCode(phoneToSend, entry.contactValue).subscribe(sub);
        } else {
            sub.onError(new Exception("Phone is not valid"));
        }
    }

    @Override
    public boolean validate() {
        // validatePhone returns null for an acceptable number and otherwise a message shown on the
        // field.
        String phoneError = AddressValidator.validatePhone(phoneEdit.getText().toString());
        boolean isOk = phoneError == null;
        if (!isOk) {
            phoneEdit.setError(phoneError);
        }
        return isOk;
    }

    @Override
    public Observable<Object> createUpdateAction(ProfileEntry entry) {
        return Observable.create(sub -> updatePhone(entry, sub));
    }

    @Override
    public void bindValue(ProfileEntry entry) {
        phoneEdit.setText(entry.contactValue);
        // For the login-use contact, the field becomes non-editable: TYPE_NULL suppresses the
        // keyboard, focus, clicks and the cursor are disabled, the text takes the hint color and
        // the warning becomes visible.
        if (entry.isDefault) {
            phoneEdit.setInputType(InputType.TYPE_NULL);
            phoneEdit.setFocusable(false);
            phoneEdit.setFocusableInTouchMode(false);
            phoneEdit.setClickable(false);
            phoneEdit.setCursorVisible(false);
            phoneEdit.setTextColor(phoneEdit.getContext().getResources().getColor(R.color.text_hint_color));
            defaultContactWarning.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Observable<Object> createSubmitAction() {
        return Observable.create(this::submitPhone);
    }
}
