/*
 * Exposes NewsDetailModule.createPresenter as a provider. Both get() and the static
 * providePresenter call the module and reject a null result, and create() only wraps the
 * constructor.
 */
package news.detail.di.module;

import news.detail.presenter.NewsDetailPresenter;

public final class NewsDetailModule_ProvidePresenterFactory implements javax.inject.Provider {
  private final NewsDetailModule module;

  public NewsDetailModule_ProvidePresenterFactory(NewsDetailModule module) {
    this.module = module;
  }

  @Override
  public NewsDetailPresenter get() {
    return providePresenter(module);
  }

  public static NewsDetailModule_ProvidePresenterFactory create(NewsDetailModule module) {
    return new NewsDetailModule_ProvidePresenterFactory(module);
  }

  public static NewsDetailPresenter providePresenter(NewsDetailModule instance) {
    // checkNotNull throws with this message if createPresenter returns null.
    return dagger.internal.Preconditions.checkNotNull(instance.createPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
