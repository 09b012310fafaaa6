/*
 * Binds the tag_view layout, rooted at a MaterialCardView, to an ImageView and a TextView inside
 * it. inflate builds the tree and passes its root to bind, which looks up tag_image and then
 * tag_text. If either is missing, bind throws with the first missing ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.yumasoft.ypos.aist.customer.R;

public final class TagViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView tagImage;

  @NonNull
  public final TextView tagText;

  private TagViewBinding(@NonNull MaterialCardView rootView, @NonNull ImageView tagImage,
      @NonNull TextView tagText) {
    this.rootView = rootView;
    this.tagImage = tagImage;
    this.tagText = tagText;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public MaterialCardView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static TagViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params; attaching happens by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.tag_image;
      ImageView tagImage = (ImageView) rootView.findViewById(id);
      if (tagImage == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = (TextView) rootView.findViewById(id);
      if (tagText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView.
      return new TagViewBinding((MaterialCardView) rootView, tagImage, tagText);
    }
    // Reached only via a break, with id holding whichever of the two IDs was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
