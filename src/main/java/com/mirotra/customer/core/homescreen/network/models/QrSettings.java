package com.mirotra.customer.core.homescreen.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * The home screen's QR row: type 2 shows the loyalty card's code (cardId), type 1 hides the card
 * and leaves the code to the small QR of the points row.
 */
public class QrSettings {
    @SerializedName("type")
    public int type;

    @SerializedName("cardId")
    public String cardId;
}
