package com.mirotra.customer.core.common.services;

import com.mirotra.customer.core.profile.network.models.CustomerProfile;
import com.mirotra.customer.core.store.network.model.Tenant;
import com.mirotra.customer.core.store.network.models.TenantSettings;

import app.client.base.core.common.model.Country;
import app.network.DeviceMode;

import rx.Single;

public interface TenantProvider {

	boolean isCisCountry();

	boolean isSandbox();

	Single<Boolean> observeSupportsPush();

	boolean isPremium();

	Single<Boolean> observeBlocked();

	String getTenantId();

	Country getCountry();

	/**
	 * TenantRepository treats the argument as a tenant id, sets it on the tenant, saves it and
	 * loads the tenant for it.
	 */
	Single<Tenant> updateField(String fieldName);

	String getHost();

	Single<Tenant> getTenantObservable();

	Single<String> observeName();

	String getLocale();

	boolean isTenantEnabled();

	/** Asks the server for the tenant, even when one is cached. */
	Single<Tenant> loadTenant();

	/** The tenant's main store, or "" when no tenant is stored. */
	String getMainStoreId();

	/** This build serves one tenant: false. */
	boolean isMultiTenant();

	/** The store the customer chose (by its QR code), else a single-store tenant's store, or "". */
	Single<String> observeSelectedStoreId();

	/** The signed-in customer's stored profile, or null when nobody is signed in. */
	Single<CustomerProfile> getCurrentCustomer();

	/** The signed-in customer's id, or null when nobody is signed in. */
	String getCustomerId();

	/** True when a customer is signed in on this device (in either screen mode). */
	Single<Boolean> observeAuthorized(DeviceMode mode);

	/** True when the signed-in customer's login contact (the user name) is confirmed. */
	Single<Boolean> observeUserNameConfirmed();

	/** True when the tenant has a region chosen. */
	boolean hasRegion();

	/** The chosen region's id, or null. */
	String getRegionId();

	/** The tenant's settings: the loyalty card is shown. */
	Single<Boolean> observeCardEnabled();

	boolean isBonusesDisabled();

	boolean isPointsHidden();

	boolean isCountryFilterEnabled();

	/** The stored tenant's settings, or null before the tenant is loaded. */
	TenantSettings getSettings();
}
