/*
 * Makes CommonNetworkService injectable from one AppModule; the static create and the constructor
 * yield equivalent factories, and provideCommonNetwork gives the same checked value without a
 * factory.
 */
package com.mirotra.customer.core.common.application.injection;

import com.mirotra.customer.core.common.network.CommonNetworkService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Delegates each get() to AppModule.provideCommonNetworkService; no instance is held, so scoping is left
 * to the module.
 */
public final class CommonNetworkFactory implements Provider<CommonNetworkService> {
  private final AppModule module;

  public CommonNetworkFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CommonNetworkService get() {
    return provideCommonNetwork(module);
  }

  public static CommonNetworkFactory create(AppModule module) {
    return new CommonNetworkFactory(module);
  }

  public static CommonNetworkService provideCommonNetwork(AppModule instance) {
    // If the module returns null this throws NullPointerException with the message, so no null
    // service reaches an injection site.
    return Preconditions.checkNotNull(instance.provideCommonNetworkService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
