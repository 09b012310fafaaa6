/*
 * Binds the modifier-title list row: inflate builds it, and bind finds its single title text view,
 * throwing with that ID's resource name if it is absent. The root must be a FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class ModifierTitleBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView modifiersTitle;

  private ModifierTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView modifiersTitle) {
    this.rootView = rootView;
    this.modifiersTitle = modifiersTitle;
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
  public static ModifierTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifierTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here so that bind gets the row root; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.restaurant_li_modifier_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifierTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // With only one lookup, any throw below always names modifiersTitle.
    missingId: {
      id = R.id.modifiersTitle;
      TextView modifiersTitle = rootView.findViewById(id);
      if (modifiersTitle == null) {
        break missingId;
      }

      // The FrameLayout cast runs after the lookup, so a wrong root type fails here with
      // ClassCastException.
      return new ModifierTitleBinding((FrameLayout) rootView, modifiersTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
