/*
 * Adapts OrderSourceConfig to a javax.inject Provider, so every get call builds a new OrderView
 * through the config.
 */
package app.order.di.module;

import app.order.presenter.OrderView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderSourceFactory implements Provider<OrderView> {
  private final OrderSourceConfig config;

  public OrderSourceFactory(OrderSourceConfig config) {
    this.config = config;
  }

  public static OrderSourceFactory of(OrderSourceConfig config) {
    return new OrderSourceFactory(config);
  }

  public static OrderView provideOrderSource(OrderSourceConfig config) {
    // If create returns null, this throws with the given message rather than handing null to the
    // injected field.
    return Preconditions.checkNotNull(config.create(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OrderView get() {
    return provideOrderSource(config);
  }
}
