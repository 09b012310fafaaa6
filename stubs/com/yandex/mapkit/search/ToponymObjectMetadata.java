// Stand-in for Yandex MapKit search (com.yandex.android:maps.mobile, which no registry serves):
// the address of a found place.
package com.yandex.mapkit.search;

public final class ToponymObjectMetadata {
    private final Address address;

    public ToponymObjectMetadata(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }
}
