package com.mirotra.customer.core.common.location.network.places;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's address suggestions for typed text, best match first.
 */
public class PlacePredictions {

    /** One suggestion: the place it stands for and its text in two parts (street, then town). */
    public static class Prediction {
        @SerializedName("placeId")
        public String placeId;

        @SerializedName("primaryText")
        public String primaryText;

        @SerializedName("secondaryText")
        public String secondaryText;
    }

    @SerializedName("predictions")
    public List<Prediction> predictions;
}
