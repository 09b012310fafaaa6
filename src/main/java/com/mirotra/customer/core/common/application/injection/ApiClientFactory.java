/*
 * Supplies LocationProvider through the Provider interface, with create as a static alternative to
 * the constructor; each get() goes to AppModule.provideLocationProvider and nothing is cached
 * here.
 */
package com.mirotra.customer.core.common.application.injection;

import app.location.LocationProvider;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiClientFactory implements Provider<LocationProvider> {
  /**
   * Set once in the constructor and not checked; a null module fails only when get() runs.
   */
  private final AppModule module;

  public ApiClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocationProvider get() {
    return provideApiClient(module);
  }

  public static ApiClientFactory create(AppModule module) {
    return new ApiClientFactory(module);
  }

  public static LocationProvider provideApiClient(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideLocationProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
