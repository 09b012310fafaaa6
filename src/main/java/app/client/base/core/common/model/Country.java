package app.client.base.core.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * A tenant's country, sent as its ISO 3166 numeric code. Countries the app has no rule for read
 * as null.
 */
public enum Country {
    @SerializedName("643") RUS("RU"),
    @SerializedName("112") BLR("BY"),
    @SerializedName("398") KAZ("KZ"),
    @SerializedName("826") GBR("GB");

    /** The ISO 3166 two-letter code, the region phone numbers are read in. */
    public final String cca2;

    Country(String cca2) {
        this.cca2 = cca2;
    }
}
