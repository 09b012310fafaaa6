/*
 * Inflates a hint row with a sublabel, a card name and an image, whose LinearLayout root also
 * serves as the row. Bind finds the three children by ID in order and takes the row from the root.
 * It throws a NullPointerException naming the first missing ID. A root of another type throws
 * ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderLiHintBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hintSublabel;

  /**
   * The same object as rootView. It is not looked up by ID, so it cannot be reported as missing.
   */
  @NonNull
  public final LinearLayout row;

  @NonNull
  public final TextView rowCardName;

  @NonNull
  public final ImageView rowImage;

  private OrderLiHintBinding(@NonNull LinearLayout rootView, @NonNull TextView hintSublabel,
      @NonNull LinearLayout row, @NonNull TextView rowCardName, @NonNull ImageView rowImage) {
    this.rootView = rootView;
    this.hintSublabel = hintSublabel;
    this.row = row;
    this.rowCardName = rowCardName;
    this.rowImage = rowImage;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static OrderLiHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLiHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the addView call below.
    View root = inflater.inflate(R.layout.order_li_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLiHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is hint_sublabel, rowCardName_text, row_image. When several are missing, the
      // first in this order is named.
      id = R.id.hint_sublabel;
      TextView hintSublabel = rootView.findViewById(id);
      if (hintSublabel == null) {
        break missingId;
      }

      // Casting the root here means a non-LinearLayout root fails after the sublabel lookup but
      // before the other two.
      LinearLayout row = (LinearLayout) rootView;

      id = R.id.rowCardName_text;
      TextView rowCardName = rootView.findViewById(id);
      if (rowCardName == null) {
        break missingId;
      }

      id = R.id.row_image;
      ImageView rowImage = rootView.findViewById(id);
      if (rowImage == null) {
        break missingId;
      }

      return new OrderLiHintBinding((LinearLayout) rootView, hintSublabel, row, rowCardName,
          rowImage);
    }
    // Id holds whichever of the three IDs broke the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
