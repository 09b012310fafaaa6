/*
 * A Dagger members injector that fills OrderHolderFragment.presenter. injectMembers takes a value
 * from the Provider on each call, and the static injectPresenter lets component code assign the
 * field directly.
 */
package app.order.ui;

import app.order.presenter.OrderView;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OrderHolderFragment_MembersInjector implements MembersInjector<OrderHolderFragment> {
  private final Provider<OrderView> presenterProvider;

  public OrderHolderFragment_MembersInjector(Provider<OrderView> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderHolderFragment> create(Provider<OrderView> presenterProvider) {
    return new OrderHolderFragment_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(OrderHolderFragment instance, OrderView presenter) {
    instance.presenter = presenter;
  }

  public void injectMembers(OrderHolderFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }
}
