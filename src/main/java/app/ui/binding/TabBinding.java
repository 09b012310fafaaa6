/*
 * Binds a tab layout: a LinearLayout root holding an AppCompatImageView icon and a title TextView.
 * inflate builds the layout and calls bind, which returns a binding only when both children are
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.yumasoft.ypos.aist.customer.R;

public final class TabBinding {
  private final LinearLayout rootView;

  public final AppCompatImageView tabIcon;

  public final TextView tabTitle;

  private TabBinding(LinearLayout rootView, AppCompatImageView tabIcon, TextView tabTitle) {
    this.rootView = rootView;
    this.tabIcon = tabIcon;
    this.tabTitle = tabTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public View getRootView() {
    return getRoot();
  }

  /**
   * tabIcon is checked before tabTitle, so if both are absent the exception names tabIcon. A root
   * that is not a LinearLayout throws ClassCastException at construction.
   */
  public static TabBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tabIcon;
      AppCompatImageView tabIcon = rootView.findViewById(id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tabTitle;
      TextView tabTitle = rootView.findViewById(id);
      if (tabTitle == null) {
        break missingId;
      }

      return new TabBinding((LinearLayout) rootView, tabIcon, tabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attach as false to inflate so bind gets the tab root rather than parent, then adds the
   * root to parent itself when asked.
   */
  public static TabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_ui_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
