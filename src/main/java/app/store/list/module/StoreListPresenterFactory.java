/*
 * Provider that builds a new StoreListPresenter from the module on every get, rejecting a null
 * result.
 */
package app.store.list.module;

import app.filter.apply.StoreListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreListPresenterFactory implements Provider<StoreListPresenter> {
  private final StoreListModule module;

  public StoreListPresenterFactory(StoreListModule module) {
    this.module = module;
  }

  public static StoreListPresenterFactory create(StoreListModule module) {
    return new StoreListPresenterFactory(module);
  }

  public static StoreListPresenter providePresenter(StoreListModule instance) {
    return Preconditions.checkNotNull(instance.createPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public StoreListPresenter get() {
    return providePresenter(module);
  }
}
