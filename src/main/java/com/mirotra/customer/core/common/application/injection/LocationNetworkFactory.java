/*
 * Makes LocationNetworkService injectable from an AppModule; get() is a thin wrapper over the
 * static provideLocationNetwork, usable on its own by code holding just the module.
 */
package com.mirotra.customer.core.common.application.injection;

import com.mirotra.customer.core.common.location.network.LocationNetworkService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() re-invokes AppModule.provideLocationNetworkService; this factory keeps only the module
 * reference, never a result.
 */
public final class LocationNetworkFactory implements Provider<LocationNetworkService> {
  private final AppModule module;

  public LocationNetworkFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocationNetworkService get() {
    return provideLocationNetwork(module);
  }

  public static LocationNetworkFactory create(AppModule module) {
    return new LocationNetworkFactory(module);
  }

  public static LocationNetworkService provideLocationNetwork(AppModule instance) {
    // A null LocationNetworkService from the module stops here with a NullPointerException bearing
    // this message instead of being returned.
    return Preconditions.checkNotNull(instance.provideLocationNetworkService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
