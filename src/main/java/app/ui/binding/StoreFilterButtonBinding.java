/*
 * Wraps the store_v_filter_button layout, a FrameLayout holding a filter icon and a count text.
 * inflate creates the view and passes it to bind, which casts the root, then finds toolbar_filter
 * and toolbar_filterCount in that order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class StoreFilterButtonBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same FrameLayout object as rootView, exposed as a public field.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final TextView filterCount;

  private StoreFilterButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout root, @NonNull ImageView filterIcon, @NonNull TextView filterCount) {
    this.rootView = rootView;
    this.root = root;
    this.filterIcon = filterIcon;
    this.filterCount = filterCount;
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
  public static StoreFilterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreFilterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_v_filter_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreFilterButtonBinding bind(@NonNull View rootView) {
    // Casting before the lookups means a root of another type fails with ClassCastException before
    // any missing child is reported.
    FrameLayout root = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.toolbar_filter;
      ImageView filterIcon = rootView.findViewById(id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_filterCount;
      TextView filterCount = rootView.findViewById(id);
      if (filterCount == null) {
        break missingId;
      }

      return new StoreFilterButtonBinding((FrameLayout) rootView, root, filterIcon, filterCount);
    }
    // Reached only by break; for a layout with the icon but no count, id is
    // R.id.toolbar_filterCount here, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
