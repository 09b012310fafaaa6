/*
 * Binds the store_li_review_header item, a FrameLayout root with a review count text and a rating
 * bar. inflate builds it, and bind resolves both children, throwing NullPointerException naming
 * the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.yumasoft.ypos.aist.customer.R;

public final class StoreReviewHeaderBinding {
  private final FrameLayout rootView;

  public final TextView reviewCounter;

  public final RatingBar reviewRatingBar;

  private StoreReviewHeaderBinding(FrameLayout rootView, TextView reviewCounter,
      RatingBar reviewRatingBar) {
    this.rootView = rootView;
    this.reviewCounter = reviewCounter;
    this.reviewRatingBar = reviewRatingBar;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public FrameLayout getRootLayout() {
    return rootView;
  }

  public static StoreReviewHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StoreReviewHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this item's root. Attaching by hand afterward
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.store_li_review_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StoreReviewHeaderBinding bind(View rootView) {
    int id;
    // If review_counter is missing, id still holds it at the break, so the message names that
    // resource and the rating bar is never looked up.
    missingId: {
      id = R.id.review_counter;
      TextView reviewCounter = rootView.findViewById(id);
      if (reviewCounter == null) {
        break missingId;
      }

      id = R.id.review_ratingBar;
      RatingBar reviewRatingBar = rootView.findViewById(id);
      if (reviewRatingBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind receives a view that is not a FrameLayout.
      return new StoreReviewHeaderBinding((FrameLayout) rootView, reviewCounter, reviewRatingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
