/*
 * Binds the filter button layout, a FrameLayout root holding an icon and a count label. The root
 * is exposed twice, as rootView through getRoot and as the public frameLayout field, and both
 * point to the same object. bind finds the two children by id and throws NullPointerException
 * naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yumasoft.ypos.aist.customer.R;

public final class FilterButtonBinding {
  private final FrameLayout rootView;

  /**
   * Same object as rootView. It is set from the root cast in bind, not from a lookup by id.
   */
  public final FrameLayout frameLayout;

  public final ImageView filterIcon;

  public final TextView filterCount;

  private FilterButtonBinding(FrameLayout rootView, FrameLayout frameLayout, ImageView filterIcon,
      TextView filterCount) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.filterIcon = filterIcon;
    this.filterCount = filterCount;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public View getRootView() {
    return getRoot();
  }

  public static FilterButtonBinding bind(View rootView) {
    // This cast runs before any lookup, so a root that is not a FrameLayout throws
    // ClassCastException even when both child views exist.
    FrameLayout frameLayout = (FrameLayout) rootView;

    // Breaks out with the id of the first required view that is missing.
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

      return new FilterButtonBinding((FrameLayout) rootView, frameLayout, filterIcon, filterCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FilterButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so inflate returns the button root rather than parent, and adds it to parent
   * only when attachToParent is true. In that case parent must be non-null.
   */
  public static FilterButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_v_filter_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
