/*
 * Binds the menu_li_category layout, a FrameLayout root with one TextView. inflate builds the tree
 * and hands it to bind, which finds the TextView and wraps both views in an instance whose fields
 * are fixed once it is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class MenuLiCategoryBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by R.id.name, not by an id matching the field name.
   */
  @NonNull
  public final TextView categoryName;

  private MenuLiCategoryBinding(@NonNull FrameLayout rootView, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.categoryName = categoryName;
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
  public static MenuLiCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuLiCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_li_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuLiCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the search so that, if the TextView is absent, the break leaves id ready
      // for getResourceName to put into the exception message.
      id = R.id.name;
      TextView categoryName = rootView.findViewById(id);
      if (categoryName == null) {
        break missingId;
      }

      return new MenuLiCategoryBinding((FrameLayout) rootView, categoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
