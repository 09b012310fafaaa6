/*
 * Provider for the TenantProvider made by AppModule.provideAppServices; a null result throws
 * NullPointerException from checkNotNull. DaggerAppComponent wraps it in DoubleCheck, so the
 * module is called only once per component.
 */
package com.mirotra.customer.core.common.application.injection;

import com.mirotra.customer.core.common.services.TenantProvider;

public final class ProvideAppServicesFactory implements javax.inject.Provider<TenantProvider> {
  private final AppModule module;

  public ProvideAppServicesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TenantProvider get() {
    return provideTenantProvider(module);
  }

  public static ProvideAppServicesFactory create(AppModule module) {
    return new ProvideAppServicesFactory(module);
  }

  public static TenantProvider provideTenantProvider(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideAppServices(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
