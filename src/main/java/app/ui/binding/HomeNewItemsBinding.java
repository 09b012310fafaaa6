/*
 * Binds a home-screen item layout: a LinearLayout root with an image, a RelativeLayout wrapper and
 * a text label. inflate builds the tree and optionally attaches it to a parent. bind looks up the
 * three children in order and reuses the root as itemLayout. The first missing child aborts the
 * bind with a NullPointerException naming its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.aist.customer.R;

public final class HomeNewItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SquareImageView homeItemImage;

  @NonNull
  public final RelativeLayout homeItemLayout;

  @NonNull
  public final TextView homeItemText;

  /**
   * itemLayout holds the same object as rootView. It is set from the root in bind, not found by a
   * child lookup.
   */
  @NonNull
  public final LinearLayout itemLayout;

  private HomeNewItemsBinding(@NonNull LinearLayout rootView,
      @NonNull SquareImageView homeItemImage, @NonNull RelativeLayout homeItemLayout,
      @NonNull TextView homeItemText, @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.homeItemImage = homeItemImage;
    this.homeItemLayout = homeItemLayout;
    this.homeItemText = homeItemText;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeNewItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeNewItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; addView below does it. This keeps the inflated root,
    // rather than the parent, as the argument to bind.
    View root = inflater.inflate(R.layout.home_sreen_new_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeNewItemsBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing one is reported by name.
    int id;
    missingId: {
      // Each assignment from findViewById carries an implicit cast. A view of another class under
      // this id throws ClassCastException rather than the missing-id exception.
      id = R.id.homescreen_new_item_image;
      SquareImageView homeItemImage = rootView.findViewById(id);
      if (homeItemImage == null) {
        break missingId;
      }

      id = R.id.homescreen_new_item_layout;
      RelativeLayout homeItemLayout = rootView.findViewById(id);
      if (homeItemLayout == null) {
        break missingId;
      }

      id = R.id.homescreen_new_item_text;
      TextView homeItemText = rootView.findViewById(id);
      if (homeItemText == null) {
        break missingId;
      }

      // The root needs no lookup because it is the item layout itself. Both LinearLayout casts in
      // this method act on the same object, so only the first can fail.
      LinearLayout itemLayout = (LinearLayout) rootView;

      return new HomeNewItemsBinding((LinearLayout) rootView, homeItemImage, homeItemLayout,
          homeItemText, itemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
