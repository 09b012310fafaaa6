/*
 * Inflates browse_li_filter_switch, a FrameLayout row holding a name TextView and a Switch, and
 * returns typed references to them. inflate delegates to bind, which resolves rowName and then
 * rowSwitch by id. The binding is built only when both exist; otherwise bind throws with the
 * missing resource name. getView, getRoot and the root field all give the same FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class BrowseFilterSwitchItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView rowName;

  @NonNull
  public final Switch rowSwitch;

  @NonNull
  public final FrameLayout root;

  private BrowseFilterSwitchItemBinding(@NonNull FrameLayout rootView, @NonNull TextView rowName,
      @NonNull Switch rowSwitch, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.rowName = rowName;
    this.rowSwitch = rowSwitch;
    this.root = root;
  }

  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowseFilterSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowseFilterSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the row itself, which bind needs as its root.
    View root = inflater.inflate(R.layout.browse_li_filter_switch, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowseFilterSwitchItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.rowName;
      TextView rowName = (TextView) rootView.findViewById(id);
      if (rowName == null) {
        break missingId;
      }

      id = R.id.rowSwitch;
      Switch rowSwitch = (Switch) rootView.findViewById(id);
      if (rowSwitch == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a FrameLayout.
      FrameLayout root = (FrameLayout) rootView;

      return new BrowseFilterSwitchItemBinding((FrameLayout) rootView, rowName, rowSwitch, root);
    }
    // If rowName is found but rowSwitch is not, id is rowSwitch here and the message reports that
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
