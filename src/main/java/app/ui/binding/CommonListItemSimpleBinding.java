/*
 * Inflates or adopts the common_li_simple list row and holds its FrameLayout root plus the title
 * text, which is found under the platform id android.R.id.title. Both inflate overloads end in
 * bind, which looks up the title and throws if it is absent, so a returned binding always has both
 * fields set.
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

public final class CommonListItemSimpleBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final TextView title;

  private CommonListItemSimpleBinding(@NonNull FrameLayout rootLayout, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static CommonListItemSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonListItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params without adding
    // the view; the manual addView below then needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.common_li_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonListItemSimpleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here id is assigned only on the failure path, just before the break, so the message then
      // names android:id/title.
      TextView title = rootView.findViewById(android.R.id.title);
      if (title == null) {
        id = android.R.id.title;
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout throws
      // ClassCastException here.
      return new CommonListItemSimpleBinding((FrameLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
