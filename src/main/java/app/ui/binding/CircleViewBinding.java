/*
 * Gives typed access to the views of the circle_view layout: a FrameLayout root and one child
 * found by R.id.circle. inflate builds the view tree from the layout and passes it to bind, and
 * bind can also be called on a tree that already exists. Both return a new holder whose fields are
 * set once and never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yumasoft.ypos.aist.customer.R;

public final class CircleViewBinding {
  private final FrameLayout root;

  public final View circle;

  private CircleViewBinding(FrameLayout root, View circle) {
    this.root = root;
    this.circle = circle;
  }

  public FrameLayout getRoot() {
    return root;
  }

  public View getRootView() {
    return getRoot();
  }

  public static CircleViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CircleViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.circle_view, parent, false);
    // The inflate call above never attaches, so attaching happens only here; parent must be
    // non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CircleViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.circle;
      View circle = rootView.findViewById(id);
      if (circle == null) {
        break missingId;
      }

      return new CircleViewBinding((FrameLayout) rootView, circle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
