/*
 * Offers a paged list of promos filtered by a chosen store, rebuilding the paging source each time
 * the filter changes. selectedStore holds the current StoreFilter; createPagedResource maps each
 * emitted filter to a new PagedResource, and itemCount maps it to the filter's count. The
 * constructor loads the saved promo filter, and selectStore saves a new filter and emits it, which
 * starts a fresh load.
 */
package promo.list;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.mirotra.customer.core.promo.network.PromoApi;
import com.mirotra.customer.core.promo.network.models.PromoWithTenant;
import com.yumasoft.ypos.aist.customer.R;

import app.mobile.customer.core.base.paging.BaseDataSource;
import app.mobile.customer.core.base.viewmodel.BaseViewModel;
import app.mobile.customer.core.common.resource.PagedResource;
import app.client.shared.core.data.api.ApiProvider;
import app.mobile.customer.core.promo.source.FilteredPromoDataSource;
import app.store.filter.StoreFilter;

public class FilteredPromoListViewModel extends BaseViewModel<PromoWithTenant> {

	private static final String TAG = "FilteredPromoListViewModel";
	private static final int PAGE_SIZE = 10;

	// assigned in createPagedResource(), which runs from the super constructor
	private MutableLiveData<StoreFilter> selectedStore;
	/**
	 * The initializer runs only after super(...) returns, so it needs selectedStore to be already
	 * assigned. Giving selectedStore an initializer of its own would overwrite the instance that
	 * the paged resource is observing.
	 */
	public final LiveData<Integer> itemCount = Transformations.map(selectedStore, filter -> filter != null ? filter.getCount() : 0);

	public FilteredPromoListViewModel(@NonNull Application app, SavedStateHandle savedStateHandle) {
		super(app, savedStateHandle);
		// Emitting the saved filter here triggers the first paged load.
		selectedStore.setValue(getApp().getComponent().storeFilterRepository().getPromoFilter());
	}

	private PagedResource<PromoWithTenant> buildPromoList(PromoApi api, StoreFilter storeFilter, int pageSize) {
		// A new factory is made for each filter, so data, network state and initial state all
		// follow that filter's data sources.
		FilteredPromoDataSource.Factory factory = new FilteredPromoDataSource.Factory(api, storeFilter);
		LiveData<PagedList<PromoWithTenant>> data = new LivePagedListBuilder<>(factory, new PagedList.Config.Builder()
				.setPageSize(pageSize)
				.setEnablePlaceholders(false)
				.build())
				.build();

		// switchMap follows whichever data source the factory has made most recently, so the
		// states still update after an invalidate.
		LiveData networkState = Transformations.switchMap(factory.getSourceLiveData(), BaseDataSource::getNetworkState);
		LiveData initialState = Transformations.switchMap(factory.getSourceLiveData(), BaseDataSource::getInitialState);
		return new PagedResource<>(
				data,
				networkState,
				initialState,
				() -> {
					// The refresh action invalidates the current source, and the factory then
					// creates a new one. Nothing happens if no source has been made yet.
					DataSource dataSource = (FilteredPromoDataSource) factory.getSourceLiveData().getValue();
					if (dataSource != null) {
						dataSource.invalidate();
					}
				},
				() -> {
					BaseDataSource dataSource = (FilteredPromoDataSource) factory.getSourceLiveData().getValue();
					if (dataSource != null) {
						dataSource.retry();
					}
				});
	}

	private PagedResource buildStorePromoList(StoreFilter storeFilter) {
		return buildPromoList(ApiProvider.getPromoApi(), storeFilter, PAGE_SIZE);
	}

	@Override
	protected LiveData<PagedResource<PromoWithTenant>> createPagedResource() {
		selectedStore = new MutableLiveData<>();
		// Each filter value builds a completely new PagedResource rather than reusing the old one.
		return Transformations.map(selectedStore, filter -> buildStorePromoList(filter));
	}

	public LiveData<StoreFilter> getSelectedStore() {
		return selectedStore;
	}

	/**
	 * The filter is saved before it is emitted, so the repository already holds the new filter
	 * when observers react.
	 */
	public void selectStore(StoreFilter store) {
		getApp().getComponent().storeFilterRepository().saveFilter(store);
		selectedStore.setValue(store);
	}

	@Override
	protected String getScreenName() {
		return TAG;
	}

	public @StringRes int getTitleRes() {
		return R.string.promo_title_common;
	}
}
