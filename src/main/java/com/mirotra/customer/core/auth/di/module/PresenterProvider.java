/*
 * Supplies AuthPresenter instances from an AuthModule, either as a javax.inject.Provider object or
 * through the static providePresenter that the injector calls directly.
 */
package com.mirotra.customer.core.auth.di.module;

import com.mirotra.customer.core.auth.presenter.AuthPresenter;

public final class PresenterProvider implements javax.inject.Provider {
  private final AuthModule module;

  public PresenterProvider(AuthModule module) {
    this.module = module;
  }

  @Override
  public AuthPresenter get() {
    return providePresenter(module);
  }

  public static PresenterProvider create(AuthModule module) {
    return new PresenterProvider(module);
  }

  /**
   * Delegates to createPresenter and fails with the given message if that returned null; each call
   * yields a fresh presenter.
   */
  public static AuthPresenter providePresenter(AuthModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.createPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
