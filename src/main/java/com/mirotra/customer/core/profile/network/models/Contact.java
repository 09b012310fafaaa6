/*
 * Gson model of one customer contact: an email or phone value, with flags for login use and
 * confirmation. Its ContactType enum also carries the string, icon and profile field used to show
 * each kind.
 */
package com.mirotra.customer.core.profile.network.models;

import com.google.gson.annotations.SerializedName;
import com.yumasoft.ypos.aist.customer.R;

import app.profile.ui.ProfileField;

public class Contact  {

    @SerializedName("contactValue")
    public String contactValue;

    @SerializedName("loginUse")
    public Boolean loginUse;

    @SerializedName("contactType")
    public ContactType contactType = ContactType.EMAIL;

    @SerializedName("isConfirmed")
    public Boolean isConfirmed = false;

    /**
     * Gson reads and writes these constants as "1" and "2" rather than by name, and their
     * declaration order also sets the order of contacts in CustomerProfile.getSortedContacts.
     */
    public enum ContactType {
        @SerializedName("1") EMAIL(R.string.contact_type_email, R.drawable.ic_email, ProfileField.EMAIL),
        @SerializedName("2") PHONE(R.string.contact_type_phone, R.drawable.ic_phone, ProfileField.PHONE);

        public final int typeNameRes;
        public final int iconRes;
        public final ProfileField infoType;

        ContactType(int typeNameRes, int iconRes, ProfileField infoType) {
            this.typeNameRes = typeNameRes;
            this.iconRes = iconRes;
            this.infoType = infoType;
        }
    }
}
