/*
 * Binds the pick-location panel, a frame root holding the label that shows the picked location.
 * bind looks up only the label; rootLayout is the root itself, so rootView and rootLayout are the
 * same object. inflate loads the resource and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yumasoft.ypos.aist.customer.R;

public final class PickLocationPanelBinding {
  private final FrameLayout rootView;

  public final TextView pickedLocationLabel;

  /**
   * Same object as rootView, exposed under its layout name.
   */
  public final FrameLayout rootLayout;

  private PickLocationPanelBinding(final FrameLayout rootView,
      final TextView pickedLocationLabel, final FrameLayout rootLayout) {
    this.rootView = rootView;
    this.pickedLocationLabel = pickedLocationLabel;
    this.rootLayout = rootLayout;
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }

  public static PickLocationPanelBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.picked_location_label;
      // A null rootView throws NullPointerException here, before any cast.
      final TextView pickedLocationLabel = rootView.findViewById(id);
      if (pickedLocationLabel == null) {
        break missingId;
      }
      // The same cast is done twice on one object; a non-FrameLayout root fails at the first with
      // ClassCastException.
      return new PickLocationPanelBinding((FrameLayout) rootView, pickedLocationLabel,
          (FrameLayout) rootView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PickLocationPanelBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PickLocationPanelBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // parent supplies layout parameters only; addView needs it non-null when attaching.
    final View root = inflater.inflate(R.layout.pick_location_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
