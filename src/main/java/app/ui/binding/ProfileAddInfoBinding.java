/*
 * Binds the profile add-info layout: a content layout, a text view for the info type, and a frame
 * for the value. inflate builds the tree, and bind checks all three children by ID before
 * constructing. The root must be a FrameLayout, which getRoot and getRootView return.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class ProfileAddInfoBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentUi;

  @NonNull
  public final TextView infoType;

  @NonNull
  public final FrameLayout valueContainer;

  private ProfileAddInfoBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentUi,
      @NonNull TextView infoType, @NonNull FrameLayout valueContainer) {
    this.rootView = rootView;
    this.contentUi = contentUi;
    this.infoType = infoType;
    this.valueContainer = valueContainer;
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
  public static ProfileAddInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileAddInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.profile_f_add_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileAddInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // The order is content_ui, infoType, valueContainer; the first missing view ends the search
    // and is the one named.
    missingId: {
      id = R.id.content_ui;
      LinearLayout contentUi = rootView.findViewById(id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.infoType;
      TextView infoType = rootView.findViewById(id);
      if (infoType == null) {
        break missingId;
      }

      id = R.id.valueContainer;
      FrameLayout valueContainer = rootView.findViewById(id);
      if (valueContainer == null) {
        break missingId;
      }

      // The cast of the root comes only after all three lookups succeed.
      return new ProfileAddInfoBinding((FrameLayout) rootView, contentUi, infoType,
          valueContainer);
    }
    // Reached only through a break, with id set to the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
