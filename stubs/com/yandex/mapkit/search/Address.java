// Stand-in for Yandex MapKit search (com.yandex.android:maps.mobile, which no registry serves):
// an address as a whole and by its parts (country, locality, street, house, ...).
package com.yandex.mapkit.search;

import java.util.List;

public final class Address {
    private final String formattedAddress;
    private final List<Component> components;

    public Address(String formattedAddress, List<Component> components) {
        this.formattedAddress = formattedAddress;
        this.components = components;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public List<Component> getComponents() {
        return components;
    }

    public static final class Component {
        public enum Kind { COUNTRY, PROVINCE, AREA, LOCALITY, DISTRICT, STREET, HOUSE, OTHER }

        private final String name;
        private final List<Kind> kinds;

        public Component(String name, List<Kind> kinds) {
            this.name = name;
            this.kinds = kinds;
        }

        public String getName() {
            return name;
        }

        public List<Kind> getKinds() {
            return kinds;
        }
    }
}
