/*
 * Binds the store reviews screen, a frame root holding the reviews recycler list. inflate loads
 * the resource and passes the root to bind. bind finds the list or throws naming its ID. The
 * binding holds only the reference, so callers set the adapter and layout manager.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

public final class StoreReviewsBinding {
  private final FrameLayout rootView;

  public final RecyclerView restaurantReviewsList;

  private StoreReviewsBinding(final FrameLayout rootView,
      final RecyclerView restaurantReviewsList) {
    this.rootView = rootView;
    this.restaurantReviewsList = restaurantReviewsList;
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }

  public static StoreReviewsBinding bind(final View rootView) {
    // Kept for the error path, which names whichever ID failed; here only restaurantReviewsList
    // can.
    int id;
    missingId: {
      id = R.id.restaurantReviewsList;
      final RecyclerView restaurantReviewsList = rootView.findViewById(id);
      if (restaurantReviewsList == null) {
        break missingId;
      }
      // A root that is not a FrameLayout throws ClassCastException here.
      return new StoreReviewsBinding((FrameLayout) rootView, restaurantReviewsList);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static StoreReviewsBinding inflate(final LayoutInflater inflater) {
    // With no parent, the root's resource layout parameters are dropped.
    return inflate(inflater, null, false);
  }

  public static StoreReviewsBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing false keeps the parent's layout parameters without attaching; addView below needs a
    // non-null parent.
    final View root = inflater.inflate(R.layout.store_f_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
