/*
 * Copies a presenter into a NewsDetailFragment's package-private field. injectPresenter takes a
 * given instance, while injectMembers asks the stored Provider for a value on each call.
 */
package news.ui;

import news.detail.presenter.NewsDetailPresenter;

public final class NewsDetailFragment_MembersInjector implements dagger.MembersInjector<NewsDetailFragment> {
  private final javax.inject.Provider<NewsDetailPresenter> presenterProvider;

  public NewsDetailFragment_MembersInjector(javax.inject.Provider<NewsDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<NewsDetailFragment> create(
      javax.inject.Provider<NewsDetailPresenter> presenterProvider) {
    return new NewsDetailFragment_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(NewsDetailFragment instance, NewsDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public void injectMembers(NewsDetailFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Casts its argument, so anything other than a NewsDetailFragment throws ClassCastException.
   */
  public void c(Object instance) {
    injectMembers((NewsDetailFragment) instance);
  }
}
