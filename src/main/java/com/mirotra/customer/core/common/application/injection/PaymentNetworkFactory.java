/*
 * Supplies PaymentNetworkService from AppModule.providePaymentNetworkService; create, the
 * constructor and get() only wire the module to that call, with no state beyond the module
 * reference.
 */
package com.mirotra.customer.core.common.application.injection;

import com.mirotra.customer.core.payment.network.PaymentNetworkService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PaymentNetworkFactory implements Provider<PaymentNetworkService> {
  private final AppModule module;

  public PaymentNetworkFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PaymentNetworkService get() {
    return providePaymentNetwork(module);
  }

  public static PaymentNetworkFactory create(AppModule module) {
    return new PaymentNetworkFactory(module);
  }

  public static PaymentNetworkService providePaymentNetwork(AppModule instance) {
    // The module method must not return null; if it does, this throws NullPointerException with
    // the message.
    return Preconditions.checkNotNull(instance.providePaymentNetworkService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
