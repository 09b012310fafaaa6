/*
 * Dagger members injector for PromoFragment: each injectMembers call sets the fragment's presenter
 * field to a value taken from the supplied provider.
 */
package app.promo.ui;

import promo.presenter.PromoPresenter;

import dagger.MembersInjector;

public final class PromoFragmentMembersInjector implements MembersInjector<PromoFragment> {
  private final javax.inject.Provider<PromoPresenter> presenterProvider;

  public PromoFragmentMembersInjector(javax.inject.Provider<PromoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PromoFragment> create(javax.inject.Provider<PromoPresenter> presenterProvider) {
    return new PromoFragmentMembersInjector(presenterProvider);
  }

  public static void injectPresenter(PromoFragment instance, PromoPresenter presenter) {
    // Assigns the package-private field directly, which works because this class is in the
    // fragment's package.
    instance.presenter = presenter;
  }

  public void injectMembers(PromoFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public void c(Object instance) {
    injectMembers((PromoFragment) instance);
  }
}
