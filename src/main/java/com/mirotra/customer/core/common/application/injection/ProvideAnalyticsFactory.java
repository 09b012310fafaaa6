/*
 * Provider for MenuLayoutIds that reads AppModule.provideAnalytics; both get() and the static form
 * pass the result through checkNotNull, which throws NullPointerException with a fixed message if
 * the module returns null.
 */
package com.mirotra.customer.core.common.application.injection;

import app.menu.layout.MenuLayoutIds;

public final class ProvideAnalyticsFactory implements javax.inject.Provider<MenuLayoutIds> {
  private final AppModule module;

  public ProvideAnalyticsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MenuLayoutIds get() {
    return provideMenuLayoutIds(module);
  }

  public static ProvideAnalyticsFactory create(AppModule module) {
    return new ProvideAnalyticsFactory(module);
  }

  /**
   * DaggerAppComponent.menuLayoutIds calls this static form directly, so each call asks the module
   * again.
   */
  public static MenuLayoutIds provideMenuLayoutIds(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
