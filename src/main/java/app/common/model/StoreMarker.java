/*
 * Holds a store pin's coordinates, icon and the name, id, phone and address shown for it, and
 * hands them back through getters.
 */
package app.common.model;

import com.yandex.runtime.image.ImageProvider;

/**
 * A store's pin on a Yandex map, kept as the placemark's user data: where it is, its icon and what
 * its balloon shows.
 */
public class StoreMarker {
    /**
     * Coordinates are primitive doubles, so a marker always has a position; unlike AddressInfo,
     * there is no null for unknown coordinates.
     */
    private final double latitude;
    private final double longitude;
    private final ImageProvider icon;
    private final String name;
    private final String storeId;
    private final String phone;
    private final String address;

    /**
     * Every field is final and set only here, so new data for a pin needs a new marker.
     */
    public StoreMarker(double latitude, double longitude, ImageProvider icon, String name, String storeId, String phone, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.icon = icon;
        this.name = name;
        this.storeId = storeId;
        this.phone = phone;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public ImageProvider getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
