/*
 * Provides AppSettings to injection by delegating every get() to AppModule.provideAppSettings
 * through the static provideAppSettings, which has the same name as the module method it calls.
 */
package com.mirotra.customer.core.common.application.injection;

import com.mirotra.customer.core.common.application.injection.providers.settings.AppSettings;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppSettingsFactory implements Provider<AppSettings> {
  private final AppModule module;

  public AppSettingsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppSettings get() {
    return provideAppSettings(module);
  }

  public static AppSettingsFactory create(AppModule module) {
    return new AppSettingsFactory(module);
  }

  public static AppSettings provideAppSettings(AppModule instance) {
    // Null settings are rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideAppSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
