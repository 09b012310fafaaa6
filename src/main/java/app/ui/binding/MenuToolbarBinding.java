/*
 * Provides the two TextViews of the store_v_menu_toolbar layout, details and title, plus its
 * LinearLayout root. bind checks details first and then title; inflate creates the tree before
 * delegating to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yumasoft.ypos.aist.customer.R;

public final class MenuToolbarBinding {
  private final LinearLayout root;

  public final TextView details;

  public final TextView title;

  private MenuToolbarBinding(LinearLayout root, TextView details, TextView title) {
    this.root = root;
    this.details = details;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public View getRootView() {
    return getRoot();
  }

  public static MenuToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MenuToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout parameters
    // from the parent while leaving the add to the next step.
    View root = inflater.inflate(R.layout.store_v_menu_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MenuToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarDetails;
      TextView details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new MenuToolbarBinding((LinearLayout) rootView, details, title);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name for the message;
    // it throws Resources.NotFoundException instead if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
