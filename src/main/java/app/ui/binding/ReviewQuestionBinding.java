/*
 * Binds the common_li_review_question layout, rooted at a LinearLayout, to a RatingBar and a title
 * TextView, and exposes the root again as container. inflate builds the tree and calls bind. bind
 * finds both children by ID and throws with the missing one's resource name if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class ReviewQuestionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar orderReviewRating;

  /**
   * The root itself, cast in bind without an ID lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  private ReviewQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull RatingBar orderReviewRating, @NonNull LinearLayout container,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.orderReviewRating = orderReviewRating;
    this.container = container;
    this.title = title;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ReviewQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens by addView, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_li_review_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.order_review_rating;
      RatingBar orderReviewRating = (RatingBar) rootView.findViewById(id);
      if (orderReviewRating == null) {
        break missingId;
      }

      // No lookup, so no break is possible here, and id keeps the rating bar's ID until the title
      // lookup overwrites it.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as container.
      return new ReviewQuestionBinding((LinearLayout) rootView, orderReviewRating, container,
          title);
    }
    // getResourceName turns whichever ID caused the break into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
