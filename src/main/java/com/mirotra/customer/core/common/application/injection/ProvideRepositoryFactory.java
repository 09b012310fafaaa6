/*
 * Provider for OrderMapper through AppModule.provideOrderMapper, with a null check that throws
 * NullPointerException. The component's orderMapper() calls the static form, so every call asks
 * the module again.
 */
package com.mirotra.customer.core.common.application.injection;

import app.order.mapper.OrderMapper;

public final class ProvideRepositoryFactory implements javax.inject.Provider<OrderMapper> {
  private final AppModule module;

  public ProvideRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OrderMapper get() {
    return provideOrderMapper(module);
  }

  public static ProvideRepositoryFactory create(AppModule module) {
    return new ProvideRepositoryFactory(module);
  }

  public static OrderMapper provideOrderMapper(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideOrderMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
