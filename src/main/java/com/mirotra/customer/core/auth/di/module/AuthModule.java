/*
 * Keeps the AuthView it was given and builds a new AuthPresenter bound to that view on every
 * createPresenter call.
 */
package com.mirotra.customer.core.auth.di.module;

import com.mirotra.customer.core.auth.presenter.AuthPresenter;
import com.mirotra.customer.core.auth.view.AuthView;

public class AuthModule {

  private AuthView view;

  public AuthModule(AuthView view) {
    this.view = view;
  }

  public AuthPresenter createPresenter() {
    return new AuthPresenter(view);
  }

}
