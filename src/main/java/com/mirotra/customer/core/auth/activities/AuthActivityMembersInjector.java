/*
 * Stores an AuthPresenter into an AuthActivity's presenter field through one static call; the
 * class cannot be instantiated.
 */
package com.mirotra.customer.core.auth.activities;

import com.mirotra.customer.core.auth.presenter.AuthPresenter;

/**
 * Sets AuthActivity's injected fields.
 */
public final class AuthActivityMembersInjector {

    private AuthActivityMembersInjector() {
    }

    public static void injectPresenter(AuthActivity instance, AuthPresenter presenter) {
        instance.presenter = presenter;
    }
}
