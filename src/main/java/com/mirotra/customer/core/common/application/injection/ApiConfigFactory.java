/*
 * Wraps AppModule.provideOrderModel as a Provider of OrderModel, asking the module afresh on every
 * get().
 */
package com.mirotra.customer.core.common.application.injection;

import app.order.model.OrderModel;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiConfigFactory implements Provider<OrderModel> {
  private final AppModule module;

  public ApiConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OrderModel get() {
    return provideApiConfig(module);
  }

  public static ApiConfigFactory create(AppModule module) {
    return new ApiConfigFactory(module);
  }

  public static OrderModel provideApiConfig(AppModule instance) {
    // The null check turns a null OrderModel into an immediate NullPointerException with this
    // message, so injected fields never receive null from here.
    return Preconditions.checkNotNull(instance.provideOrderModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
