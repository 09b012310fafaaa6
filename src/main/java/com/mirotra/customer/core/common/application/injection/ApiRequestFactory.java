/*
 * Adapts AppModule.provideFragmentProvider to Provider<FragmentProvider>; get() delegates to the
 * static provideApiRequest, which callers may also use directly with a module and no factory
 * instance.
 */
package com.mirotra.customer.core.common.application.injection;

import app.home.provider.FragmentProvider;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiRequestFactory implements Provider<FragmentProvider> {
  private final AppModule module;

  public ApiRequestFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FragmentProvider get() {
    return provideApiRequest(module);
  }

  public static ApiRequestFactory create(AppModule module) {
    return new ApiRequestFactory(module);
  }

  public static FragmentProvider provideApiRequest(AppModule instance) {
    // Null from the module is rejected here with a NullPointerException, not passed on.
    return Preconditions.checkNotNull(instance.provideFragmentProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
