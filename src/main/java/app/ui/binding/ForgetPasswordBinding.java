/*
 * Binds the forgot-password layout: a FrameLayout root holding a text view, a country picker, a
 * phone number field and the TextInputLayout around that field. bind looks the four children up in
 * a fixed order and stops at the first one that is absent, throwing a NullPointerException whose
 * message is the full resource name of that id. Every returned instance therefore has all four
 * fields non-null. findViewById's generic result is cast to the picker and phone field types by
 * assignment, so a view of another type with these ids throws ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.aist.customer.R;

public final class ForgetPasswordBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView alreadyHaveResetCode;

  @NonNull
  public final CountryListPicker countryCodePicker;

  @NonNull
  public final PhoneNumberEditText homePhoneEdit;

  @NonNull
  public final TextInputLayout homePhoneInputLayout;

  private ForgetPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull TextView alreadyHaveResetCode, @NonNull CountryListPicker countryCodePicker,
      @NonNull PhoneNumberEditText homePhoneEdit, @NonNull TextInputLayout homePhoneInputLayout) {
    this.rootView = rootView;
    this.alreadyHaveResetCode = alreadyHaveResetCode;
    this.countryCodePicker = countryCodePicker;
    this.homePhoneEdit = homePhoneEdit;
    this.homePhoneInputLayout = homePhoneInputLayout;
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
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; a true attachToParent with a null parent fails at
    // addView below.
    View root = inflater.inflate(R.layout.auth_f_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one ends in an exception naming its id.
    int id;
    missingId: {
      id = R.id.auth_alreadyHaveResetCode;
      TextView alreadyHaveResetCode = rootView.findViewById(id);
      if (alreadyHaveResetCode == null) {
        break missingId;
      }

      id = R.id.country_code;
      CountryListPicker countryCodePicker = rootView.findViewById(id);
      if (countryCodePicker == null) {
        break missingId;
      }

      // The lookups run in declaration order, so when both phone views are missing the message
      // names home_phone_edit, the first of the two checked.
      id = R.id.home_phone_edit;
      PhoneNumberEditText homePhoneEdit = rootView.findViewById(id);
      if (homePhoneEdit == null) {
        break missingId;
      }

      id = R.id.home_phone_input_layout;
      TextInputLayout homePhoneInputLayout = rootView.findViewById(id);
      if (homePhoneInputLayout == null) {
        break missingId;
      }

      // The root cast happens last, after all four children were found.
      return new ForgetPasswordBinding((FrameLayout) rootView, alreadyHaveResetCode,
          countryCodePicker, homePhoneEdit, homePhoneInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
