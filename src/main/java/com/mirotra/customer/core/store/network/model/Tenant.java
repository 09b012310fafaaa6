package com.mirotra.customer.core.store.network.model;

import android.location.Location;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.models.TenantSettings;

import app.client.base.core.common.model.Country;
import app.common.model.Currency;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The business the app serves: its stores, regions, currency, country, locale and settings.
 * TenantRepository keeps it as JSON under storageKey.
 */
public class Tenant {

    /** The tenant's locale, such as "en-GB". */
    public static class LocaleInfo {
        @SerializedName("locale")
        public String locale;
    }

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    private String name;

    /** The key the tenant is stored under. */
    @SerializedName("storageKey")
    public String storageKey;

    @SerializedName("currency")
    public Currency currency;

    @SerializedName("country")
    public Country country;

    @SerializedName("settings")
    public TenantSettings settings;

    @SerializedName("localeInfo")
    private LocaleInfo localeInfo;

    @SerializedName("locationId")
    private String locationId;

    /** The tenant's main store. */
    @SerializedName("storeId")
    private String storeId;

    @SerializedName("storeCount")
    private int storeCount;

    @SerializedName("regions")
    private List<Region> regions;

    @SerializedName("selectedRegionId")
    private String selectedRegionId;

    /** The tenant id the app works under, as chosen on this device (TenantRepository.updateField). */
    @SerializedName("tenantId")
    private String tenantId;

    @SerializedName("active")
    private boolean active;

    @SerializedName("enabled")
    private boolean enabled;

    @SerializedName("premium")
    private boolean premium;

    @SerializedName("subscription")
    private boolean subscription;

    @SerializedName("menuEnabled")
    private boolean menuEnabled;

    public String getName() {
        return name;
    }

    public LocaleInfo getLocaleInfo() {
        return localeInfo;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean hasSubscription() {
        return subscription;
    }

    public boolean isMenuEnabled() {
        return menuEnabled;
    }

    public boolean hasStores() {
        return storeCount > 0;
    }

    public boolean hasSingleStore() {
        return storeCount == 1;
    }

    /**
     * True while the tenant has regions and none has been picked: a picked region's id becomes the
     * tenant's id (TenantProvider.updateField).
     */
    public boolean hasRegions() {
        if (isEmpty()) return false;
        for (Region region : regions) {
            if (region.id != null && region.id.equals(id)) return false;
        }
        return true;
    }

    /** True when the tenant has no regions to choose from. */
    public boolean isEmpty() {
        return regions == null || regions.isEmpty();
    }

    /** The id of the chosen region, or null. */
    public String getSelection() {
        return selectedRegionId;
    }

    /** The chosen region, or null. */
    public Region getCurrentRegion() {
        if (selectedRegionId == null || regions == null) return null;
        for (Region region : regions) {
            if (selectedRegionId.equals(region.id)) return region;
        }
        return null;
    }

    /**
     * The regions, nearest to the location first; in the tenant's order when the location is null.
     * Regions without coordinates come last.
     */
    public List<Region> getRegions(Location location) {
        List<Region> result = regions != null ? new ArrayList<>(regions) : new ArrayList<>();
        if (location != null) {
            Collections.sort(result, (a, b) -> Float.compare(distance(a, location), distance(b, location)));
        }
        return result;
    }

    private static float distance(Region region, Location location) {
        if (region.latitude == null || region.longitude == null) return Float.MAX_VALUE;
        float[] meters = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), region.latitude, region.longitude, meters);
        return meters[0];
    }
}
