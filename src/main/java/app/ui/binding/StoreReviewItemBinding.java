/*
 * Inflates or wraps the store_li_review layout and exposes its review date, description, rating
 * bar, title and user text views. It also exposes the FrameLayout root a second time as
 * reviewContainer. Both inflate overloads feed the layout's root to bind, which casts the root
 * first and then looks up the five children by id. bind throws a NullPointerException naming the
 * first child that is missing. reviewContainer and getRoot() return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class StoreReviewItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout reviewContainer;

  @NonNull
  public final TextView reviewDate;

  @NonNull
  public final TextView reviewDescription;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView reviewTitle;

  @NonNull
  public final TextView reviewUser;

  private StoreReviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout reviewContainer, @NonNull TextView reviewDate,
      @NonNull TextView reviewDescription, @NonNull RatingBar ratingBar,
      @NonNull TextView reviewTitle, @NonNull TextView reviewUser) {
    this.rootView = rootView;
    this.reviewContainer = reviewContainer;
    this.reviewDate = reviewDate;
    this.reviewDescription = reviewDescription;
    this.ratingBar = ratingBar;
    this.reviewTitle = reviewTitle;
    this.reviewUser = reviewUser;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the layout's own FrameLayout because attachToRoot is false. Attaching to a non-null
    // parent is done just below.
    View root = inflater.inflate(R.layout.store_li_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreReviewItemBinding bind(@NonNull View rootView) {
    // This cast precedes every lookup, so a root that is not a FrameLayout throws a
    // ClassCastException before any missing child could be reported, even when all five children
    // exist.
    FrameLayout reviewContainer = (FrameLayout) rootView;

    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.review_date;
      TextView reviewDate = rootView.findViewById(id);
      if (reviewDate == null) {
        break missingId;
      }

      id = R.id.review_description;
      TextView reviewDescription = rootView.findViewById(id);
      if (reviewDescription == null) {
        break missingId;
      }

      // Declared as RatingBar, so a view of another class under review_ratingBar throws a
      // ClassCastException on this assignment, before the null check.
      id = R.id.review_ratingBar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.review_title;
      TextView reviewTitle = rootView.findViewById(id);
      if (reviewTitle == null) {
        break missingId;
      }

      // Example: a layout missing only review_user passes four lookups, leaves id at
      // R.id.review_user, and the thrown message ends with that id's resource name.
      id = R.id.review_user;
      TextView reviewUser = rootView.findViewById(id);
      if (reviewUser == null) {
        break missingId;
      }

      return new StoreReviewItemBinding((FrameLayout) rootView, reviewContainer, reviewDate,
          reviewDescription, ratingBar, reviewTitle, reviewUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
