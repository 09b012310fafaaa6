package com.mirotra.customer.core.common.application.injection;

import com.mirotra.customer.core.common.application.injection.providers.router.AppRouter;

/**
 * DaggerAppComponent.appRouter() calls the static provideAppRouter directly. The result and a
 * message for a null result both go to Preconditions.checkNotNull.
 */
public final class ProvideAppRouterFactory implements javax.inject.Provider<AppRouter> {
  private final AppModule module;

  public ProvideAppRouterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppRouter get() {
    return provideAppRouter(module);
  }

  public static ProvideAppRouterFactory create(AppModule module) {
    return new ProvideAppRouterFactory(module);
  }

  public static AppRouter provideAppRouter(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideAppRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
