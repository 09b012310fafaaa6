package app.client.base.core.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * A tenant's country, sent as its ISO 3166 numeric code. Countries the app has no rule for read
 * as null.
 */
public enum Country {
    @SerializedName("643") RUS,
    @SerializedName("112") BLR,
    @SerializedName("398") KAZ
}
