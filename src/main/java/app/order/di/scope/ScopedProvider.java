package app.order.di.scope;

import j.e_2;

/**
 * get returns T directly, while getLazy returns an e_2 of the same T.
 */
public interface ScopedProvider<T> {
    T get();

    e_2<T> getLazy();
}
