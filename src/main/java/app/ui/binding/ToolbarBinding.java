/*
 * Binds the base toolbar layout, whose root is the toolbar itself, holding a linear area for
 * custom content. bind casts the root to the toolbar field and looks up only the area by ID.
 * inflate loads the resource and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.yumasoft.ypos.aist.customer.R;

public final class ToolbarBinding {
  private final Toolbar rootView;

  /**
   * Same object as rootView.
   */
  public final Toolbar toolbar;

  public final LinearLayout toolbarArea;

  private ToolbarBinding(final Toolbar rootView, final Toolbar toolbar,
      final LinearLayout toolbarArea) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarArea = toolbarArea;
  }

  public Toolbar getRootView() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }

  public static ToolbarBinding bind(final View rootView) {
    int id;
    missingId: {
      // A null rootView passes this cast and throws NullPointerException at the lookup below. A
      // non-Toolbar root fails here, before the lookup.
      final Toolbar toolbar = (Toolbar) rootView;
      id = R.id.toolbarArea;
      // findViewById searches descendants of the toolbar, so the area may sit at any depth inside
      // it.
      final LinearLayout toolbarArea = rootView.findViewById(id);
      if (toolbarArea == null) {
        break missingId;
      }
      return new ToolbarBinding((Toolbar) rootView, toolbar, toolbarArea);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ToolbarBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // attachToParent true with a null parent throws at addView below.
    final View root = inflater.inflate(R.layout.base_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
