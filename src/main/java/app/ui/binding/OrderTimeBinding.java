package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;

import com.yumasoft.ypos.aist.customer.R;

/**
 * An inflated binding for {@link R.layout#order_f_time}, allowing direct access to included views.
 */
public final class OrderTimeBinding {

  /**
   * Typed as RelativeLayout. CommonTimeBinding uses the same child IDs under a LinearLayout, so
   * the two bindings cannot bind each other's layouts.
   */
  @NonNull

  /**
   * The root {@link RelativeLayout} for the layout.
   */
  private final RelativeLayout root;

  @NonNull

  /**
   * The {@link FrameLayout} for the {@code order_asapRow} view tagged with "android:id".
   */
  public final FrameLayout asapRow;

  @NonNull

  /**
   * The {@link SwitchCompat} for the {@code order_asapSwitch} view tagged with "android:id".
   */
  public final SwitchCompat asapSwitch;

  @NonNull

  /**
   * The {@link TextView} for the {@code order_date} view tagged with "android:id".
   */
  public final TextView dateText;

  @NonNull

  /**
   * The {@link LinearLayout} for the {@code order_dateRow} view tagged with "android:id".
   */
  public final LinearLayout dateRow;

  @NonNull

  /**
   * The {@link TextView} for the {@code order_time} view tagged with "android:id".
   */
  public final TextView timeText;

  @NonNull

  /**
   * The {@link AppCompatButton} for the {@code order_timeDone} view tagged with "android:id".
   */
  public final AppCompatButton timeDoneButton;

  /**
   * Parameter order must match the bind call, because several arguments share a type, such as the
   * two TextViews.
   */
  private OrderTimeBinding(
      RelativeLayout root,
      FrameLayout asapRow,
      SwitchCompat asapSwitch,
      TextView dateText,
      LinearLayout dateRow,
      TextView timeText,
      AppCompatButton timeDoneButton
  ) {
      this.root = root;
      this.asapRow = asapRow;
      this.asapSwitch = asapSwitch;
      this.dateText = dateText;
      this.dateRow = dateRow;
      this.timeText = timeText;
      this.timeDoneButton = timeDoneButton;
  }

  /**
   * Returns {@link #root}.
   */
  @NonNull
  public View getRoot() {
      return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
      return root;
  }

  /**
   * Binds to views tagged with "android:id" in {@code rootView}.
   */
  @NonNull
  public static OrderTimeBinding bind(@NonNull View rootView) {
      // After a break, id names the first absent view in this order: asapRow, asapSwitch, date,
      // dateRow, time, timeDone.
      int id;
      missingId: {
          id = R.id.order_asapRow;
          // The generic findViewById casts at the assignment. A view with this ID of another class
          // throws ClassCastException, not the missing-view error.
          FrameLayout asapRow = rootView.findViewById(id);
          if (asapRow == null) {
              break missingId;
          }

          id = R.id.order_asapSwitch;
          SwitchCompat asapSwitch = rootView.findViewById(id);
          if (asapSwitch == null) {
              break missingId;
          }

          id = R.id.order_date;
          // dateText and timeText share a type, so a swapped ID would still compile and bind the
          // wrong view.
          TextView dateText = rootView.findViewById(id);
          if (dateText == null) {
              break missingId;
          }

          id = R.id.order_dateRow;
          LinearLayout dateRow = rootView.findViewById(id);
          if (dateRow == null) {
              break missingId;
          }

          id = R.id.order_time;
          TextView timeText = rootView.findViewById(id);
          if (timeText == null) {
              break missingId;
          }

          id = R.id.order_timeDone;
          AppCompatButton timeDoneButton = rootView.findViewById(id);
          if (timeDoneButton == null) {
              break missingId;
          }

          // A root other than a RelativeLayout throws ClassCastException even when every child was
          // found.
          return new OrderTimeBinding((RelativeLayout) rootView, asapRow, asapSwitch, dateText,
              dateRow, timeText, timeDoneButton);
      }
      // The message uses the resource name, for example ".../order_timeDone", taken from the last
      // value of id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the layout without a parent and binds to views tagged with "android:id" in the result view.
   */
  @NonNull
  public static OrderTimeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  /**
   * Inflates, binds to views tagged with "android:id" in the result view, and adds the result view
   * to {@code attachToRoot} if {@code attach} is {@code true}.
   */
  @NonNull
  public static OrderTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup attachToRoot, boolean attach) {
    // Passing false returns the inflated view itself. The parent is used only for layout params.
    View rootView = inflater.inflate(R.layout.order_f_time, attachToRoot, false);
    // attach set to true requires a non-null parent.
    if (attach) attachToRoot.addView(rootView);
      return bind(rootView);
  }
}
