/*
 * Supplies StoreMenuPresenter instances from a StorePresenterModule, either through get or through
 * the static providePresenter. Both delegate to the module's createPresenter and raise an
 * exception if it returns null, so each call yields a new presenter.
 */
package app.store.menu.presenter;

import app.store.menu.presenter.rx.StoreMenuPresenter;

public final class StorePresenterProvider implements javax.inject.Provider
{
	private final StorePresenterModule module;

	public StorePresenterProvider(StorePresenterModule module)
	{
		this.module = module;
	}

	public static StorePresenterProvider create(StorePresenterModule module)
	{
		return new StorePresenterProvider( module );
	}

	public static StoreMenuPresenter providePresenter(StorePresenterModule instance)
	{
		return dagger.internal.Preconditions.checkNotNull(
				instance.createPresenter(),
				"Cannot return null from a non-@Nullable @Provides method" );
	}

	@Override
	public StoreMenuPresenter get()
	{
		return providePresenter( module );
	}
}
