/*
 * Per-activity injector that fills an AuthActivity's members and hands out AuthPresenter
 * instances.
 */
package com.mirotra.customer.core.auth.di.activity;

import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.auth.presenter.AuthPresenter;

import app.order.di.scope.PerActivity;

@PerActivity
public interface AuthInjector {

  void inject(AuthActivity activity);

  AuthPresenter getPresenter();

}
