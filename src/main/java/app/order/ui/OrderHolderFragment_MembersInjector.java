package app.order.ui;

import app.order.presenter.OrderView;

import e.a;

/**
 * Assigns OrderHolderFragment.presenter directly, so that field must stay visible within this
 * package for injectPresenter to compile.
 */
public final class OrderHolderFragment_MembersInjector implements a<OrderHolderFragment> {
  private final f.a.a<OrderView> presenterProvider;

  public OrderHolderFragment_MembersInjector(f.a.a<OrderView> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static a<OrderHolderFragment> create(f.a.a<OrderView> presenterProvider) {
    return new OrderHolderFragment_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(OrderHolderFragment instance, OrderView presenter) {
    instance.presenter = presenter;
  }

  public void injectMembers(OrderHolderFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @Override
  public void c(OrderHolderFragment instance) {
    injectMembers(instance);
  }
}
