/*
 * Implements OrderComponent by building an OrderView from an OrderSourceConfig each time one is
 * requested, with no caching. The Builder needs both a config and an AppComponent before build
 * succeeds, although only the config is kept afterwards. handleData and getOrderSource both go
 * through OrderSourceFactory.provideOrderSource, so every call gets a new presenter from
 * OrderSourceConfig.create. inject(OrderActivity) does nothing.
 */
package app.order.di.component;

import com.mirotra.customer.core.common.application.injection.AppComponent;
import com.mirotra.customer.core.order.activities.OrderActivity;

import app.order.di.module.OrderSourceConfig;
import app.order.di.module.OrderSourceFactory;
import app.order.presenter.OrderView;
import app.order.ui.OrderHolderFragment;
import app.order.ui.OrderHolderFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerOrderComponent implements OrderComponent {
  private final OrderSourceConfig config;

  private DaggerOrderComponent(OrderSourceConfig configBuilder, AppComponent appDependencyBuilder) {
    this.config = configBuilder;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Sets the fragment's presenter to a newly created OrderView and returns the same fragment, so
   * callers can chain on it.
   */
  private OrderHolderFragment attachSource(OrderHolderFragment instance) {
    OrderHolderFragment_MembersInjector.injectPresenter(instance, OrderSourceFactory.provideOrderSource(config));
    return instance;
  }

  /**
   * Leaves the activity untouched; only the fragment receives a presenter from this component.
   */
  @Override
  public void inject(OrderActivity activity) {
  }

  @Override
  public void handleData(OrderHolderFragment instance) {
    attachSource(instance);
  }

  @Override
  public OrderView getOrderSource() {
    return OrderSourceFactory.provideOrderSource(config);
  }

  public static final class Builder {
    private OrderSourceConfig config;

    private AppComponent appDependency;

    private Builder() {
    }

    public Builder setConfig(OrderSourceConfig config) {
      // checkNotNull rejects null at the setter, while a setter that is never called is caught
      // later by build.
      this.config = Preconditions.checkNotNull(config);
      return this;
    }

    public Builder setAppDependency(AppComponent appDependency) {
      this.appDependency = Preconditions.checkNotNull(appDependency);
      return this;
    }

    public OrderComponent build() {
      // Each requirement must have been set; otherwise checkBuilderRequirement throws and names
      // the missing class.
      Preconditions.checkBuilderRequirement(config, OrderSourceConfig.class);
      Preconditions.checkBuilderRequirement(appDependency, AppComponent.class);
      return new DaggerOrderComponent(config, appDependency);
    }
  }
}
