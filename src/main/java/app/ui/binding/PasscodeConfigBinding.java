package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.yumasoft.ypos.aist.customer.R;

/**
 * An inflated binding for {@link R.layout#passcode_f_configure}, allowing direct access to included views.
 */
public final class PasscodeConfigBinding {

  /**
   * The root is a FrameLayout. It must not be confused with autolockRow or lockRow, which are
   * FrameLayouts inside it.
   */
  @NonNull

  /**
   * The root {@link FrameLayout} for the layout.
   */
  private final FrameLayout root;

  @NonNull

  /**
   * The {@link FrameLayout} for the {@code passcode_autolockRow} view tagged with "android:id".
   */
  public final FrameLayout autolockRow;

  @NonNull

  /**
   * The {@link TextView} for the {@code passcode_autolockText} view tagged with "android:id".
   */
  public final TextView autolockText;

  @NonNull

  /**
   * The {@link TextView} for the {@code passcode_autolockValue} view tagged with "android:id".
   */
  public final TextView autolockValue;

  @NonNull

  /**
   * The {@link TextView} for the {@code passcode_changeRow} view tagged with "android:id".
   */
  public final TextView changeRow;

  @NonNull

  /**
   * The {@link FrameLayout} for the {@code passcode_lockRow} view tagged with "android:id".
   */
  public final FrameLayout lockRow;

  @NonNull

  /**
   * The {@link SwitchCompat} for the {@code passcode_lockSwitch} view tagged with "android:id".
   */
  public final SwitchCompat lockSwitch;

  /**
   * autolockText, autolockValue and changeRow are all TextViews, so the argument order in bind
   * decides which view each field gets.
   */
  private PasscodeConfigBinding(
      FrameLayout root,
      FrameLayout autolockRow,
      TextView autolockText,
      TextView autolockValue,
      TextView changeRow,
      FrameLayout lockRow,
      SwitchCompat lockSwitch
  ) {
      this.root = root;
      this.autolockRow = autolockRow;
      this.autolockText = autolockText;
      this.autolockValue = autolockValue;
      this.changeRow = changeRow;
      this.lockRow = lockRow;
      this.lockSwitch = lockSwitch;
  }

  /**
   * Returns {@link #root}.
   */
  @NonNull
  public View getRoot() {
      return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
      return root;
  }

  /**
   * Binds to views tagged with "android:id" in {@code rootView}.
   */
  @NonNull
  public static PasscodeConfigBinding bind(@NonNull View rootView) {
      // After a break, id names the first absent view in this order: autolockRow, autolockText,
      // autolockValue, changeRow, lockRow, lockSwitch.
      int id;
      missingId: {
          id = R.id.passcode_autolockRow;
          // The generic findViewById casts at this assignment. A view with this ID of another
          // class throws ClassCastException.
          FrameLayout autolockRow = rootView.findViewById(id);
          if (autolockRow == null) {
              break missingId;
          }

          id = R.id.passcode_autolockText;
          TextView autolockText = rootView.findViewById(id);
          if (autolockText == null) {
              break missingId;
          }

          id = R.id.passcode_autolockValue;
          TextView autolockValue = rootView.findViewById(id);
          if (autolockValue == null) {
              break missingId;
          }

          id = R.id.passcode_changeRow;
          // changeRow is bound as a TextView, so the view with this ID must be a TextView or a
          // subclass of it.
          TextView changeRow = rootView.findViewById(id);
          if (changeRow == null) {
              break missingId;
          }

          id = R.id.passcode_lockRow;
          FrameLayout lockRow = rootView.findViewById(id);
          if (lockRow == null) {
              break missingId;
          }

          id = R.id.passcode_lockSwitch;
          // lockSwitch is looked up separately from lockRow. Both must exist even if one is only a
          // container for the other.
          SwitchCompat lockSwitch = rootView.findViewById(id);
          if (lockSwitch == null) {
              break missingId;
          }

          // A root other than a FrameLayout throws ClassCastException after all six lookups
          // succeed.
          return new PasscodeConfigBinding((FrameLayout) rootView, autolockRow, autolockText,
              autolockValue, changeRow, lockRow, lockSwitch);
      }
      // The thrown message ends with the resource name, such as ".../passcode_lockSwitch".
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the layout without a parent and binds to views tagged with "android:id" in the result view.
   */
  @NonNull
  public static PasscodeConfigBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  /**
   * Inflates, binds to views tagged with "android:id" in the result view, and adds the result view
   * to {@code attachToRoot} if {@code attach} is {@code true}.
   */
  @NonNull
  public static PasscodeConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup attachToRoot, boolean attach) {
    // Passing false returns the inflated view and not the parent.
    View rootView = inflater.inflate(R.layout.passcode_f_configure, attachToRoot, false);
    // attach set to true with a null parent throws NullPointerException.
    if (attach) attachToRoot.addView(rootView);
      return bind(rootView);
  }
}
