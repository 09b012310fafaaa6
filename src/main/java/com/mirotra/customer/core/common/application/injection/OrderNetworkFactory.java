/*
 * Exposes OrderService as Provider<OrderService>, forwarding each get() to
 * AppModule.provideOrderService via the static provideOrderNetwork.
 */
package com.mirotra.customer.core.common.application.injection;

import com.mirotra.customer.core.order.network.OrderService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OrderNetworkFactory implements Provider<OrderService> {
  /**
   * Held for the factory's lifetime and not null-checked; a null module surfaces as a
   * NullPointerException on the first get().
   */
  private final AppModule module;

  public OrderNetworkFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OrderService get() {
    return provideOrderNetwork(module);
  }

  public static OrderNetworkFactory create(AppModule module) {
    return new OrderNetworkFactory(module);
  }

  public static OrderService provideOrderNetwork(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideOrderService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
