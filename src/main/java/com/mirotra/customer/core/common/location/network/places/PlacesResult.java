package com.mirotra.customer.core.common.location.network.places;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's reverse geocoding answer: a status and the places found at the coordinates, best
 * match first.
 */
public class PlacesResult {

    public enum Status {
        @SerializedName("OK")
        OK,
        @SerializedName("ZERO_RESULTS")
        ZERO_RESULTS
    }

    /** One place: its formatted address, its parts and its coordinates. */
    public static class Result {
        @SerializedName("formattedAddress")
        public String formattedAddress;

        @SerializedName("country")
        public String country;

        @SerializedName("city")
        public String city;

        @SerializedName("street")
        public String street;

        @SerializedName("house")
        public String house;

        @SerializedName("zip")
        public String zip;

        @SerializedName("latitude")
        public Double latitude;

        @SerializedName("longitude")
        public Double longitude;
    }

    @SerializedName("status")
    public Status status;

    @SerializedName("results")
    public List<Result> results;
}
