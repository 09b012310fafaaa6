/*
 * Holds the view and news id the presenter needs; createPresenter builds a new NewsDetailPresenter
 * from them on every call, with no caching.
 */
package news.detail.di.module;

import news.detail.presenter.NewsDetailPresenter;
import app.customer.android.core.news.detail.view.NewsDetailView;

public class NewsDetailModule {

  private final NewsDetailView view;
  private final String newsId;

  public NewsDetailModule(NewsDetailView view, String newsId) {
    this.view = view;
    this.newsId = newsId;
  }

  NewsDetailPresenter createPresenter() {
    return new NewsDetailPresenter(view, newsId);
  }
}
