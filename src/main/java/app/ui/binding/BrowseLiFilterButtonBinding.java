/*
 * Wraps an inflated filter-button list item so callers get its root FrameLayout and inner button
 * as typed fields. Callers either inflate the layout through inflate, which ends in bind, or hand
 * an existing view to bind directly. bind does every lookup once, and the fields never change
 * afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

/**
 * A view binding class for the layout file {@code R.layout.browse_li_filter_button}.
 *
 * @see #bind(View)
 */
public final class BrowseLiFilterButtonBinding {
  private final FrameLayout rootView;

  public final AppCompatButton rowButton;

  /**
   * Same object as rootView: bind casts the root itself to fill this field rather than looking up
   * a child.
   */
  public final FrameLayout selectFilterButton;

  private BrowseLiFilterButtonBinding(FrameLayout rootView, AppCompatButton rowButton,
      FrameLayout selectFilterButton) {
    this.rootView = rootView;
    this.rowButton = rowButton;
    this.selectFilterButton = selectFilterButton;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public FrameLayout getRootLayout() {
    return rootView;
  }

  public static BrowseLiFilterButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BrowseLiFilterButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while the returned view
    // stays the item root. Attaching is then done by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.browse_li_filter_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BrowseLiFilterButtonBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rowButton;
      AppCompatButton rowButton = rootView.findViewById(id);
      if (rowButton == null) {
        break missingId;
      }

      FrameLayout selectFilterButton = (FrameLayout) rootView;

      return new BrowseLiFilterButtonBinding((FrameLayout) rootView, rowButton, selectFilterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
