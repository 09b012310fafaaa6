package app.order.di.scope;

import rx.Observable;

/**
 * get returns T directly, while getLazy returns an Observable of the same T.
 */
public interface ScopedProvider<T> {
    T get();

    Observable<T> getLazy();
}
