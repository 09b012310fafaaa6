/*
 * Puts together the auth screen's objects from an AuthModule and an AppComponent, both of which
 * the Builder must receive before build succeeds. Both inject and getPresenter go through
 * PresenterProvider.providePresenter, which calls the module's createPresenter. The injected
 * activity and a getPresenter caller therefore each get a separate AuthPresenter built on the same
 * view.
 */
package com.mirotra.customer.core.auth.di.activity;

import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.auth.activities.AuthActivityMembersInjector;
import com.mirotra.customer.core.auth.di.module.AuthModule;
import com.mirotra.customer.core.auth.di.module.PresenterProvider;
import com.mirotra.customer.core.auth.presenter.AuthPresenter;
import com.mirotra.customer.core.common.application.injection.AppComponent;

public final class AuthInjectorImpl implements AuthInjector {
  private final AuthModule authModule;

  private AuthInjectorImpl(AuthModule authModule, AppComponent appComponent) {
    this.authModule = authModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(AuthActivity activity) {
    injectAuthActivity(activity);
  }

  /**
   * Sets the activity's presenter field through AuthActivityMembersInjector and returns the same
   * activity instance.
   */
  private AuthActivity injectAuthActivity(AuthActivity instance) {
    AuthActivityMembersInjector.injectPresenter(instance, PresenterProvider.providePresenter(authModule));
    return instance;
  }

  @Override
  public AuthPresenter getPresenter() {
    // Nothing is cached, so each call creates a new presenter distinct from the one injected into
    // the activity.
    return PresenterProvider.providePresenter(authModule);
  }

  public static final class Builder {
    private AuthModule authModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder setAppComponent(AppComponent component) {
      // checkNotNull rejects a null component here at the setter, so build never sees an explicit
      // null.
      this.appComponent = dagger.internal.Preconditions.checkNotNull(component);
      return this;
    }

    public Builder authModule(AuthModule authModule) {
      this.authModule = dagger.internal.Preconditions.checkNotNull(authModule);
      return this;
    }

    public AuthInjector build() {
      // Fails if authModule or setAppComponent was never called, so both setters must run before
      // build.
      dagger.internal.Preconditions.checkBuilderRequirement(authModule, AuthModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new AuthInjectorImpl(authModule, appComponent);
    }
  }
}
