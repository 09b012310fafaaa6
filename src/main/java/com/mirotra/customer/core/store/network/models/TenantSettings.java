package com.mirotra.customer.core.store.network.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * The tenant's settings; copied onto a store as its settings.
 */
public class TenantSettings {

    @SerializedName("taxRate")
    public BigDecimal taxRate;

    /** The customer's loyalty card is shown in the profile. */
    @SerializedName("cardEnabled")
    public boolean cardEnabled;

    /** The tenant gives no bonuses, so the profile shows none. */
    @SerializedName("bonusesDisabled")
    public boolean bonusesDisabled;

    /** The points an item earns are not shown. */
    @SerializedName("pointsHidden")
    public boolean pointsHidden;

    /** News are filtered by the device's country. */
    @SerializedName("countryFilterEnabled")
    public boolean countryFilterEnabled;

    /** A customer can sign in with a code sent by SMS instead of the password. */
    @SerializedName("smsEnabled")
    public boolean smsEnabled;

    /** Sign-up asks only for the phone and the first name. */
    @SerializedName("simpleRegistration")
    public boolean simpleRegistration;
}
