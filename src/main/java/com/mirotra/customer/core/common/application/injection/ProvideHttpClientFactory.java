/*
 * Provider for OrderRowLayout through AppModule.provideOrderRowLayout, with a null check that
 * throws NullPointerException. DaggerAppComponent.orderRowLayout calls the static method, so each
 * call gets the module's fresh result.
 */
package com.mirotra.customer.core.common.application.injection;

import history.row.OrderRowLayout;

public final class ProvideHttpClientFactory implements javax.inject.Provider<OrderRowLayout> {
  private final AppModule module;

  public ProvideHttpClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OrderRowLayout get() {
    return provideOrderRowLayout(module);
  }

  public static ProvideHttpClientFactory create(AppModule module) {
    return new ProvideHttpClientFactory(module);
  }

  public static OrderRowLayout provideOrderRowLayout(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideOrderRowLayout(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
