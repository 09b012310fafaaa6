/*
 * Supplies PromoRepository for injection by forwarding every get() to
 * AppModule.providePromoRepository; the factory itself stores only the module.
 */
package com.mirotra.customer.core.common.application.injection;

import com.mirotra.customer.core.promo.network.PromoRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PromoNetworkFactory implements Provider<PromoRepository> {
  private final AppModule module;

  public PromoNetworkFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PromoRepository get() {
    return providePromoNetwork(module);
  }

  public static PromoNetworkFactory create(AppModule module) {
    return new PromoNetworkFactory(module);
  }

  public static PromoRepository providePromoNetwork(AppModule instance) {
    // A null repository from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePromoRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
