package com.mirotra.customer.core.common.services;

import com.mirotra.customer.core.store.network.models.Tenant;

import app.client.base.core.common.model.Country;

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
	 * TenantRepository treats the argument as a tenant id, sets it on the tenant and saves it.
	 */
	Single<Tenant> updateField(String fieldName);

	String getHost();

	Single<Tenant> getTenantObservable();

	Single<String> observeName();

	String getLocale();

	boolean isTenantEnabled();
}
