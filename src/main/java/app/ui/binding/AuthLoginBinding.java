/*
 * Wraps the login layout auth_f_login: it finds the seven child views the form uses and exposes
 * them as final fields next to the FrameLayout root. Callers use inflate, which builds the view
 * tree and then calls bind, or call bind on a tree that already exists. The constructor is private
 * and only bind calls it, so a binding exists only when every child was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.aist.customer.R;

public final class AuthLoginBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CountryListPicker countryCode;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final PhoneNumberEditText phoneEdit;

  @NonNull
  public final TextInputLayout phoneInputLayout;

  @NonNull
  public final TextView smsCodeInfo;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final TextInputLayout passwordEditLayout;

  private AuthLoginBinding(@NonNull FrameLayout rootView, @NonNull CountryListPicker countryCode,
      @NonNull TextView forgotPasswordText, @NonNull PhoneNumberEditText phoneEdit,
      @NonNull TextInputLayout phoneInputLayout, @NonNull TextView smsCodeInfo,
      @NonNull EditText passwordEdit, @NonNull TextInputLayout passwordEditLayout) {
    this.rootView = rootView;
    this.countryCode = countryCode;
    this.forgotPasswordText = forgotPasswordText;
    this.phoneEdit = phoneEdit;
    this.phoneInputLayout = phoneInputLayout;
    this.smsCodeInfo = smsCodeInfo;
    this.passwordEdit = passwordEdit;
    this.passwordEditLayout = passwordEditLayout;
  }

  /**
   * Returns the same object as getRoot, typed only as View.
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
  public static AuthLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent reaches the inflater with attach set to false, so it only supplies layout params;
   * the view is added to it only when attachToParent is true, and that case requires a non-null
   * parent.
   */
  @NonNull
  public static AuthLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auth_f_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthLoginBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that after a break it holds the first missing id; a layout
    // without password_edit passes the five earlier lookups, breaks with id equal to
    // R.id.password_edit, and the message names that entry.
    int id;
    missingId: {
      id = R.id.country_code;
      CountryListPicker countryCode = rootView.findViewById(id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.forgetPassword_text;
      TextView forgotPasswordText = rootView.findViewById(id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.home_phone_edit;
      PhoneNumberEditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.home_phone_input_layout;
      TextInputLayout phoneInputLayout = rootView.findViewById(id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      id = R.id.info_about_sms_code;
      TextView smsCodeInfo = rootView.findViewById(id);
      if (smsCodeInfo == null) {
        break missingId;
      }

      id = R.id.password_edit;
      EditText passwordEdit = rootView.findViewById(id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.password_edit_layout;
      TextInputLayout passwordEditLayout = rootView.findViewById(id);
      if (passwordEditLayout == null) {
        break missingId;
      }

      // A root of a type other than FrameLayout fails this cast with ClassCastException rather
      // than the missing-view message.
      return new AuthLoginBinding((FrameLayout) rootView, countryCode, forgotPasswordText,
          phoneEdit, phoneInputLayout, smsCodeInfo, passwordEdit, passwordEditLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
