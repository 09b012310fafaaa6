/*
 * Binds the passcode-setting layout: a FrameLayout root with a passcode field and a repeat field.
 * bind finds both EditTexts by id, first passcode_edit and then passcode_repeatEdit. It throws a
 * NullPointerException naming whichever one is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class PasscodeSetBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText passcodeEdit;

  @NonNull
  public final EditText passcodeRepeatEdit;

  private PasscodeSetBinding(@NonNull FrameLayout rootView, @NonNull EditText passcodeEdit,
      @NonNull EditText passcodeRepeatEdit) {
    this.rootView = rootView;
    this.passcodeEdit = passcodeEdit;
    this.passcodeRepeatEdit = passcodeRepeatEdit;
  }

  /**
   * Returns the FrameLayout root as a plain View.
   */
  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasscodeSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params while inflating. The root is attached via addView only
   * when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static PasscodeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.passcode_f_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasscodeSetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.passcode_edit;
      EditText passcodeEdit = rootView.findViewById(id);
      if (passcodeEdit == null) {
        break missingId;
      }

      id = R.id.passcode_repeatEdit;
      EditText passcodeRepeatEdit = rootView.findViewById(id);
      if (passcodeRepeatEdit == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws a ClassCastException.
      return new PasscodeSetBinding((FrameLayout) rootView, passcodeEdit, passcodeRepeatEdit);
    }
    // id is the lookup that just failed, so its resource name identifies the missing field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
