/*
 * Request body that names one contact by value and type, both copied from a Contact when it is
 * built.
 */
package com.mirotra.customer.core.profile.network.models;

import com.google.gson.annotations.SerializedName;

public class ContactDto {

    @SerializedName("contact")
    public String contact;
    @SerializedName("type")
    public Contact.ContactType type;

    public ContactDto(Contact contact) {
        this.contact = contact.contactValue;
        this.type = contact.contactType;
    }
}
