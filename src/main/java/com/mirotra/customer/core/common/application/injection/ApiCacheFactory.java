/*
 * Hands out ProfileModel objects: get() and the static provideApiCache call
 * AppModule.provideProfileModel on each request and keep no result, so reuse depends on the
 * module.
 */
package com.mirotra.customer.core.common.application.injection;

import app.profile.model.ProfileModel;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiCacheFactory implements Provider<ProfileModel> {
  private final AppModule module;

  public ApiCacheFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ProfileModel get() {
    return provideApiCache(module);
  }

  public static ApiCacheFactory create(AppModule module) {
    return new ApiCacheFactory(module);
  }

  public static ProfileModel provideApiCache(AppModule instance) {
    // A null from the module throws NullPointerException with this message rather than reaching
    // the caller.
    return Preconditions.checkNotNull(instance.provideProfileModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
