/*
 * Wraps the check_state_door_refrigerator layout, whose LinearLayout root must contain a
 * ProgressBar with ID R.id.scanner_progress_bar. inflate creates the tree and hands it to bind,
 * which looks the bar up and builds the holder, or throws if the bar is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.yumasoft.ypos.aist.customer.R;

public final class DoorCheckBinding {
  private final LinearLayout root;

  public final ProgressBar progressBar;

  private DoorCheckBinding(LinearLayout root, ProgressBar progressBar) {
    this.root = root;
    this.progressBar = progressBar;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public View getRootView() {
    return getRoot();
  }

  public static DoorCheckBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DoorCheckBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.check_state_door_refrigerator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DoorCheckBinding bind(View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the return to the error path below, with id
    // still holding the ID that was not found.
    missingId: {
      id = R.id.scanner_progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new DoorCheckBinding((LinearLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
