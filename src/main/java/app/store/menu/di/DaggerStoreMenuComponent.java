/*
 * Builds a StoreMenuInjector from a StorePresenterModule and an AppComponent, then fills
 * MenuHolderFragment fields. The Builder must receive both through setStoreModule and setAppModule
 * before build, which rejects a missing one. injectMenu then sets the fragment's repository from
 * the app component's order model and a fresh presenter created through StorePresenterProvider.
 */
package app.store.menu.di;

import com.mirotra.customer.core.common.application.injection.AppComponent;
import com.mirotra.customer.core.store.activities.StoreMenuActivity;

import app.store.menu.presenter.StorePresenterModule;
import app.store.menu.presenter.StorePresenterProvider;
import app.store.ui.MenuHolderFragment;
import app.store.ui.MenuHolderMembersInjector;

public final class DaggerStoreMenuComponent implements StoreMenuInjector
{
	private final AppComponent appComponent;

	private final StorePresenterModule storePresenterModule;

	private DaggerStoreMenuComponent( StorePresenterModule storePresenterModuleParam, AppComponent appComponentParam )
	{
		this.appComponent = appComponentParam;
		this.storePresenterModule = storePresenterModuleParam;

	}

	public static Builder builder()
	{
		return new Builder();
	}

	/**
	 * Each call creates a new presenter from the module, so a fragment injected twice gets two
	 * distinct presenters; a null order model from appComponent stops injection with an exception
	 * before any presenter is made.
	 */
	private MenuHolderFragment injectMenuFields(MenuHolderFragment instance)
	{
		MenuHolderMembersInjector
				.injectRepository(
						instance,
						dagger.internal.Preconditions.checkNotNull(
								appComponent.orderModel(),
								"Cannot return null from a non-@Nullable component method" ) );

		MenuHolderMembersInjector
				.injectPresenter(
						instance,
						StorePresenterProvider.providePresenter( storePresenterModule ) );
		return instance;
	}

	@Override
	public void injectActivity( StoreMenuActivity activity )
	{

	}

	@Override
	public void injectMenu(MenuHolderFragment fragment)
	{
		injectMenuFields( fragment );

	}

	public static final class Builder
	{
		private StorePresenterModule storePresenterModule;

		private AppComponent appComponent;

		private Builder()
		{
		}

		/**
		 * Fails when either dependency was not set; the order in which the two setters were called
		 * does not matter.
		 */
		public StoreMenuInjector build()
		{
			dagger.internal.Preconditions.checkBuilderRequirement( storePresenterModule, StorePresenterModule.class );
			dagger.internal.Preconditions.checkBuilderRequirement( appComponent, AppComponent.class );
			return new DaggerStoreMenuComponent( storePresenterModule, appComponent );
		}

		/**
		 * A null module is rejected here, at the setter, rather than later at build.
		 */
		public Builder setStoreModule(StorePresenterModule storeModule)
		{
			this.storePresenterModule = dagger.internal.Preconditions.checkNotNull( storeModule );
			return this;
		}

		public Builder setAppModule(AppComponent appModule)
		{
			this.appComponent = dagger.internal.Preconditions.checkNotNull( appModule );
			return this;
		}
	}
}
