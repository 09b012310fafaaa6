/*
 * Supplies tenant, store and signed-in customer data. It is backed by tenant JSON kept in the
 * "tenant_dtos" SharedPreferences file and by the server. The synchronous getters parse that
 * stored JSON again on each call through getStoredTenant. The Single methods go through
 * getTenantObservable, which returns the in-memory tenant or falls back to loadTenant. loadTenant
 * runs one request at a time and shares its outcome with every waiting caller through
 * tenantSubject. On success it caches the tenant in memory and in preferences; on failure it falls
 * back to the stored copy. Customer data comes from Auth and ProfileStorage.
 */
package com.mirotra.customer.core.common.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.auth.PosAccountNotExistsException;
import com.mirotra.customer.core.profile.network.models.Contact;
import com.mirotra.customer.core.profile.network.models.CustomerProfile;
import com.mirotra.customer.core.store.network.models.TenantSettings;
import com.mirotra.customer.core.store.network.model.Tenant;
import com.mirotra.customer.core.store.network.responses.ApiResponse;

import app.config.AppConfig;
import app.client.base.core.common.model.Country;
import app.network.DeviceMode;
import app.network.ErrorLogger;
import app.network.PreferenceStore;
import app.profile.data.ProfileStorage;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class TenantRepository implements TenantProvider {

	/**
	 * Numbers each request, so releaseRequest clears subscription only for the newest one and a
	 * late callback from an older request cannot free a newer request's slot.
	 */
	private int requestCounter;
	/**
	 * The in-memory tenant is set by a successful load or by the stored fallback after an error.
	 * Once it is set, getTenantObservable returns it without a request.
	 */
	private Tenant tenant;
	/**
	 * Delivers the running request's outcome to every waiting caller. It is replaced after an
	 * error, because a terminated subject emits nothing more.
	 */
	private PublishSubject<Tenant> tenantSubject = PublishSubject.create();

	/**
	 * Non-null while a request is running; loadTenant checks it to avoid starting a second one.
	 */
	private Subscription subscription;

	@Override
	public boolean isTenantEnabled() {
		Tenant tenant = getStoredTenant();
		return tenant != null && tenant.isEnabled();
	}

	@Override
	public Single<String> observeName() {
		return getTenantObservable().map(tenant -> {
			if (tenant != null) {
				return tenant.getName();
			}
			return null;
		});
	}

	@Override
	public String getLocale() {
		Tenant tenant = getStoredTenant();
		if (tenant != null && tenant.getLocaleInfo() != null && tenant.getLocaleInfo().locale != null) {
			return tenant.getLocaleInfo().locale;
		}
		return "";
	}

	@Override
	public Single<Boolean> observeBlocked() {
		// A missing tenant and an inactive one both count as blocked.
		return getTenantObservable().map(tenant -> tenant == null || !tenant.isActive());
	}

	@Override
	public boolean isCisCountry() {
		return getCountry() != null
				&& (getCountry().equals(Country.RUS) || getCountry().equals(Country.BLR) || getCountry().equals(Country.KAZ));
	}

	@Override
	public boolean isPremium() {
		Tenant tenant = getStoredTenant();
		return tenant != null && tenant.isPremium();
	}

	@Override
	public String getTenantId() {
		Tenant tenant = getStoredTenant();
		if (tenant != null && tenant.id != null) {
			return tenant.id;
		}
		return "";
	}

	@Override
	public Country getCountry() {
		Tenant tenant = getStoredTenant();
		if (tenant != null && tenant.country != null) {
			return tenant.country;
		}
		return null;
	}

	@Override
	public Single<Boolean> observeSupportsPush() {

		// In sandbox mode push is reported as off without asking the server.
		if (isSandbox()) {
			return Single.just(false);
		}

		return observeName()
				.flatMap(name -> {
					if (TextUtils.isEmpty(name)) {
						// An empty name skips the request, and null then flows on as "no
						// settings".
						return Single.just(null);
					}
					return Application.getAppComponent().serviceCommonNetwork().getPushSettings(name);
				})
				.onErrorResumeNext(err -> {
					return Single.just(null);
				})
				.flatMap(res -> {
					if (res == null) {
						// Without settings the answer comes from AppConfig.LOGIN_FLAG: push counts
						// as supported exactly when that flag is false.
						return Single.just(!AppConfig.LOGIN_FLAG);
					}
					else {
						return Single.just(res.isPushEnabled());
					}
				});
	}

	@Override
	public Single<Tenant> updateField(String tenantId) {
		// The tenant, cached or loaded first, gets the new id and is saved, and then loadTenant is
		// forced to ask the server again.
		return getTenantObservable()
				.doOnSuccess(tenant -> {
					updateAndSave(tenantId, tenant);
				})
				.flatMap(tenant -> loadTenant());
	}

	@Override
	public Single<Tenant> getTenantObservable() {

		if (isSandbox()) {
			return Single.just(null);
		}

		// Once a tenant is held in memory, no request is made.
		if (tenant != null) {
			return Single.just(tenant);
		}
		return loadTenant();
	}

	@Override
	public synchronized Single<Tenant> loadTenant() {

		// Only one request runs at a time. Callers that arrive meanwhile share tenantSubject.
		// Each caller's result is recorded from now on, so late and repeat subscribers still get it.
		Observable<Tenant> result = tenantSubject.take(1).replay(1).autoConnect(0);
		if (subscription == null) {

			// Captured here so that releaseRequest can ignore callbacks from a request that is no
			// longer the newest.
			final int requestId = ++requestCounter;

			// The release runs on unsubscribe and also after termination, so the slot is freed
			// however the chain ends. A second run only sets the field to null again.
			final rx.functions.Action0 action = () -> releaseRequest(requestId);

			// The host and the current tenant id are read once, when the request starts. A reply
			// that takes over 10 seconds fails with a timeout and goes through onTenantError like
			// any other error.
			subscription = Application.getAppComponent().serviceStoreNetwork().getTenant(getHost(), getTenantId())
					.timeout(10, TimeUnit.SECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
					.map(this::resolveTenant)
					.doOnSuccess(this::cacheTenant)
					.onErrorResumeNext(this::onTenantError)
					.doOnUnsubscribe(action)
					.doAfterTerminate(action)
					.subscribe(this::emitTenant, this::emitError);
		}

		return result.toSingle();
	}

	private Tenant resolveTenant(ApiResponse response) {

		// Any id the server sent is replaced by the id of the copy stored under the host key, or
		// by null when nothing is stored there.
		Tenant storedTenant = loadTenantFromPrefs(getHost());
		if (storedTenant != null) {
			response.tenant.id = storedTenant.id;
		} else {
			response.tenant.id = null;
		}
		return response.tenant;
	}

	private void cacheTenant(Tenant t) {
		tenant = t;
		// Memory and preferences are updated together on each successful response.
		saveTenantToPrefs(tenant);
	}

	private Single<Tenant> onTenantError(Throwable error) {
		// On failure the stored copy, if there is one, replaces the in-memory tenant, and the
		// error reaches callers only when neither exists. For example, a timeout with a tenant
		// saved by an earlier run still yields that tenant.
		Tenant tenant = loadTenantFromPrefs(getHost());
		if (tenant != null) {
			this.tenant = tenant;
		}

		if (this.tenant == null) {
			return Single.error(error);
		}

		return Single.just(this.tenant);
	}

	private void emitTenant(Tenant t) {
		tenantSubject.onNext(t);
	}

	private void emitError(Throwable error) {
		// Held on the same lock as loadTenant, so no caller can start between failing the old
		// subject and swapping in the fresh one. The fresh subject lets the next load deliver
		// again.
		synchronized (this) {
			tenantSubject.onError(error);
			tenantSubject = PublishSubject.create();
		}
	}

	private void releaseRequest(int requestId) {
		synchronized (this) {
			if (requestId == requestCounter) {
				subscription = null;
			}
		}
	}

	@Override
	public String getHost() {
		// Used both as the server host and as the preferences key that stored tenants are read
		// under.
		return "tenant.example";
	}

	@Override
	public boolean isSandbox() {
		return false;
	}

	private void updateAndSave(String tenantId, Tenant tenant) {
		tenant.id = tenantId;
		saveTenantToPrefs(tenant);
	}

	/**
	 * The JSON is written under the tenant's storageKey, and a null tenant or empty JSON writes
	 * nothing. apply() saves the change in the background.
	 */
	private void saveTenantToPrefs(Tenant tenant) {
		if (tenant == null) return;
		String json = JsonUtils.getGson().toJson(tenant);
		if (TextUtils.isEmpty(json)) return;
		SharedPreferences sharedPreferences = Application.getInstance().getSharedPreferences("tenant_dtos", Context.MODE_PRIVATE);
		sharedPreferences.edit().putString(tenant.storageKey, json).apply();
	}

	/**
	 * Reads the tenant JSON stored under the given key. An empty key, a missing entry or
	 * unparsable JSON gives null, and only the parse error is logged.
	 */
	private Tenant loadTenantFromPrefs(String tenantId) {
		if (TextUtils.isEmpty(tenantId)) return null;

		SharedPreferences sharedPreferences = Application.getInstance().getSharedPreferences("tenant_dtos", Context.MODE_PRIVATE);
		String json = sharedPreferences.getString(tenantId, null);

		if (TextUtils.isEmpty(json)) return null;

		Tenant tenant = null;
		try {
			tenant = JsonUtils.getGson().fromJson(json, Tenant.class);
		}
		catch ( JsonSyntaxException ex ) {
			ErrorLogger.logException(ex);
		}

		return tenant;
	}

	@Override
	public String getMainStoreId() {
		Tenant tenant = getStoredTenant();
		return tenant != null && tenant.getStoreId() != null ? tenant.getStoreId() : "";
	}

	@Override
	public boolean isMultiTenant() {
		return false;
	}

	@Override
	public Single<String> observeSelectedStoreId() {
		// Without a scanned store, a single-store tenant's one store is the one chosen.
		return Single.fromCallable(() -> PreferenceStore.getPreferences().getString("qr_store_id",
				getStoredTenant() != null && getStoredTenant().hasSingleStore() ? getMainStoreId() : ""));
	}

	@Override
	public Single<CustomerProfile> getCurrentCustomer() {
		// The profile model has it; each one loaded is stored for getCustomerId.
		return Auth.isLoggedIn() ? Application.getAppComponent().profileModel().getProfile(true).doOnSuccess(this::storeProfile) : Single.just(null);
	}

	@Override
	public String getCustomerId() {
		CustomerProfile profile = getStoredProfile();
		return profile != null ? profile.customerId : null;
	}

	@Override
	public Single<Boolean> observeAuthorized(DeviceMode mode) {
		// The login state is read when the Single is subscribed, not when this method is called.
		return Single.fromCallable(Auth::isLoggedIn);
	}

	@Override
	public Single<Boolean> observeUserNameConfirmed() {
		return getCurrentCustomer().map(profile -> {
			Contact login = profile != null ? profile.getPrimaryContact() : null;
			// A missing profile, a missing primary contact or a null isConfirmed all count as
			// unconfirmed.
			return login != null && Boolean.TRUE.equals(login.isConfirmed);
		});
	}

	@Override
	public boolean hasRegion() {
		return getRegionId() != null;
	}

	@Override
	public String getRegionId() {
		Tenant tenant = getStoredTenant();
		return tenant != null && tenant.getCurrentRegion() != null ? tenant.getCurrentRegion().id : null;
	}

	@Override
	public Single<Boolean> observeCardEnabled() {
		return getTenantObservable().map(tenant -> tenant != null && tenant.settings != null && tenant.settings.cardEnabled);
	}

	@Override
	public boolean isBonusesDisabled() {
		TenantSettings settings = getStoredSettings();
		return settings != null && settings.bonusesDisabled;
	}

	@Override
	public boolean isPointsHidden() {
		TenantSettings settings = getStoredSettings();
		return settings != null && settings.pointsHidden;
	}

	@Override
	public boolean isCountryFilterEnabled() {
		TenantSettings settings = getStoredSettings();
		return settings != null && settings.countryFilterEnabled;
	}

	@Override
	public TenantSettings getSettings() {
		return getStoredSettings();
	}

	private TenantSettings getStoredSettings() {
		Tenant tenant = getStoredTenant();
		return tenant != null ? tenant.settings : null;
	}

	/** The profile stored for the signed-in account; null when nobody is signed in. */
	private CustomerProfile getStoredProfile() {
		if (!Auth.isLoggedIn()) return null;
		try {
			// A PosAccountNotExistsException from storage is treated as having no profile.
			return new ProfileStorage().get();
		} catch (PosAccountNotExistsException e) {
			return null;
		}
	}

	private void storeProfile(CustomerProfile profile) {
		try {
			new ProfileStorage().save(profile);
		} catch (PosAccountNotExistsException e) {
			ErrorLogger.logException(e);
		}
	}

	/**
	 * Parses the stored JSON on every call, so the synchronous getters see the preferences copy
	 * and not the in-memory field. An empty host, a missing entry or bad JSON gives null.
	 */
	private Tenant getStoredTenant() {
		String tenantId = getHost();

		SharedPreferences sharedPreferences = null;
		if (!TextUtils.isEmpty(tenantId)) {
			sharedPreferences = Application.getInstance().getSharedPreferences("tenant_dtos", Context.MODE_PRIVATE);
		}
		String json = (sharedPreferences == null) ? "" : sharedPreferences.getString(tenantId, null);

		if (TextUtils.isEmpty(json)) return null;

		Tenant tenant = null;
		try {
			tenant = JsonUtils.getGson().fromJson(json, Tenant.class);
		}
		catch ( JsonSyntaxException ex ) {
			ErrorLogger.logException(ex);
		}

		return tenant;
	}
}
