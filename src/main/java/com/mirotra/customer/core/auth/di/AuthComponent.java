/*
 * Gives callers holding this component the auth screen's presenter.
 */
package com.mirotra.customer.core.auth.di;

import com.mirotra.customer.core.auth.presenter.AuthPresenter;

public interface AuthComponent {

  AuthPresenter getPresenter();

}
