/*
 * Supplies StoreNetworkService by calling AppModule.provideStoreNetworkService on each get(); no
 * instance is cached, so repeated get() calls return whatever the module returns each time.
 */
package com.mirotra.customer.core.common.application.injection;

import com.mirotra.customer.core.store.network.StoreNetworkService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StoreNetworkFactory implements Provider<StoreNetworkService> {
  private final AppModule module;

  public StoreNetworkFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public StoreNetworkService get() {
    return provideStoreNetwork(module);
  }

  public static StoreNetworkFactory create(AppModule module) {
    return new StoreNetworkFactory(module);
  }

  public static StoreNetworkService provideStoreNetwork(AppModule instance) {
    // Null is refused here with a NullPointerException that carries this message.
    return Preconditions.checkNotNull(instance.provideStoreNetworkService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
