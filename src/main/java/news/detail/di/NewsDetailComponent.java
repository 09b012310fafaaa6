/*
 * Declares the single injection entry point that fills a NewsDetailFragment's presenter.
 */
package news.detail.di;

import news.ui.NewsDetailFragment;

public interface NewsDetailComponent {
  void inject(NewsDetailFragment fragment);
}
