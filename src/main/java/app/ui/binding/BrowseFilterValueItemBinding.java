/*
 * Inflates browse_li_filter_value, a FrameLayout row with a check image and a name TextView, and
 * exposes both as typed fields plus the root. bind resolves rowChecked before rowName, so when
 * both are absent the error names rowChecked. A binding is returned only after both lookups
 * succeed and the root cast passes.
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

public final class BrowseFilterValueItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView rowChecked;

  @NonNull
  public final TextView rowName;

  @NonNull
  public final FrameLayout root;

  private BrowseFilterValueItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView rowChecked, @NonNull TextView rowName,
      @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.rowChecked = rowChecked;
    this.rowName = rowName;
    this.root = root;
  }

  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowseFilterValueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowseFilterValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the row itself is returned for bind; a given parent only contributes
    // layout params.
    View root = inflater.inflate(R.layout.browse_li_filter_value, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowseFilterValueItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.rowChecked;
      AppCompatImageView rowChecked = (AppCompatImageView) rootView.findViewById(id);
      if (rowChecked == null) {
        break missingId;
      }

      id = R.id.rowName;
      TextView rowName = (TextView) rootView.findViewById(id);
      if (rowName == null) {
        break missingId;
      }

      // The root field is the same object as rootView. A root of another type throws
      // ClassCastException.
      FrameLayout root = (FrameLayout) rootView;

      return new BrowseFilterValueItemBinding((FrameLayout) rootView, rowChecked, rowName, root);
    }
    // With rowChecked present and rowName absent, id is rowName and the thrown message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
