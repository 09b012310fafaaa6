/*
 * Dagger members injector that writes a LocationManager into the presenter's package-visible
 * locationManager field. injectMembers asks the provider for a value on every call, while the
 * static injectLocationManager lets a component pass one in directly.
 */
package app.filter.apply;

import android.location.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreListPresenterMembersInjector implements MembersInjector<StoreListPresenter> {
  private final Provider<LocationManager> locationManagerProvider;

  public StoreListPresenterMembersInjector(Provider<LocationManager> locationManagerProvider) {
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<StoreListPresenter> create(Provider<LocationManager> locationManagerProvider) {
    return new StoreListPresenterMembersInjector(locationManagerProvider);
  }

  public static void injectLocationManager(StoreListPresenter instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  @Override
  public void injectMembers(StoreListPresenter instance) {
    injectLocationManager(instance, locationManagerProvider.get());
  }
}
