/*
 * Provider for the push icon resource id; get() boxes the int returned by AppModule.pushIconResId,
 * and there is no null check because the value is a primitive.
 */
package com.mirotra.customer.core.common.application.injection;

public final class ProvideIconResIdFactory implements javax.inject.Provider<Integer> {
  private final AppModule module;

  public ProvideIconResIdFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideIconResId(module);
  }

  public static ProvideIconResIdFactory create(AppModule module) {
    return new ProvideIconResIdFactory(module);
  }

  public static int provideIconResId(AppModule instance) {
    return instance.pushIconResId();
  }
}
