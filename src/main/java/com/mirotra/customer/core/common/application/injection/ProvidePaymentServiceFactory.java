/*
 * Provider for PaymentNetwork through AppModule.providePaymentService, with a null check.
 * DaggerAppComponent wraps it in DoubleCheck as providePaymentServiceProvider2, so one
 * PaymentNetwork is shared per component.
 */
package com.mirotra.customer.core.common.application.injection;

import com.mirotra.customer.core.payment.network.PaymentNetwork;

public final class ProvidePaymentServiceFactory implements javax.inject.Provider<PaymentNetwork> {
  private final AppModule module;

  public ProvidePaymentServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PaymentNetwork get() {
    return providePaymentService(module);
  }

  public static ProvidePaymentServiceFactory create(AppModule module) {
    return new ProvidePaymentServiceFactory(module);
  }

  public static PaymentNetwork providePaymentService(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.providePaymentService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
