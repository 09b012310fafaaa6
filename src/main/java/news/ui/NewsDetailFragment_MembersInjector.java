package news.ui;

import news.detail.presenter.NewsDetailPresenter;

/**
 * Writes the fragment's presenter field directly, so that field must stay non-private.
 */
public final class NewsDetailFragment_MembersInjector implements e.a<NewsDetailFragment> {
  private final f.a.a<NewsDetailPresenter> presenterProvider;

  public NewsDetailFragment_MembersInjector(f.a.a<NewsDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static e.a<NewsDetailFragment> create(
      f.a.a<NewsDetailPresenter> presenterProvider) {
    return new NewsDetailFragment_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(NewsDetailFragment instance, NewsDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public void injectMembers(NewsDetailFragment instance) {
    // Asks the provider on every call, so each injection may receive a new presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public void c(Object instance) {
    injectMembers((NewsDetailFragment) instance);
  }
}
