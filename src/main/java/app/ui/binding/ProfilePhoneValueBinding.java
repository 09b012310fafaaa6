/*
 * Wraps the profile_ui_phone_value layout, a LinearLayout holding a phone field, a warning text,
 * and the setDefaultRow and setDefaultSwitch views. inflate creates the tree and passes it to
 * bind, which resolves the four children in a fixed order and gives them to the private
 * constructor. A binding therefore exists only when all four were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.yumasoft.ypos.aist.customer.R;

public final class ProfilePhoneValueBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView defaultContactWarning;

  @NonNull
  public final EditText phoneText;

  /**
   * setDefaultRow and setDefaultSwitch are looked up independently, each by its own id, so the
   * layout must define both.
   */
  @NonNull
  public final FrameLayout setDefaultRow;

  @NonNull
  public final SwitchCompat setDefaultSwitch;

  private ProfilePhoneValueBinding(@NonNull LinearLayout rootView,
      @NonNull TextView defaultContactWarning, @NonNull EditText phoneText,
      @NonNull FrameLayout setDefaultRow, @NonNull SwitchCompat setDefaultSwitch) {
    this.rootView = rootView;
    this.defaultContactWarning = defaultContactWarning;
    this.phoneText = phoneText;
    this.setDefaultRow = setDefaultRow;
    this.setDefaultSwitch = setDefaultSwitch;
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
  public static ProfilePhoneValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePhoneValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_ui_phone_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePhoneValueBinding bind(@NonNull View rootView) {
    // Lookup order is defaultContactWarning, profile_phoneText, setDefaultRow, setDefaultSwitch;
    // with two of them missing, only the earlier one in this order appears in the message.
    int id;
    missingId: {
      id = R.id.defaultContactWarning;
      TextView defaultContactWarning = rootView.findViewById(id);
      if (defaultContactWarning == null) {
        break missingId;
      }

      id = R.id.profile_phoneText;
      EditText phoneText = rootView.findViewById(id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.setDefaultRow;
      FrameLayout setDefaultRow = rootView.findViewById(id);
      if (setDefaultRow == null) {
        break missingId;
      }

      id = R.id.setDefaultSwitch;
      SwitchCompat setDefaultSwitch = rootView.findViewById(id);
      if (setDefaultSwitch == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all four lookups succeed.
      return new ProfilePhoneValueBinding((LinearLayout) rootView, defaultContactWarning, phoneText,
          setDefaultRow, setDefaultSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
