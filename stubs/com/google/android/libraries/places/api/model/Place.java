// Stand-in for the Google Places SDK (com.google.android.libraries.places:places), a server client that
// needs Google's servers: a place's details, made by whoever answers the lookup.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    /** The details a lookup asks for. */
    public enum Field { ID, ADDRESS, LAT_LNG }

    private final String id;
    private final String address;
    private final LatLng latLng;

    private Place(Builder builder) {
        id = builder.id;
        address = builder.address;
        latLng = builder.latLng;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public static final class Builder {
        private String id;
        private String address;
        private LatLng latLng;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setLatLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public Place build() {
            return new Place(this);
        }
    }
}
