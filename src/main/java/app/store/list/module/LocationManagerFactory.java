/*
 * Provider that gets the LocationManager from LocationServiceProvider on every request and turns a
 * null system-service lookup into an exception.
 */
package app.store.list.module;

import android.location.LocationManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationManagerFactory implements Provider<LocationManager> {
  private final LocationServiceProvider module;

  public LocationManagerFactory(LocationServiceProvider module) {
    this.module = module;
  }

  public static LocationManagerFactory create(LocationServiceProvider module) {
    return new LocationManagerFactory(module);
  }

  public static LocationManager provideLocationManager(LocationServiceProvider instance) {
    // A null manager throws NullPointerException with this message instead of reaching the
    // presenter.
    return Preconditions.checkNotNull(instance.getLocationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LocationManager get() {
    return provideLocationManager(module);
  }

}
