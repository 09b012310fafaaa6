package com.mirotra.customer.core.common.services;

import com.mirotra.customer.core.store.network.models.Tenant;

import app.client.base.core.common.model.Country;

import j.i_2;

public interface TenantProvider {

	boolean isCisCountry();

	boolean isSandbox();

	i_2<Boolean> observeSupportsPush();

	boolean isPremium();

	i_2<Boolean> observeBlocked();

	String getTenantId();

	Country getCountry();

	/**
	 * TenantRepository treats the argument as a tenant id, sets it on the tenant and saves it.
	 */
	i_2<Tenant> updateField(String fieldName);

	String getHost();

	i_2<Tenant> getTenantObservable();

	i_2<String> observeName();

	String getLocale();

	boolean isTenantEnabled();
}
