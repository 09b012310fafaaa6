package com.mirotra.customer.core.auth.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * One field of the registration form: its kind, whether it must be filled in, and the value the
 * server already has.
 */
public class CustomerField {

    public enum Type {
        @SerializedName("1") PHONE,
        @SerializedName("2") FIRST_NAME,
        @SerializedName("3") EMAIL,
        @SerializedName("4") LAST_NAME,
        @SerializedName("5") BIRTHDAY,
        @SerializedName("6") PASSWORD
    }

    public Type type;
    public boolean required;
    public String value;
}
