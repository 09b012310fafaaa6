/*
 * Dagger component that fills the presenter's locationManager field. Its Builder falls back to a
 * new LocationServiceProvider when none is set, so create() works without setup.
 */
package app.store.list.inject;

import app.filter.apply.StoreListPresenter;
import app.filter.apply.StoreListPresenterMembersInjector;
import app.store.list.module.LocationManagerFactory;
import app.store.list.module.LocationServiceProvider;

import dagger.internal.Preconditions;

public final class StoreListPresenterInjector implements StoreListInjector {
  private final LocationServiceProvider locationModule;

  private StoreListPresenterInjector(LocationServiceProvider locationModuleParam) {
    this.locationModule = locationModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static StoreListInjector create() {
    return new Builder().build();
  }

  private StoreListPresenter injectStoreListPresenter(StoreListPresenter instance) {
    // The manager is looked up from the provider on each inject call.
    StoreListPresenterMembersInjector.injectLocationManager(instance, LocationManagerFactory.provideLocationManager(locationModule));
    return instance;
  }

  @Override
  public void inject(StoreListPresenter target) {
    injectStoreListPresenter(target);
  }

  public static final class Builder {
    private LocationServiceProvider locationModule;

    private Builder() {
    }

    public StoreListInjector build() {
      // The default module is created here, so setLocationModule is optional.
      if (locationModule == null) {
        this.locationModule = new LocationServiceProvider();
      }
      return new StoreListPresenterInjector(locationModule);
    }

    public Builder setLocationModule(LocationServiceProvider locationModule) {
      // A null module passed here throws at once instead of falling back to the default.
      this.locationModule = Preconditions.checkNotNull(locationModule);
      return this;
    }
  }
}
