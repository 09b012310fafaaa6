/*
 * Request body for replacing a contact: the constructor takes the old value as text and copies the
 * new value and its type from the given Contact.
 */
package com.mirotra.customer.core.profile.network.models;

import com.google.gson.annotations.SerializedName;

public class ContactChange {

    @SerializedName("oldContact")
    String oldContact;

    @SerializedName("newContact")
    String newContact;

    @SerializedName("type")
    Contact.ContactType type;

    public ContactChange(String oldContact, Contact contact) {
        this.oldContact = oldContact;
        this.newContact = contact.contactValue;
        this.type = contact.contactType;
    }
}
