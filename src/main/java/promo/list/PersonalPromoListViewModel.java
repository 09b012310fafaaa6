/*
 * Offers a paged list of personal promos and a flag for whether that section should show. The
 * paged resource is built once, with no filter. personalEnabled follows the login state: it is set
 * at construction and updated when the EventBus reports an auth change. personalVisible combines
 * that state with the tenant's bonus setting.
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

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.promo.network.PromoApi;
import com.mirotra.customer.core.promo.network.models.Promo;
import com.yumasoft.ypos.aist.customer.R;

import app.mobile.customer.core.base.paging.BaseDataSource;
import app.mobile.customer.core.base.viewmodel.BaseViewModel;
import app.network.EventBus;
import app.mobile.customer.core.common.resource.PagedResource;
import app.client.shared.core.data.api.ApiProvider;
import app.mobile.customer.core.promo.source.PersonalPromoDataSource;

public class PersonalPromoListViewModel extends BaseViewModel<Promo> implements EventBus.EventListener {

	private static final String TAG = "PersonalPromoListViewModel";
	private static final int PAGE_SIZE = 10;

	private final MutableLiveData<Boolean> personalEnabled = new MutableLiveData<>();

	public final LiveData<Boolean> personalVisible;

	public PersonalPromoListViewModel(@NonNull Application app, SavedStateHandle savedStateHandle) {
		super(app, savedStateHandle);
		// Seeded before registering, so personalVisible has a value even before any auth event
		// arrives.
		personalEnabled.setValue(Auth.isLoggedIn());
		EventBus.getInstance().register(this);
		// distinctUntilChanged skips repeated login states. The bonus setting is read again only
		// when the login state actually changes.
		personalVisible = Transformations.map(Transformations.distinctUntilChanged(personalEnabled), this::shouldShowPersonal);
	}

	private PagedResource<Promo> buildPromoList(PromoApi api) {
		PersonalPromoDataSource.Factory factory = new PersonalPromoDataSource.Factory(api);
		LiveData<PagedList<Promo>> data = new LivePagedListBuilder<>(factory, new PagedList.Config.Builder()
				.setPageSize(PAGE_SIZE)
				.setEnablePlaceholders(false)
				.build())
				.build();

		// switchMap follows whichever source the factory made most recently, so the states survive
		// an invalidate.
		LiveData networkState = Transformations.switchMap(factory.getSourceLiveData(), BaseDataSource::getNetworkState);
		LiveData initialState = Transformations.switchMap(factory.getSourceLiveData(), BaseDataSource::getInitialState);
		return new PagedResource<>(
				data,
				networkState,
				initialState,
				() -> {
					// The refresh action invalidates the current source, if one exists, and the
					// factory then creates a new one.
					DataSource dataSource = (PersonalPromoDataSource) factory.getSourceLiveData().getValue();
					if (dataSource != null) {
						dataSource.invalidate();
					}
				},
				() -> {
					BaseDataSource dataSource = (PersonalPromoDataSource) factory.getSourceLiveData().getValue();
					if (dataSource != null) {
						dataSource.retry();
					}
				});
	}

	private Boolean shouldShowPersonal(Boolean logged) {
		// True only when bonuses are enabled for the tenant and the user is logged in.
		return !getApp().getComponent().serviceTenantProvider().isBonusesDisabled() && logged;
	}

	@Override
	public void onAuthChanged() {
		// postValue can be called from any thread and delivers the value on the main thread.
		personalEnabled.postValue(Auth.isLoggedIn());
	}

	@Override
	protected LiveData<PagedResource<Promo>> createPagedResource() {
		// Wrapped once in a fixed LiveData; a login change alters visibility but does not rebuild
		// this list.
		return new MutableLiveData<>(buildPromoList(ApiProvider.getPromoApi()));
	}

	@Override
	protected String getScreenName() {
		return TAG;
	}

	public @StringRes int getTitleRes() {
		return R.string.promo_title_personal;
	}
}
