/*
 * Message categories; Gson reads and writes each one as the text of its filterValue, and each
 * carries a string resource for its display name.
 */
package com.mirotra.customer.core.messages.network.model;

import com.google.gson.annotations.SerializedName;
import com.yumasoft.ypos.aist.customer.R;

public enum MessageType {
    @SerializedName("4")
    SYSTEM(4, R.string.message_type_system),

    @SerializedName("5")
    PROMO(5, R.string.message_type_promo),

    @SerializedName("6")
    INFORMATIVE(6, R.string.message_type_informative),

    @SerializedName("15")
    PROMOCODE(15, R.string.message_type_promocode);

    public final int filterValue;
    public final int nameRes;

    MessageType(int filterValue, int nameRes) {
        this.filterValue = filterValue;
        this.nameRes = nameRes;
    }

    /**
     * Returns filterValue as text, e.g. PROMOCODE gives "15", which matches its serialized name.
     */
    public String getCode() {
        return String.valueOf(filterValue);
    }
}
