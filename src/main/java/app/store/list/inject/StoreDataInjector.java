/*
 * Dagger component that injects a presenter into StoreListHolderFragment. The Builder must receive
 * a StoreListModule, and each inject call builds a new presenter from that module and passes it to
 * PresenterMembersInjector.
 */
package app.store.list.inject;

import app.store.browse.PresenterMembersInjector;
import app.store.browse.StoreListHolderFragment;
import app.store.list.module.StoreListModule;
import app.store.list.module.StoreListPresenterFactory;

import dagger.internal.Preconditions;

public final class StoreDataInjector implements StoreListHolderInjector {
  private final StoreListModule module;

  private StoreDataInjector(StoreListModule moduleParam) {
    this.module = moduleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private StoreListHolderFragment injectStoreListHolderFragment(StoreListHolderFragment instance) {
    // A new presenter is created for every injected fragment, since providePresenter calls the
    // module's createPresenter each time.
    PresenterMembersInjector.injectPresenter(instance, StoreListPresenterFactory.providePresenter(module));
    return instance;
  }

  @Override
  public void inject(StoreListHolderFragment target) {
    injectStoreListHolderFragment(target);
  }

  public static final class Builder {
    private StoreListModule module;

    private Builder() {
    }

    public StoreListHolderInjector build() {
      // There is no default module here. Build fails with IllegalStateException if module was
      // never called.
      Preconditions.checkBuilderRequirement(module, StoreListModule.class);
      return new StoreDataInjector(module);
    }

    public Builder module(StoreListModule module) {
      // A null module is rejected here rather than at build time.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
