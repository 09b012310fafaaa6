/*
 * Wraps a list-section layout whose LinearLayout root holds a header TextView and a spacer View.
 * inflate creates the layout and delegates to bind, which looks up both children by id and builds
 * the holder. If either child is not found, bind throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class HistorySectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView historySectionHeader;

  /**
   * Typed as plain View, so callers get only the base View API for the spacer.
   */
  @NonNull
  public final View historySectionSpacer;

  private HistorySectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView historySectionHeader, @NonNull View historySectionSpacer) {
    this.rootView = rootView;
    this.historySectionHeader = historySectionHeader;
    this.historySectionSpacer = historySectionSpacer;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistorySectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent but never attached by the inflater. It is added with
   * addView only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static HistorySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_li_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistorySectionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The header is checked before the spacer, so if both are missing the message names
    // historySectionHeader.
    missingId: {
      id = R.id.historySectionHeader;
      TextView historySectionHeader = rootView.findViewById(id);
      if (historySectionHeader == null) {
        break missingId;
      }

      id = R.id.historySectionSpacer;
      View historySectionSpacer = rootView.findViewById(id);
      if (historySectionSpacer == null) {
        break missingId;
      }

      // Requires a LinearLayout root, otherwise a ClassCastException is thrown.
      return new HistorySectionBinding((LinearLayout) rootView, historySectionHeader,
          historySectionSpacer);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
