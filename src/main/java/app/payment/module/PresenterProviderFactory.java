/*
 * Supplies presenters for injection by delegating to PresenterFactory. It works either through a
 * Provider instance or through the static providePresenter, which the component calls directly.
 */
package app.payment.module;

import app.payment.presenter.PaymentActions;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresenterProviderFactory implements Provider<PaymentActions> {
  private final PresenterFactory factory;

  public PresenterProviderFactory(PresenterFactory factory) {
    this.factory = factory;
  }

  @Override
  public PaymentActions get() {
    return providePresenter(factory);
  }

  public static PresenterProviderFactory create(PresenterFactory factory) {
    return new PresenterProviderFactory(factory);
  }

  public static PaymentActions providePresenter(PresenterFactory instance) {
    // A null presenter from the factory fails here with the given message instead of being
    // injected. Both branches of the factory shown construct a presenter.
    return Preconditions.checkNotNull(instance.createPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
