package app.promo.ui;

import promo.presenter.PromoPresenter;

import e.a;

/**
 * Sets PromoFragment.presenter from the provider, which is why that field is not private.
 */
public final class PromoFragmentMembersInjector implements a<PromoFragment> {
  private final f.a.a<PromoPresenter> presenterProvider;

  public PromoFragmentMembersInjector(f.a.a<PromoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static a<PromoFragment> create(f.a.a<PromoPresenter> presenterProvider) {
    return new PromoFragmentMembersInjector(presenterProvider);
  }

  public static void injectPresenter(PromoFragment instance, PromoPresenter presenter) {
    instance.presenter = presenter;
  }

  public void injectMembers(PromoFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Any instance that is not a PromoFragment throws ClassCastException.
   */
  public void c(Object instance) {
    injectMembers((PromoFragment) instance);
  }
}
