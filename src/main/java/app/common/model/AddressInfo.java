package app.common.model;

import android.location.Address;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.common.location.network.places.PlacesResult;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;

import java.util.Comparator;

/**
 * An address as the screens edit and show it: its parts, its coordinates and the id of the
 * customer address it stands for. Made from a saved address (CustomerAddress), from a geocoder answer, or
 * from bare coordinates when no geocoder knew the place (then it is approximate). Parcelable, so
 * it travels in intents and saved state.
 */
public class AddressInfo implements Parcelable {

    /** The default address first, then by full address. */
    public static final Comparator<AddressInfo> COMPARATOR = (a, b) -> {
        if (a.isDefault != b.isDefault) {
            return a.isDefault ? -1 : 1;
        }
        String left = a.fullAddress != null ? a.fullAddress : "";
        String right = b.fullAddress != null ? b.fullAddress : "";
        return left.compareToIgnoreCase(right);
    };

    private String id;
    public String fullAddress;
    public String country;
    public String city;
    public String street;
    public String zip;
    public String apt;
    public String entrance;
    public String intercom;
    public String floor;
    public String comment;
    public boolean isDefault;
    public Double latitude;
    public Double longitude;
    private boolean approximate;

    /** A saved customer address. */
    public AddressInfo(CustomerAddress address) {
        this.id = address.customerAddressId;
        this.fullAddress = address.fullAddress;
        this.country = address.country;
        this.city = address.city;
        this.street = address.street;
        this.zip = address.zip;
        this.apt = address.apt;
        this.entrance = address.entrance;
        this.intercom = address.intercom;
        this.floor = address.floor;
        this.comment = address.details;
        this.isDefault = address.isDefault != null && address.isDefault;
        this.latitude = address.latitude;
        this.longitude = address.longitude;
    }

    /** A copy of the source under another id; a null source gives an empty address. */
    public AddressInfo(String id, AddressInfo source) {
        this.id = id;
        if (source != null) {
            this.fullAddress = source.fullAddress;
            this.country = source.country;
            this.city = source.city;
            this.street = source.street;
            this.zip = source.zip;
            this.apt = source.apt;
            this.entrance = source.entrance;
            this.intercom = source.intercom;
            this.floor = source.floor;
            this.comment = source.comment;
            this.isDefault = source.isDefault;
            this.latitude = source.latitude;
            this.longitude = source.longitude;
            this.approximate = source.approximate;
        }
    }

    /** The device Geocoder's answer. */
    public AddressInfo(Address address) {
        this.fullAddress = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        this.country = address.getCountryName();
        this.city = address.getLocality();
        this.street = address.getThoroughfare();
        this.zip = address.getPostalCode();
        this.latitude = address.hasLatitude() ? address.getLatitude() : null;
        this.longitude = address.hasLongitude() ? address.getLongitude() : null;
        if (TextUtils.isEmpty(fullAddress)) {
            fullAddress = joinParts(street, address.getSubThoroughfare(), city);
        }
    }

    /** The server geocoder's answer. */
    public AddressInfo(PlacesResult.Result place) {
        this.fullAddress = place.formattedAddress;
        this.country = place.country;
        this.city = place.city;
        this.street = place.street;
        this.zip = place.zip;
        this.latitude = place.latitude;
        this.longitude = place.longitude;
        if (TextUtils.isEmpty(fullAddress)) {
            fullAddress = joinParts(street, place.house, city);
        }
    }

    /** An address known only by its text. */
    public AddressInfo(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    /** A place no geocoder knew: only its coordinates, written out as its address. */
    public static AddressInfo fromCoordinates(Double latitude, Double longitude) {
        AddressInfo info = new AddressInfo(latitude + ", " + longitude);
        info.latitude = latitude;
        info.longitude = longitude;
        info.approximate = true;
        return info;
    }

    protected AddressInfo(Parcel in) {
        id = in.readString();
        fullAddress = in.readString();
        country = in.readString();
        city = in.readString();
        street = in.readString();
        zip = in.readString();
        apt = in.readString();
        entrance = in.readString();
        intercom = in.readString();
        floor = in.readString();
        comment = in.readString();
        isDefault = in.readByte() != 0;
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        approximate = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    /** Null unless both coordinates are known. */
    public LatLng getLatLng() {
        if (latitude == null || longitude == null) {
            return null;
        }
        return new LatLng(latitude, longitude);
    }

    /** True when no geocoder knew the place, so only its coordinates are sure. */
    public boolean isApproximate() {
        return approximate;
    }

    /** True when the address has both its text and its coordinates. */
    public boolean isComplete() {
        return !TextUtils.isEmpty(fullAddress) && getLatLng() != null;
    }

    /** The customer address the server keeps, under this address's id. */
    public CustomerAddress toCustomerAddress() {
        CustomerAddress address = new CustomerAddress(id);
        address.fullAddress = fullAddress;
        address.country = country;
        address.city = city;
        address.street = street;
        address.zip = zip;
        address.apt = apt;
        address.entrance = entrance;
        address.intercom = intercom;
        address.floor = floor;
        address.details = comment;
        address.isDefault = isDefault;
        address.latitude = latitude;
        address.longitude = longitude;
        return address;
    }

    private static String joinParts(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) continue;
            if (builder.length() > 0) builder.append(", ");
            builder.append(part);
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return fullAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fullAddress);
        dest.writeString(country);
        dest.writeString(city);
        dest.writeString(street);
        dest.writeString(zip);
        dest.writeString(apt);
        dest.writeString(entrance);
        dest.writeString(intercom);
        dest.writeString(floor);
        dest.writeString(comment);
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeByte((byte) (approximate ? 1 : 0));
    }

    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel in) {
            return new AddressInfo(in);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };
}
