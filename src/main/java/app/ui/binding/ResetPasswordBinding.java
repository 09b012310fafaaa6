/*
 * Binds the password reset form: a FrameLayout root with phone number, confirmation code, password
 * and repeat-password fields, each paired with its TextInputLayout, plus a country picker and an
 * info text. inflate creates auth_f_reset_password and hands the root to bind. bind resolves all
 * ten children by id in a fixed order and either returns a fully populated holder or throws a
 * NullPointerException naming the first missing id. Each edit view and its TextInputLayout wrapper
 * are held separately, because the wrapper is the view on which the Material library shows hints
 * and errors.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.aist.customer.R;

public final class ResetPasswordBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.auth_phone_number, whose name differs from the field's. Renaming the id in
   * the layout requires the same change in bind.
   */
  @NonNull
  public final PhoneNumberEditText phoneNumber;

  @NonNull
  public final TextInputLayout phoneNumberLayout;

  @NonNull
  public final TextInputEditText confirmationCodeEdit;

  @NonNull
  public final TextInputLayout confirmationCodeEditLayout;

  /**
   * Must be a CountryListPicker or a subclass, because the lookup result is cast on assignment.
   */
  @NonNull
  public final CountryListPicker countryCode;

  @NonNull
  public final TextInputEditText passwordEdit;

  @NonNull
  public final TextInputLayout passwordEditLayout;

  @NonNull
  public final TextInputEditText repeatPasswordEdit;

  @NonNull
  public final TextInputLayout repeatPasswordEditLayout;

  /**
   * Found under the generic id R.id.textView, not an id named after the field.
   */
  @NonNull
  public final TextView infoText;

  private ResetPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull PhoneNumberEditText phoneNumber, @NonNull TextInputLayout phoneNumberLayout,
      @NonNull TextInputEditText confirmationCodeEdit,
      @NonNull TextInputLayout confirmationCodeEditLayout, @NonNull CountryListPicker countryCode,
      @NonNull TextInputEditText passwordEdit, @NonNull TextInputLayout passwordEditLayout,
      @NonNull TextInputEditText repeatPasswordEdit,
      @NonNull TextInputLayout repeatPasswordEditLayout, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.phoneNumber = phoneNumber;
    this.phoneNumberLayout = phoneNumberLayout;
    this.confirmationCodeEdit = confirmationCodeEdit;
    this.confirmationCodeEditLayout = confirmationCodeEditLayout;
    this.countryCode = countryCode;
    this.passwordEdit = passwordEdit;
    this.passwordEditLayout = passwordEditLayout;
    this.repeatPasswordEdit = repeatPasswordEdit;
    this.repeatPasswordEditLayout = repeatPasswordEditLayout;
    this.infoText = infoText;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent for layout params only. It is attached with addView when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auth_f_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The ten lookups start with auth_phone_number and end with textView. If the password layout
    // and the info text are both missing, the message names password_edit_layout, which is checked
    // first.
    missingId: {
      id = R.id.auth_phone_number;
      PhoneNumberEditText phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.auth_phone_number_layout;
      TextInputLayout phoneNumberLayout = rootView.findViewById(id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.confirmation_code_edit;
      TextInputEditText confirmationCodeEdit = rootView.findViewById(id);
      if (confirmationCodeEdit == null) {
        break missingId;
      }

      id = R.id.confirmation_code_edit_layout;
      TextInputLayout confirmationCodeEditLayout = rootView.findViewById(id);
      if (confirmationCodeEditLayout == null) {
        break missingId;
      }

      // A view with this id but not a CountryListPicker throws a ClassCastException here, not the
      // missing-view message.
      id = R.id.country_code;
      CountryListPicker countryCode = rootView.findViewById(id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.password_edit;
      TextInputEditText passwordEdit = rootView.findViewById(id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.password_edit_layout;
      TextInputLayout passwordEditLayout = rootView.findViewById(id);
      if (passwordEditLayout == null) {
        break missingId;
      }

      id = R.id.repeat_password_edit;
      TextInputEditText repeatPasswordEdit = rootView.findViewById(id);
      if (repeatPasswordEdit == null) {
        break missingId;
      }

      id = R.id.repeat_password_edit_layout;
      TextInputLayout repeatPasswordEditLayout = rootView.findViewById(id);
      if (repeatPasswordEditLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other class throws a ClassCastException.
      return new ResetPasswordBinding((FrameLayout) rootView, phoneNumber, phoneNumberLayout,
          confirmationCodeEdit, confirmationCodeEditLayout, countryCode, passwordEdit,
          passwordEditLayout, repeatPasswordEdit, repeatPasswordEditLayout, infoText);
    }
    // getResourceName maps the failed id to its package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
