/*
 * Supplies StoreFilterRepository by forwarding each get() to
 * AppModule.provideStoreFilterRepository through the static provideSync; the factory keeps only
 * the module reference.
 */
package com.mirotra.customer.core.common.application.injection;

import app.store.repository.StoreFilterRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SyncServiceFactory implements Provider<StoreFilterRepository> {
  private final AppModule module;

  public SyncServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public StoreFilterRepository get() {
    return provideSync(module);
  }

  public static SyncServiceFactory create(AppModule module) {
    return new SyncServiceFactory(module);
  }

  public static StoreFilterRepository provideSync(AppModule instance) {
    // A null StoreFilterRepository from the module throws NullPointerException with this message
    // instead of being injected.
    return Preconditions.checkNotNull(instance.provideStoreFilterRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
