/*
 * Binds the auth_f_phone_form layout, a FrameLayout that must hold a CountryListPicker
 * (R.id.country_code) and a PhoneNumberEditText (R.id.home_phone_edit). bind resolves the picker
 * first and the edit field second, then returns a holder with both; inflate creates the tree and
 * attaches it on request before calling bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.aist.customer.R;

public final class PhoneFormBinding {
  private final FrameLayout root;

  public final CountryListPicker countryCode;

  public final PhoneNumberEditText homePhoneEdit;

  private PhoneFormBinding(FrameLayout root, CountryListPicker countryCode,
      PhoneNumberEditText homePhoneEdit) {
    this.root = root;
    this.countryCode = countryCode;
    this.homePhoneEdit = homePhoneEdit;
  }

  public FrameLayout getRoot() {
    return root;
  }

  public View getRootView() {
    return getRoot();
  }

  public static PhoneFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PhoneFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.auth_f_phone_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PhoneFormBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.country_code;
      // The result is assigned straight to the field's type, so a view with this ID but of another
      // class fails with ClassCastException rather than being reported as absent.
      CountryListPicker countryCode = rootView.findViewById(id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.home_phone_edit;
      PhoneNumberEditText homePhoneEdit = rootView.findViewById(id);
      if (homePhoneEdit == null) {
        break missingId;
      }

      // Both children are non-null by this point, so callers can use the fields without null
      // checks.
      return new PhoneFormBinding((FrameLayout) rootView, countryCode, homePhoneEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
