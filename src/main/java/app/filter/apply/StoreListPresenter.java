/*
 * Loads the stored store filter, adjusts it for the current screen action and shows the matching
 * stores on a FilterView. Each public entry point runs an Rx chain:
 * storeFilterRepository().loadFilter(), one or two map steps that mutate the filter and record it
 * in searchFilter or push its count and favorite flag to the view, then a store search whose
 * result or error goes back to the view. The map reload paths add a polyline filter built from a
 * visible map region, while the list reload paths strip it. Shared state is searchFilter, the
 * online snapshot and the loading flag that serializes favorite requests.
 */
package app.filter.apply;

import android.location.LocationManager;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.VisibleRegion;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.model.Filter;
import com.mirotra.customer.core.store.network.dto.Store;

import app.common.util.StringUtils;
import app.filter.model.FilterDataSource;
import app.filter.model.HasMore;
import app.filter.view.FilterView;
import app.network.AddressFormatter;
import app.network.ErrorLogger;
import app.core.result.PaymentResult;
import app.store.filter.FilterField;
import app.store.filter.SavedFilter;
import app.store.filter.StoreFilter;
import app.store.repository.StoreRepository;
import app.store.result.StoreListResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class StoreListPresenter {

	public static final int LOCATION_TIMEOUT_SECONDS = 3;
	/**
	 * Only loadStores and loadSearchPage use this fixed first-page size; the other reload paths
	 * ask view.getPageSize() instead.
	 */
	public static final int PAGE_SIZE = 100;
	private static final String TAG = "StoreListPresenter";
	private final FilterView view;
	private final String tenantAlias;
	private final FilterDataSource locationRepository;
	private final StoreRepository storeRepository;
	/**
	 * Set by member injection during construction and read only by the two locate helpers, which
	 * check whether the GPS provider is enabled.
	 */
	@Inject
	LocationManager locationManager;
	/**
	 * Snapshot of connectivityChecker.hasMore(), refreshed at the start of each reload path,
	 * compared in refreshIfChanged and copied into every StoreListResult.
	 */
	private boolean online;
	/**
	 * The filter seen most recently by any pipeline or restore call; it is null until one of them
	 * runs, and saveFilter, openFilter and openAddressPicker read it.
	 */
	private StoreFilter searchFilter; //state
	/**
	 * True while a favorite or unfavorite request is in flight; each of the four result callbacks
	 * clears it.
	 */
	private boolean loading;
	private final HasMore connectivityChecker;

	public StoreListPresenter(FilterView view,
							  String tenantAlias,
							  FilterDataSource locationRepository,
							  HasMore connectivityChecker) {

		this.connectivityChecker = connectivityChecker;
		// Member injection fills locationManager here; locateIfNeeded and locateWithView
		// dereference it later.
		Application.getInstance().createDataSource().inject(this);
		this.view = view;
		this.tenantAlias = tenantAlias;
		this.locationRepository = locationRepository;
		storeRepository = Application.getAppComponent().storeRepository();
		// The initial snapshot lets refreshIfChanged detect a change even before any reload has
		// run.
		online = connectivityChecker.hasMore();

	}

	/**
	 * Records the loaded filter as searchFilter, then asks the repository for stores from offset
	 * skip with at most limit items; the raw list goes to view.showStores and failures are shown
	 * as a toast.
	 */
	public void loadPage(final int skip, final int limit) {
		Application.getAppComponent().storeFilterRepository().loadFilter()
				.map(filter -> withFilter(filter))
				.flatMap(filter -> {
					return Application.getAppComponent().storeRepository()
							.loadStores(filter, skip, limit);
				})
				.subscribe(stores -> showList(stores), error -> showRefreshError(error));
	}

	/**
	 * Toggles the favorite condition: when FAVORITE is absent it adds an EQUALS condition with
	 * value "1" and lights the view's favorite state; when present it removes it and clears that
	 * state.
	 */
	private StoreFilter applyFavoriteFilter(StoreFilter filter) {
		final FilterField fields = FilterField.FAVORITE;

		if (filter.get(fields) == null) {
			filter.addFilter(new Filter("1", fields.selectorValue, Filter.FilterOperator.EQUALS, Filter.FilterLogic.AND));
			view.setFavoriteState(true);
		} else {
			filter.removeFilter(fields.selectorValue);
			view.setFavoriteState(false);
		}
		return filter;
	}

	private void showFavoriteError(Throwable error) {
		view.showError(error);
	}

	/**
	 * The filter argument is ignored; the reload loads the filter again on its own.
	 */
	private void onPolylineSelected(com.google.android.gms.maps.model.VisibleRegion quad, StoreFilter filter) {
		reloadWithSelection(quad);
	}

	/**
	 * Flips the favorite condition first, then reloads with the given Google Maps region as a
	 * polyline filter.
	 */
	public void reloadByPolyline(final com.google.android.gms.maps.model.VisibleRegion bounds) {
		view.showLoading();

		Application.getAppComponent().storeFilterRepository().loadFilter()
				.map(filter -> withFavoritesSwitched(filter))
				.subscribe(filter -> onPolylineSelected(bounds, filter), error -> showSelectionError(error));

	}

	/**
	 * Records the filter, then adds an EXISTS condition on the POLYLINE field holding the region's
	 * four corners as one encoded polyline.
	 */
	private StoreFilter applyPolylineFilter(com.google.android.gms.maps.model.VisibleRegion bounds, StoreFilter filter) {

		this.searchFilter = filter;

		// Points go in the order nearLeft, nearRight, farRight, farLeft, and the encoded string depends on that order.
		List<LatLng> points = new ArrayList<>();
		points.add(bounds.nearLeft);
		points.add(bounds.nearRight);
		points.add(bounds.farRight);
		points.add(bounds.farLeft);
		final String polyline = AddressFormatter.encodePolyline(points);
		filter.addFilter(new Filter(polyline, FilterField.POLYLINE.selectorValue, Filter.FilterOperator.EXISTS, Filter.FilterLogic.AND));
		return filter;
	}

	private void showSelectionError(Throwable error) {
		view.showError(error);
	}


	private StoreFilter applyViewState(StoreFilter filter) {
		publishFilterState(filter);
		return filter;
	}

	private StoreFilter setFilter(StoreFilter filter) {
		this.searchFilter = filter;
		return filter;
	}

	private StoreListResult buildResult(StoreFilter filter, List stores) {
		return new StoreListResult(stores, filter.getLocation(), online);
	}

	/**
	 * Reloads only when the query differs from the stored NAME condition. With no NAME condition,
	 * "pi" triggers a reload and "" does not; with one whose hasValue("pi") is false, "pi"
	 * triggers it. The query is saved before reload reads the filter back.
	 */
	private void applyNameFilter(CharSequence s, StoreFilter filter) {
		final Filter field = filter.get(FilterField.NAME);
		final Filter condition = field;
		boolean reload = (condition == null && !TextUtils.isEmpty(s)) ||
				(condition != null && !condition.hasValue(String.valueOf(s)));

		if (reload) {
			Application.getAppComponent().storeFilterRepository().saveQuery(String.valueOf(s));
			reload();
		}
	}

	/**
	 * Searches the first PAGE_SIZE stores, 100, and wraps them with the filter's location and the
	 * current online flag.
	 */
	private Observable<StoreListResult> loadStores(StoreFilter filter) {

		return storeRepository.searchStores(filter, 0, PAGE_SIZE, null)
				.map(stores-> buildResult(filter, stores));
	}

	private void showNameError(Throwable error) {
		view.showErrorToast(error );
	}

	private void showStores(StoreListResult storeListResult) {
		view.showPage(storeListResult);
	}

	private StoreFilter setFilterState(StoreFilter filter) {
		this.searchFilter = filter;
		return filter;
	}

	private void showPageError(Throwable error) {
		view.showError(error);
	}

	/**
	 * Uses the same change test as applyNameFilter, but on a change reloads inside the given map
	 * region instead of the list.
	 */
	private void applyNameFilterAndReload(CharSequence s, com.google.android.gms.maps.model.VisibleRegion selection, StoreFilter filter) {
		final Filter field = filter.get(FilterField.NAME);
		final Filter condition = field;
		boolean reload = (condition == null && !TextUtils.isEmpty(s)) ||
				(condition != null && !condition.hasValue(String.valueOf(s)));

		if (reload) {
			Application.getAppComponent().storeFilterRepository().saveQuery(String.valueOf(s));
			reloadWithSelection(selection);
		}
	}

	/**
	 * Goes round the MapKit region in the same corner order as applyPolylineFilter (bottom is
	 * near, top is far), so both map types encode the same ring.
	 */
	private StoreFilter applyRegionFilter(VisibleRegion region, StoreFilter filter) {
		this.searchFilter = filter;

		List<Point> points = new ArrayList<>();
		points.add(region.getBottomLeft());
		points.add(region.getBottomRight());
		points.add(region.getTopRight());
		points.add(region.getTopLeft());

		// The MapKit points are converted to LatLng first because the encoder takes LatLng values.
		final String polyline = AddressFormatter.encodePolyline(toLatLngs(points));
		filter.addFilter(new Filter(polyline, FilterField.POLYLINE.selectorValue, Filter.FilterOperator.EXISTS, Filter.FilterLogic.AND));
		return filter;
	}

	private void showFilterError(Throwable error) {
		view.showErrorToast(error);
	}

	private StoreFilter withDistance(StoreFilter filter) {
		publishFilterState(filter);
		return filter;
	}

	/**
	 * Marks the store as favorite, hands it back to the view and clears the loading guard.
	 */
	private void onFavoriteToggled(Store store, PaymentResult paymentResult) {
		store.favorite = true;
		view.addStore(store);
		loading = false;
	}

	private StoreListResult buildSearchResult(StoreFilter filter, List stores) {
		return new StoreListResult(stores, filter.getLocation(), online);
	}

	private Observable<StoreListResult> loadSearchPage(StoreFilter filter) {
		return storeRepository.searchStores(filter,0, PAGE_SIZE, null)
				  .map(stores-> buildSearchResult(filter, stores));
	}

	/**
	 * On failure the store is handed back unchanged so the view can restore it, and the guard is
	 * cleared.
	 */
	private void onFavoriteFailed(Store store, Throwable error) {
		view.addStore(store);
		loading = false;
	}

	/**
	 * Sends a favorite or unfavorite request for store.id depending on the favorite argument;
	 * success flips store.favorite, failure leaves it as it was.
	 */
	public void toggleFavoriteState(final Store store, boolean favorite) {
		// Calls made while a request is in flight are dropped, not queued, so at most one favorite
		// request runs at a time.
		if (!loading) {
			loading = true;

			if (favorite) {
				Application
						.getAppComponent()
						.serviceStoreNetwork()
						.favorite(store.id)
						.subscribe(paymentResult -> onFavoriteToggled(store, paymentResult),
								   throwable -> onFavoriteFailed(store, throwable));

			} else {
				Application
						.getAppComponent()
						.serviceStoreNetwork()
						.unfavorite(store.id)
						.subscribe(paymentResult -> onUnfavoriteToggled(store, paymentResult),
								   throwable -> onUnfavoriteFailed(store, throwable));
			}
		}
	}

	private void onUnfavoriteToggled(Store store, PaymentResult paymentResult) {
		store.favorite = false;
		view.addStore(store);
		loading = false;
	}

	/**
	 * List reload: refreshes the online snapshot and favorite visibility, drops any polyline, adds
	 * the tenant condition, publishes the filter state, then searches the first view.getPageSize()
	 * stores.
	 */
	private void reload() {
		view.showLoading();
		this.online = connectivityChecker.hasMore();
		view.setFavoriteVisible(online);

		Application.getAppComponent().storeFilterRepository().loadFilter()
				.map(filter -> withTenantAndPolyline(filter))
				.map(filter -> withViewState(filter))
				.flatMap(filter -> loadNearbyStores(filter))
				.subscribe(storeListResult -> showResult(storeListResult),
						  error -> showLoadError(error));
	}

	private void onUnfavoriteFailed(Store store, Throwable error) {
		view.addStore(store);
		loading = false;
	}

	private StoreFilter setQueryState(StoreFilter filter) {
		this.searchFilter = filter;
		return filter;
	}

	private StoreListResult buildNearbyResult(StoreFilter filter, List stores) {
		return new StoreListResult(stores, filter.getLocation(), online);
	}

	/**
	 * Page size comes from the view, so it can differ from PAGE_SIZE.
	 */
	private Observable<StoreListResult> loadNearbyStores(StoreFilter filter) {
		return storeRepository.searchStores(filter, 0, view.getPageSize(), null)
				.map(stores-> buildNearbyResult(filter, stores));
	}

	private void showResult(StoreListResult storeListResult) {
		view.showPage(storeListResult);
	}

	private void onLocationLoaded(CustomerAddress address) {
		saveLocation(address);
		this.reload();
	}

	private void onLocationFailed(Throwable error) {
		ErrorLogger.logException(new RuntimeException(error));
		this.reload();
	}

	private void showLoadError(Throwable error) {
		view.showError(error);
	}

	/**
	 * Pushes the number of active conditions and whether a FAVORITE condition exists, keeping the
	 * filter badge and favorite toggle in step with the filter.
	 */
	private void publishFilterState(StoreFilter filter) {
		view.setFilterCount(filter.getCount());
		view.setFavoriteState(filter.get(FilterField.FAVORITE) != null);
	}

	private StoreFilter applyStateFilter(StoreFilter filter) {
		this.searchFilter = filter;
		return filter;
	}

	/**
	 * The polyline is removed so the list is not limited to a map area, and the tenant condition
	 * is added only when tenantAlias is non-empty.
	 */
	private StoreFilter applyPolylineAndTenant(StoreFilter filter) {
		this.searchFilter = filter;
		filter.removeFilter(FilterField.POLYLINE.selectorValue);

		if (!StringUtils.isEmpty(this.tenantAlias)) {
			filter.addFilter(new Filter(this.tenantAlias, FilterField.TENANT_ALIAS.selectorValue, Filter.FilterOperator.EQUALS, Filter.FilterLogic.AND));
		}

		return filter;
	}

	/**
	 * Asks for a fresh location only when the filter has none and the GPS provider is enabled;
	 * otherwise it emits the stored location, which may be null.
	 */
	private Observable<CustomerAddress> locateIfNeeded(StoreFilter filter) {

		if (filter.getLocation() == null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return requestLocation();
		} else {
			return Observable.just(filter.getLocation());
		}
	}

	/**
	 * Reloads only when connectivity differs from the last snapshot. Since each reload updates
	 * online, a second call with unchanged connectivity does nothing.
	 */
	public void refreshIfChanged(final com.google.android.gms.maps.model.VisibleRegion selection) {
		boolean isOnline = connectivityChecker.hasMore();
		if (online != isOnline) {
			if (selection != null) {
				reloadWithSelection(selection);
			} else {
				reloadStores();
			}
		}
	}

	private StoreFilter refreshFilter(StoreFilter filter) {
		publishFilterState(filter);
		return filter;
	}

	private void onLocationWithSelection(com.google.android.gms.maps.model.VisibleRegion selection, CustomerAddress address) {
		saveLocation(address);
		reloadWithSelection(selection);
	}

	private StoreFilter applyDefaultFilter(StoreFilter filter) {
		this.searchFilter = filter;
		return filter;
	}

	private void onLocationError(com.google.android.gms.maps.model.VisibleRegion selection, Throwable error) {
		ErrorLogger.logException(new RuntimeException(error));
		reloadWithSelection(selection);
	}

	private void showList(List stores) {
		view.showStores(stores);
	}

	/**
	 * Both this method and openFilter pass the current searchFilter, possibly null, to the
	 * full-screen view.
	 */
	public void saveFilter() {
		view.openStoreFullScreen(searchFilter);
	}

	public void openFilter() {
		view.openStoreFullScreen(searchFilter);
	}

	/**
	 * Copies latitude and longitude pairwise in list order; a null list gives an empty result.
	 */
	public List<LatLng> toLatLngs(List<Point> points) {

		List<LatLng> result = new ArrayList<LatLng>() {};

		if (points != null) {
			for (Point point : points) {
				result.add(new LatLng(point.getLatitude(), point.getLongitude()));
			}
		}

		return result;
	}

	/**
	 * Like reload, but without the tenant condition; errors go to showFavoriteError, which shows
	 * them on the view.
	 */
	public void reloadStores() {
		view.showLoading();
		this.online = connectivityChecker.hasMore();
		view.setFavoriteVisible(online);

		Application.getAppComponent().storeFilterRepository().loadFilter()
				.map(filter -> withoutPolyline(filter))
				.map(filter -> withRefreshViewState(filter))
				.flatMap(filter -> loadStoresWithFilter(filter))
				.subscribe(storeListResult -> showStoresResult(storeListResult), throwable -> showFavoriteError(throwable));

	}

	private void showStoresResult(StoreListResult storeListResult) {
		view.showPage(storeListResult);
	}

	/**
	 * Toggles the favorite condition on the loaded filter, then runs reloadStores, which loads the
	 * filter again.
	 */
	public void reloadFavorites() {
		view.showLoading();
		Application.getAppComponent().storeFilterRepository().loadFilter()
				.map(filter -> withShowOnlyFavorite(filter))
				.subscribe(storeFilter -> reloadAfterFavorites(storeFilter), throwable -> showFavoritesError(throwable));
	}

	private void reloadAfterFavorites(StoreFilter storeFilter) {
		reloadStores();
	}

	private void showFavoritesError(Throwable throwable) {
		view.showError(throwable);
	}

	private Observable<StoreListResult> loadStoresWithFilter(StoreFilter filter) {
		return storeRepository.searchStores(filter,0, view.getPageSize(), null)
				.map(stores-> buildLoadedStores(filter, stores));
	}

	private StoreListResult buildLoadedStores(StoreFilter filter, List stores) {
		return new StoreListResult(stores, filter.getLocation(), online);
	}

	private StoreFilter publishFilterStateInternal(StoreFilter filter) {
		publishFilterState(filter);
		return filter;
	}

	public void refreshStores() {
		reloadStores();
	}

	/**
	 * In map mode nothing happens. Otherwise the address is cleared, the location is resolved if
	 * needed, and either outcome ends in reload, so a failed lookup still shows the list.
	 */
	public void locate() {
		if (view.isMapMode()) {
			return;
		}
		view.updateAddress(null);
		view.showLoading();

		Application.getAppComponent().storeFilterRepository().loadFilter()
				.map(filter -> withStateFilters(filter))
				.flatMap(filter -> locateIfNeeded(filter))
				.subscribe(address -> onLocationLoaded(address), error -> onLocationFailed(error));
	}

	/**
	 * Map variant of locate: success or failure both end in reloadWithSelection with the same
	 * region.
	 */
	public void locateWithSelection(com.google.android.gms.maps.model.VisibleRegion selection) {
		view.updateAddress(null);
		view.showLoading();

		Application.getAppComponent().storeFilterRepository().loadFilter()
				.map(filter -> withRowFilters(filter))
				.flatMap(filter -> locateWithView(filter))
				.subscribe(address -> onLocationWithSelection(selection, address), error -> onLocationError(selection, error));

	}

	private Observable<CustomerAddress> locateWithView(StoreFilter filter) {

		if (filter.getLocation() == null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return requestLocation();
		} else {
			return Observable.just(filter.getLocation());
		}
	}

	private StoreFilter withPolylineOnly(StoreFilter filter) {
		this.searchFilter = filter;
		filter.removeFilter(FilterField.POLYLINE.selectorValue);
		return filter;
	}

	private void showRefreshError(Throwable error) {
		view.showErrorToast(error);
	}

	/**
	 * Parses the address and passes it to the view only; unlike restoreLocation it neither saves
	 * it nor reloads.
	 */
	@Deprecated
	public void restoreLocationLegacy(String jsonLocation) {
		if (!TextUtils.isEmpty(jsonLocation)) {
			final CustomerAddress location = JsonUtils.getGson().fromJson(jsonLocation, CustomerAddress.class);
			this.view.onAddressSelected(location);
		}
	}

	/**
	 * An empty or null string does nothing; otherwise the parsed address is saved, shown and
	 * followed by a list reload.
	 */
	public void restoreLocation(String jsonLocation) {
		if (!TextUtils.isEmpty(jsonLocation)) {
			final CustomerAddress location = JsonUtils.getGson().fromJson(jsonLocation, CustomerAddress.class);
			saveLocation(location);
			this.reload();
		}
	}

	/**
	 * Parses the JSON as a SavedFilter, saves it as the current filter and restores the view's
	 * address, badge, favorite state and search text before reloading. The parsed filter is
	 * dereferenced at once, so jsonFilter must hold a JSON object.
	 */
	public void restoreFilterWithSelection(String jsonFilter, com.google.android.gms.maps.model.VisibleRegion selection) {
		this.searchFilter = JsonUtils.getGson().fromJson(jsonFilter, SavedFilter.class);
		Application.getAppComponent().storeFilterRepository().saveFilter(searchFilter);
		view.updateAddress(searchFilter.getLocation());

		publishFilterState(searchFilter);

		Filter filter = searchFilter.get(FilterField.NAME);
		// Without a NAME condition the search box is set to an empty string.
		String name = (String) (filter != null ? filter.value : "");
		view.setSearchQuery(name);

		if (selection != null) {
			this.reloadWithSelection(selection);
		} else {
			this.reloadStores();
		}
	}

	/**
	 * Same restore steps as restoreFilterWithSelection, always ending in the list reload.
	 */
	public void restoreFilter(String jsonFilter) {
		this.searchFilter = JsonUtils.getGson().fromJson(jsonFilter, SavedFilter.class);
		Application.getAppComponent().storeFilterRepository().saveFilter(searchFilter);
		view.updateAddress(searchFilter.getLocation());

		publishFilterState(searchFilter);

		Filter filter = searchFilter.get(FilterField.NAME);
		String name = (String) (filter != null ? filter.value : "");
		view.setSearchQuery(name);

		this.reload();
	}

	/**
	 * Requires searchFilter to be set by an earlier load or restore, since its location is read
	 * here.
	 */
	public void openAddressPicker() {
		view.openAddressPicker(searchFilter.getLocation());
	}

	/**
	 * Each public with* method runs a private helper and returns the very instance it received, so
	 * it fits an Rx map step.
	 */
	public StoreFilter withShowOnlyFavorite(StoreFilter filter) {
		applyFavoriteFilter(filter);
		return filter;
	}

	public StoreFilter withPolylineFilter(com.google.android.gms.maps.model.VisibleRegion selection, StoreFilter filter) {
		applyPolylineFilter(selection, filter);
		return filter;
	}

	public StoreFilter withViewState(StoreFilter filter) {
		applyViewState(filter);
		return filter;
	}

	public StoreFilter withFilter(StoreFilter filter) {
		setFilter(filter);
		return filter;
	}

	public StoreFilter withFilterState(StoreFilter filter) {
		setFilterState(filter);
		return filter;
	}

	public StoreFilter withRegionFilter(VisibleRegion region, StoreFilter filter) {
		applyRegionFilter(region, filter);
		return filter;
	}

	public StoreFilter withRefreshViewState(StoreFilter filter) {
		withDistance(filter);
		return filter;
	}

	public StoreFilter withQueryState(StoreFilter filter) {
		setQueryState(filter);
		return filter;
	}

	public StoreFilter withStateFilters(StoreFilter filter) {
		applyStateFilter(filter);
		return filter;
	}

	public StoreFilter withTenantAndPolyline(StoreFilter filter) {
		applyPolylineAndTenant(filter);
		return filter;
	}

	public StoreFilter withRefreshFilter(StoreFilter filter) {
		refreshFilter(filter);
		return filter;
	}

	public StoreFilter withRowFilters(StoreFilter filter) {
		applyDefaultFilter(filter);
		return filter;
	}

	public StoreFilter withoutPolyline(StoreFilter filter) {
		withPolylineOnly(filter);
		return filter;
	}

	public StoreFilter withPublishedState(StoreFilter filter) {
		publishFilterStateInternal(filter);
		return filter;
	}

	public StoreFilter withFavoritesSwitched(StoreFilter filter) {
		withFavoritesToggled(filter);
		return filter;
	}

	/**
	 * Takes only the first address from the location source; if none arrives within 3 seconds the
	 * stream errors, and the result is delivered on the Android main thread.
	 */
	private Observable<CustomerAddress> requestLocation() {
		return locationRepository.loadStores()
				.take(1)
				.timeout(3L, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread());
	}

	private void saveLocation(CustomerAddress location) {
		Application.getAppComponent().storeFilterRepository().saveLocation(location);
		view.updateAddress(location);
	}

	/**
	 * Same toggle as applyFavoriteFilter, except the added FAVORITE condition is built from the
	 * selector, operator and logic only, with no "1" value.
	 */
	private StoreFilter withFavoritesToggled(StoreFilter filter) {
		final FilterField fields = FilterField.FAVORITE;

		if (filter.get(fields) == null) {
			filter.addFilter(new Filter(fields.selectorValue, Filter.FilterOperator.EQUALS, Filter.FilterLogic.AND));
			view.setFavoriteState(true);
		} else {
			filter.removeFilter(fields.selectorValue);
			view.setFavoriteState(false);
		}

		return filter;
	}

	/**
	 * Map reload: adds the Google Maps region as a polyline, publishes the filter state and
	 * searches the first PAGE_SIZE stores.
	 */
	public void reloadWithSelection(final com.google.android.gms.maps.model.VisibleRegion selection) {

		view.showLoading();
		this.online = connectivityChecker.hasMore();
		view.setFavoriteVisible(online);
		
		Application.getAppComponent().storeFilterRepository().loadFilter()
				.map(filter -> withPolylineFilter(selection, filter))
				.map(filter -> withRefreshFilter(filter))
				.flatMap(filter -> loadStores(filter))
				.subscribe(stores-> showStores(stores), error -> showPageError(error));

	}

	/**
	 * Records the loaded filter, then reloads the list only if the query changed.
	 */
	public void reload(CharSequence query) {
		Application.getAppComponent().storeFilterRepository().loadFilter()
				.map(filter -> withQueryState(filter))
				.subscribe(filter -> applyNameFilter(query, filter), throwable -> showNameError(throwable));
	}

	/**
	 * Records the loaded filter, then reloads inside the region only if the query changed; errors
	 * appear as a toast.
	 */
	public void reloadWithSelection(CharSequence query, com.google.android.gms.maps.model.VisibleRegion selection) {

		Application.getAppComponent().storeFilterRepository().loadFilter()
				.map(filter -> withFilterState(filter))
				.subscribe(filter -> applyNameFilterAndReload(query, selection, filter), throwable -> showFilterError(throwable));
	}

	public void refreshStoresAgain() {
		this.reloadStores();
	}

	/**
	 * MapKit counterpart of reloadWithSelection; results and errors go straight to the view
	 * through method references.
	 */
	public void reloadWithRegion(final VisibleRegion region) {
		view.showLoading();
		this.online = connectivityChecker.hasMore();
		view.setFavoriteVisible(online);

		Application.getAppComponent().storeFilterRepository().loadFilter()
				.map(filter -> withRegionFilter(region, filter))
				.map(filter -> withPublishedState(filter))
				.flatMap(filter -> loadSearchPage(filter))
				.subscribe(view::showPage, view::showError);
	}

}
