/*
 * Inflates a quantity entry layout with an amount field, a done button and a title, and exposes
 * them. Bind looks up the three children in order and stops at the first missing one. It throws a
 * NullPointerException built from that ID's resource name. The root must be a RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

public final class MenuMeasureBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * EditText for the amount. Reading or parsing its text is up to the caller.
   */
  @NonNull
  public final EditText measureAmount;

  @NonNull
  public final AppCompatButton measureDone;

  @NonNull
  public final TextView measureTitle;

  private MenuMeasureBinding(@NonNull RelativeLayout rootView, @NonNull EditText measureAmount,
      @NonNull AppCompatButton measureDone, @NonNull TextView measureTitle) {
    this.rootView = rootView;
    this.measureAmount = measureAmount;
    this.measureDone = measureDone;
    this.measureTitle = measureTitle;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MenuMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False means the inflater only uses parent for layout params. AddView below attaches when
    // asked.
    View root = inflater.inflate(R.layout.store_f_menu_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuMeasureBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the missing view. Example:
    // if measureDone is absent, the message names measureDone and the title is never searched.
    missingId: {
      id = R.id.measureAmount;
      EditText measureAmount = rootView.findViewById(id);
      if (measureAmount == null) {
        break missingId;
      }

      id = R.id.measureDone;
      // The assignment casts to AppCompatButton. A view of another type under this ID throws
      // ClassCastException.
      AppCompatButton measureDone = rootView.findViewById(id);
      if (measureDone == null) {
        break missingId;
      }

      id = R.id.measureTitle;
      TextView measureTitle = rootView.findViewById(id);
      if (measureTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all three children were found.
      return new MenuMeasureBinding((RelativeLayout) rootView, measureAmount, measureDone,
          measureTitle);
    }
    // Resolves the numeric ID stored in id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
