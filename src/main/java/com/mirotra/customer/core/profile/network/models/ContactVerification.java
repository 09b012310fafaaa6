/*
 * Request body that pairs a contact value and its type with the code the customer entered to
 * confirm it.
 */
package com.mirotra.customer.core.profile.network.models;

import com.google.gson.annotations.SerializedName;

public class ContactVerification {

    @SerializedName("contact")
    String contact;

    @SerializedName("code")
    String code;

    @SerializedName("type")
    Contact.ContactType type;

    public ContactVerification(String contact, String code, Contact.ContactType type) {
        this.contact = contact;
        this.code = code;
        this.type = type;
    }
}
