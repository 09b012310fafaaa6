/*
 * Provider for UrlSource through AppModule.provideLocalStore, with a null check that throws
 * NullPointerException. The component's urlSource() calls the static method on each request,
 * without caching.
 */
package com.mirotra.customer.core.common.application.injection;

import com.mirotra.customer.core.common.application.injection.config.urls.UrlSource;

public final class ProvideLocalStoreFactory implements javax.inject.Provider<UrlSource> {
  private final AppModule module;

  public ProvideLocalStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public UrlSource get() {
    return provideUrlSource(module);
  }

  public static ProvideLocalStoreFactory create(AppModule module) {
    return new ProvideLocalStoreFactory(module);
  }

  public static UrlSource provideUrlSource(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideLocalStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
