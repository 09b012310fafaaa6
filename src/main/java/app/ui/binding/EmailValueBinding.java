/*
 * Wraps a LinearLayout inflated from the profile email layout and exposes its single required
 * EditText. Callers either inflate the layout through one of the inflate overloads, which both end
 * in bind, or pass an already inflated root straight to bind. bind is the only place the child is
 * looked up and checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class EmailValueBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailText;

  private EmailValueBinding(@NonNull LinearLayout rootView, @NonNull EditText emailText) {
    this.rootView = rootView;
    this.emailText = emailText;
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
  public static EmailValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attaching is
    // left to the next step, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_ui_email_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailValueBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, the exception names its id.
    int id;
    missingId: {
      id = R.id.profile_emailText;
      EditText emailText = rootView.findViewById(id);
      if (emailText == null) {
        break missingId;
      }

      return new EmailValueBinding((LinearLayout) rootView, emailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
