package app.customer.android.core.news.detail.view;

import com.mirotra.customer.core.news.network.detail.NewsDetails;

/**
 * The news details screen, as its presenter drives it.
 */
public interface NewsDetailView {

    void showLoading();

    void showDetails(NewsDetails details);

    void onError(Throwable error);
}
