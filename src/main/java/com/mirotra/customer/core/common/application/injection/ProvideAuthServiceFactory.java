/*
 * Provider for the AuthNetworkService made by AppModule.provideAuthService; a null result throws
 * NullPointerException from checkNotNull. DaggerAppComponent wraps it in DoubleCheck, so a single
 * service is shared per component.
 */
package com.mirotra.customer.core.common.application.injection;

import com.mirotra.customer.core.auth.network.AuthNetworkService;

public final class ProvideAuthServiceFactory implements javax.inject.Provider<AuthNetworkService> {
  private final AppModule module;

  public ProvideAuthServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AuthNetworkService get() {
    return provideAuthService(module);
  }

  public static ProvideAuthServiceFactory create(AppModule module) {
    return new ProvideAuthServiceFactory(module);
  }

  public static AuthNetworkService provideAuthService(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideAuthService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
