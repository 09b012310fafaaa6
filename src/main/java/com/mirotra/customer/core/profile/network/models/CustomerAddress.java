/*
 * Gson model of a saved customer address: free-text parts, a default flag and optional
 * coordinates. Every constructor sets customerAddressId, either to a fresh random UUID or to a
 * given id. The coordinate constructors chain down to the (double, double) one, so they too get a
 * new id. The getters turn the boxed coordinates into a Location or LatLng and give null when
 * either coordinate is missing. Equality and hashing use only the id, the full address and the
 * coordinates.
 */
package com.mirotra.customer.core.profile.network.models;

import android.location.Location;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class CustomerAddress {

    @SerializedName("fullAddress")
    public String fullAddress;

    @SerializedName("country")
    public String country;

    @SerializedName("state")
    public String state;

    @SerializedName("city")
    public String city;

    @SerializedName("street")
    public String street;

    @SerializedName("apt")
    public String apt;

    @SerializedName("entrance")
    public String entrance;

    @SerializedName("intercom")
    public String intercom;

    @SerializedName("floor")
    public String floor;

    @SerializedName("zip")
    public String zip;

    @SerializedName("customerAddressId")
    public String customerAddressId;

    @SerializedName("details")
    public String details;

    @SerializedName("isDefault")
    public Boolean isDefault;

    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;

    /**
     * Each new address gets a random id here, so two unsaved addresses with equal text and
     * coordinates still differ under equals.
     */
    public CustomerAddress() {
        this.customerAddressId = UUID.randomUUID().toString();
    }

    /**
     * Keeps the given id as it is, null included; no random id is made.
     */
    public CustomerAddress(String addressId) {
        this.customerAddressId = addressId;
    }

    /** A point picked on a map or reported by the device, with no address text yet. */
    public CustomerAddress(double latitude, double longitude) {
        // Calling this() first is what gives a map-picked point its random id.
        this();
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public CustomerAddress(Location location) {
        this(location.getLatitude(), location.getLongitude());
    }

    public CustomerAddress(LatLng latLng) {
        this(latLng.latitude, latLng.longitude);
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * The coordinates as an android Location; null unless both are set.
     */
    public Location getLocation() {
        if (latitude == null || longitude == null) {
            return null;
        }
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    public LatLng getLatLng() {
        if (latitude == null || longitude == null) {
            return null;
        }
        return new LatLng(latitude, longitude);
    }

    /** True when both coordinates are set. */
    public boolean hasCoordinates() {
        return latitude != null && longitude != null;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CustomerAddress customerAddress = (CustomerAddress) obj;
        // Ids are compared first. Two addresses whose ids are both null pass this check and fall
        // through to the text and coordinate checks.
        if (customerAddressId != null ? !customerAddressId.equals(customerAddress.customerAddressId) : customerAddress.customerAddressId != null) {
            return false;
        }
        if (fullAddress != null ? !fullAddress.equals(customerAddress.fullAddress) : customerAddress.fullAddress != null) {
            return false;
        }
        // Double.equals compares exact values, so 55.75 and 55.7500001 differ; the match does not
        // allow for rounding.
        if (longitude != null ? !longitude.equals(customerAddress.longitude) : customerAddress.longitude != null) {
            return false;
        }
        return latitude != null ? latitude.equals(customerAddress.latitude) : customerAddress.latitude == null;
    }

    @Override
    public int hashCode() {
        // Folds the same four fields that equals compares, using 0 for null, so equal addresses
        // hash equally. Street, apt, zip and the other parts play no part in either method.
        int result = customerAddressId != null ? customerAddressId.hashCode() : 0;
        result = 31 * result + (fullAddress != null ? fullAddress.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        return result;
    }
}
