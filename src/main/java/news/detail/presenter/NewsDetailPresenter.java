/*
 * Loads one news item's details for a view and caches them in memory. load() shows the loading
 * state, then subscribes to an Observable whose body either replays the cached details or asks the
 * news service for them with the device id. Success goes to showDetails and failure to onError.
 * Only a response with non-null data fills the cache; a null one becomes an EmptyResponseBody
 * error.
 */
package news.detail.presenter;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.errors.EmptyResponseBody;
import com.mirotra.customer.core.news.network.detail.NewsDetails;
import com.mirotra.customer.core.news.network.list.NewsDetailsResponse;

import app.network.DeviceMode;
import app.customer.android.core.news.detail.view.NewsDetailView;

import rx.Observable;
import rx.Subscriber;

public class NewsDetailPresenter {

  private final String newsId;
  private final NewsDetailView view;
  // cached after the first successful load
  private NewsDetails details;

  public NewsDetailPresenter(NewsDetailView view, String id) {
    this.view = view;
    this.newsId = id;
  }

  private Observable<NewsDetails> createDetailsObservable() {
    return Observable.create(this::fetchDetails);
  }

  private void onDetailsLoaded(Subscriber emitter, NewsDetailsResponse response) {
    // A null response.data leaves the cache empty, so the next load() sends a new request.
    details = response.data;
    if (details == null) {
      emitter.onError(new EmptyResponseBody());
      return;
    }
    emitter.onNext(details);
    emitter.onCompleted();
  }

  private void fetchDetails(Subscriber emitter) {
    // Once the cache is filled, later load() calls emit the stored details without a network
    // request.
    if (details != null) {
      emitter.onNext(details);
    } else {
      String deviceId = DeviceMode.getDeviceId();
      Application.getAppComponent().serviceNews().getNewsDetails(newsId, deviceId).subscribe(
          response -> onDetailsLoaded(emitter, response),
          emitter::onError
      );
    }
  }

  public void load() {
    view.showLoading();
    createDetailsObservable().subscribe(
        view::showDetails,
        view::onError
    );
  }
}
