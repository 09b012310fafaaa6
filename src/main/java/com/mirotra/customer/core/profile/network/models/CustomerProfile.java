/*
 * Gson model of the customer profile, with helpers that read the contacts and addresses lists
 * without changing them. Each helper treats a null list as empty, but they return different things
 * then: getAddressesWithLocation gives an empty list, while getAddressItems and getSortedContacts
 * give null. Contact lookups scan the list in order and take the first match; loginUse marks the
 * contact used to sign in.
 */
package com.mirotra.customer.core.profile.network.models;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.models.ImageDto;

import app.common.model.AddressInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CustomerProfile {

    @SerializedName("customerId")
    public String customerId;

    @SerializedName("cardNo")
    public String cardNo;

    @SerializedName("firstName")
    public String firstName;

    @SerializedName("lastName")
    public String lastName;

    @SerializedName("birthDate")
    public Date birthDate;

    @SerializedName("image")
    public ImageDto image;

    @SerializedName("contacts")
    public List<Contact> contacts;

    @SerializedName("addresses")
    public List<CustomerAddress> addresses;

    public List<CustomerAddress> getAddressesWithLocation() {
        List<CustomerAddress> addressesWithLocation = new ArrayList<>();
        // Keeps only addresses with both coordinates set; the result is a new list and is never
        // null.
        if (addresses != null) for (CustomerAddress address : addresses) {
            if (address.latitude != null && address.longitude != null) {
                addressesWithLocation.add(address);
            }
        }
        return addressesWithLocation;
    }

    public List<AddressInfo> getAddressItems() {
        // Gives null rather than an empty list when there is nothing to show. Otherwise each
        // address is wrapped and the wrapped items are sorted by AddressInfo.COMPARATOR.
        if (addresses == null || addresses.isEmpty()) {
            return null;
        } else {
            List<AddressInfo> items = new ArrayList<>(addresses.size());
            for (CustomerAddress address : addresses) {
                items.add(new AddressInfo(address));
            }
            Collections.sort(items, AddressInfo.COMPARATOR);
            return items;
        }
    }

    @Nullable
    public Contact getPrimaryContact() {
        if (contacts != null) {
            for (Contact contact : contacts) {
                if (Boolean.TRUE.equals(contact.loginUse)) {
                    return contact;
                }
            }
        }
        return null;
    }

    /**
     * The contact still to be confirmed: the login contact when it is not confirmed, else the
     * first unconfirmed one; null when all are confirmed.
     */
    @Nullable
    public Contact getNotConfirmedContact() {
        Contact first = null;
        if (contacts != null) {
            for (Contact contact : contacts) {
                // Confirmed contacts are skipped. The first unconfirmed login contact is returned
                // at once, and the first unconfirmed contact of any kind is held as a fallback.
                // For [email confirmed, phone A unconfirmed, phone B unconfirmed and login] the
                // result is phone B.
                if (Boolean.TRUE.equals(contact.isConfirmed)) continue;
                if (Boolean.TRUE.equals(contact.loginUse)) return contact;
                if (first == null) first = contact;
            }
        }
        return first;
    }

    @Nullable
    public String getPhone() {
        if (contacts != null) {
            for (Contact contact : contacts) {
                // Only a phone contact that is also the login contact counts here, while getEmail
                // below takes the first email whatever its loginUse.
                if (contact.contactType.equals(Contact.ContactType.PHONE) && Boolean.TRUE.equals(contact.loginUse)) {
                    return contact.contactValue;
                }
            }
        }
        return null;
    }

    @Nullable
    public String getEmail() {
        if (contacts != null) {
            for (Contact contact : contacts) {
                if (contact.contactType.equals(Contact.ContactType.EMAIL)) {
                    return contact.contactValue;
                }
            }
        }
        return null;
    }

    @Nullable
    public String getFullName() {
        List<String> nameParts = new ArrayList<>();
        if (firstName != null) {
            nameParts.add(firstName);
        }
        if (lastName != null) {
            nameParts.add(lastName);
        }
        // Joins the parts that are set with one space, so a first name alone gives just that name,
        // with no trailing space.
        if (nameParts.isEmpty()) {
            return null;
        }
        return TextUtils.join(" ", nameParts);
    }

    @Nullable
    public List<Contact> getSortedContacts() {
        if (contacts == null || contacts.size() == 0) {
            return null;
        }
        // Sorts a copy, so the contacts field keeps the order it was received in.
        List<Contact> sortedContacts = new ArrayList<>(contacts);
        Collections.sort(sortedContacts, (lhs, rhs) -> {
            // Orders by enum declaration, so emails come before phones. Within one type, a true
            // loginUse sorts before false because rhs is compared to lhs. When either flag is null
            // the pair counts as equal, and since Collections.sort is stable their list order is
            // kept.
            int compareValue = lhs.contactType.compareTo(rhs.contactType);
            if (compareValue != 0) {
                return compareValue;
            }

            if (lhs.loginUse != null && rhs.loginUse != null) {
                return rhs.loginUse.compareTo(lhs.loginUse);
            }
            return 0;
        });
        return sortedContacts;
    }

}
