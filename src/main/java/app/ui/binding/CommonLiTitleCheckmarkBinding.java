/*
 * Inflates a list item with an icon and a title and exposes both views. Both inflate overloads end
 * in bind. Bind finds each required child by ID under the root and stops at the first one missing.
 * The root must be a FrameLayout, or the cast in bind throws ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.yumasoft.ypos.aist.customer.R;

public final class CommonLiTitleCheckmarkBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances only come from bind, which has already checked that every view is
   * non-null.
   */
  private CommonLiTitleCheckmarkBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CommonLiTitleCheckmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLiTitleCheckmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_li_title_checkmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLiTitleCheckmarkBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path. Id is set before each
    // lookup, so on exit it holds the ID that was not found. Example: if the icon exists and the
    // title does not, id is common_li_title and the message names it.
    missingId: {
      id = R.id.common_li_icon;
      // FindViewById searches the root and its descendants. A view with this ID but another type
      // throws ClassCastException on assignment.
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.common_li_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new CommonLiTitleCheckmarkBinding((FrameLayout) rootView, icon, title);
    }
    // Converts the numeric ID to its full resource name, for example package:id/name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
