/*
 * Binds an order review screen: a RelativeLayout root holding a content area, a comment field, a
 * question container, a rating bar, a ScrollView, a send button and the block around that button.
 * bind resolves the seven children one by one in field order, storing each id first so that the
 * first failed lookup leaves its id for the error message. The root is cast and the binding built
 * only when all seven are present. Both inflate overloads end in that same bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

public final class ReviewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentUi;

  @NonNull
  public final EditText orderComment;

  @NonNull
  public final LinearLayout questionContainer;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatButton sendReviewButton;

  @NonNull
  public final LinearLayout sendReviewBlock;

  private ReviewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout contentUi,
      @NonNull EditText orderComment, @NonNull LinearLayout questionContainer,
      @NonNull RatingBar ratingBar, @NonNull ScrollView scrollView,
      @NonNull AppCompatButton sendReviewButton, @NonNull LinearLayout sendReviewBlock) {
    this.rootView = rootView;
    this.contentUi = contentUi;
    this.orderComment = orderComment;
    this.questionContainer = questionContainer;
    this.ratingBar = ratingBar;
    this.scrollView = scrollView;
    this.sendReviewButton = sendReviewButton;
    this.sendReviewBlock = sendReviewBlock;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params that match parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.order_f_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one ends in an exception naming its id.
    int id;
    missingId: {
      // The checks run content_ui, order_comment, order_review_question_container,
      // order_review_rating, scroll_view, send_order_review, send_order_review_block; for example,
      // a layout lacking only the rating bar throws with order_review_rating's name and never
      // looks up the last three.
      id = R.id.content_ui;
      LinearLayout contentUi = rootView.findViewById(id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.order_comment;
      EditText orderComment = rootView.findViewById(id);
      if (orderComment == null) {
        break missingId;
      }

      id = R.id.order_review_question_container;
      LinearLayout questionContainer = rootView.findViewById(id);
      if (questionContainer == null) {
        break missingId;
      }

      id = R.id.order_review_rating;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      // The scroll view is a child found by id, not the root, so this binding's scrollView and
      // getRoot() are different views.
      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // Field and id names differ for the send button and its block: sendReviewButton binds
      // send_order_review, and sendReviewBlock binds send_order_review_block.
      id = R.id.send_order_review;
      AppCompatButton sendReviewButton = rootView.findViewById(id);
      if (sendReviewButton == null) {
        break missingId;
      }

      id = R.id.send_order_review_block;
      LinearLayout sendReviewBlock = rootView.findViewById(id);
      if (sendReviewBlock == null) {
        break missingId;
      }

      return new ReviewBinding((RelativeLayout) rootView, contentUi, orderComment, questionContainer,
          ratingBar, scrollView, sendReviewButton, sendReviewBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
