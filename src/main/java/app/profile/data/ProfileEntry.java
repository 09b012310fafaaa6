/*
 * Flattens a network contact into the entry the profile editors bind: its field kind, its value
 * and its login-use flag.
 */
package app.profile.data;

import com.mirotra.customer.core.profile.network.models.Contact;

import app.profile.ui.ProfileField;

public class ProfileEntry {
    public ProfileField field;
    public String contactValue;
    public Boolean isDefault;

    public ProfileEntry(Contact contact) {
        this.field = contact.contactType.infoType;
        this.contactValue = contact.contactValue;
        this.isDefault = contact.loginUse;
    }
}
