/*
 * Provides ProfileNetworkService by delegating each get() to
 * AppModule.provideProfileNetworkService; calling the static provideProfileNetwork directly gives
 * the same checked result without building a factory.
 */
package com.mirotra.customer.core.common.application.injection;

import com.mirotra.customer.core.profile.network.ProfileNetworkService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProfileNetworkFactory implements Provider<ProfileNetworkService> {
  private final AppModule module;

  public ProfileNetworkFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ProfileNetworkService get() {
    return provideProfileNetwork(module);
  }

  public static ProfileNetworkFactory create(AppModule module) {
    return new ProfileNetworkFactory(module);
  }

  public static ProfileNetworkService provideProfileNetwork(AppModule instance) {
    // Rejecting null here means an injected ProfileNetworkService is non-null, or injection fails
    // with this message.
    return Preconditions.checkNotNull(instance.provideProfileNetworkService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
