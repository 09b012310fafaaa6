/*
 * Supplies StoreRepository by calling AppModule.provideStoreRepository each time get() runs;
 * whether those calls share one repository is up to the module.
 */
package com.mirotra.customer.core.common.application.injection;

import app.store.repository.StoreRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiSyncFactory implements Provider<StoreRepository> {
  private final AppModule module;

  public ApiSyncFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public StoreRepository get() {
    return provideApiSync(module);
  }

  public static ApiSyncFactory create(AppModule module) {
    return new ApiSyncFactory(module);
  }

  public static StoreRepository provideApiSync(AppModule instance) {
    // The message names the contract: the module method must not yield null, or this throws
    // NullPointerException.
    return Preconditions.checkNotNull(instance.provideStoreRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
