/*
 * Builds the component that fills a NewsDetailFragment's presenter field. builder() returns a
 * Builder, and setModule must be given a non-null NewsDetailModule before build(). Each inject
 * call then asks that module for a presenter and stores it in the fragment.
 */
package news.detail.di;

import news.detail.di.module.NewsDetailModule;
import news.detail.di.module.NewsDetailModule_ProvidePresenterFactory;
import news.ui.NewsDetailFragment;
import news.ui.NewsDetailFragment_MembersInjector;

public final class DaggerNewsDetailComponent implements NewsDetailComponent {

  private final NewsDetailModule module;

  private NewsDetailFragment injectFragment(NewsDetailFragment instance) {
    NewsDetailFragment_MembersInjector.injectPresenter(instance,
        NewsDetailModule_ProvidePresenterFactory.providePresenter(module));
    return instance;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(NewsDetailFragment fragment) {
    injectFragment(fragment);
  }

  public static final class Builder {

    private NewsDetailModule module;

    private Builder() {
    }

    public NewsDetailComponent build() {
      // build() throws if setModule was never called, so a built component always holds a module.
      dagger.internal.Preconditions.checkBuilderRequirement(module, NewsDetailModule.class);
      return new DaggerNewsDetailComponent(module);
    }

    public Builder setModule(NewsDetailModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }
  }

  private DaggerNewsDetailComponent(NewsDetailModule builder) {
    this.module = builder;
  }
}
