package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.aist.customer.R;

/**
 * An inflated binding for {@link R.layout#auth_f_register}, allowing direct access to included views.
 */
public final class AuthRegisterBinding {

  /**
   * Never null after bind. It is the view bind received, and it must be a FrameLayout.
   */
  @NonNull

  /**
   * The root {@link FrameLayout} for the layout.
   */
  private final FrameLayout root;

  @NonNull

  /**
   * The {@link TextInputEditText} for the {@code birthday_edit} view tagged with "android:id".
   */
  public final TextInputEditText birthdayEdit;

  @NonNull

  /**
   * The {@link TextInputLayout} for the {@code birthday_edit_layout} view tagged with "android:id".
   */
  public final TextInputLayout birthdayLayout;

  /**
   * The picker and the phone field are project view classes. The XML must declare these exact
   * classes or subclasses of them.
   */
  @NonNull

  /**
   * The {@link CountryListPicker} for the {@code country_code} view tagged with "android:id".
   */
  public final CountryListPicker countryCode;

  @NonNull

  /**
   * The {@link LinearLayout} for the {@code edit_text_container} view tagged with "android:id".
   */
  public final LinearLayout editTextContainer;

  @NonNull

  /**
   * The {@link TextInputEditText} for the {@code email_edit} view tagged with "android:id".
   */
  public final TextInputEditText emailEdit;

  @NonNull

  /**
   * The {@link TextInputLayout} for the {@code email_edit_layout} view tagged with "android:id".
   */
  public final TextInputLayout emailLayout;

  @NonNull

  /**
   * The {@link TextInputEditText} for the {@code first_name_edit} view tagged with "android:id".
   */
  public final TextInputEditText firstNameEdit;

  @NonNull

  /**
   * The {@link TextInputLayout} for the {@code first_name_layout} view tagged with "android:id".
   */
  public final TextInputLayout firstNameLayout;

  @NonNull

  /**
   * The {@link PhoneNumberEditText} for the {@code home_phone_edit} view tagged with "android:id".
   */
  public final PhoneNumberEditText homePhoneEdit;

  @NonNull

  /**
   * The {@link TextInputLayout} for the {@code home_phone_input_layout} view tagged with "android:id".
   */
  public final TextInputLayout homePhoneLayout;

  @NonNull

  /**
   * The {@link TextInputEditText} for the {@code last_name_edit} view tagged with "android:id".
   */
  public final TextInputEditText lastNameEdit;

  @NonNull

  /**
   * The {@link TextInputLayout} for the {@code last_name_layout} view tagged with "android:id".
   */
  public final TextInputLayout lastNameLayout;

  @NonNull

  /**
   * The {@link TextInputEditText} for the {@code password_edit} view tagged with "android:id".
   */
  public final TextInputEditText passwordEdit;

  @NonNull

  /**
   * The {@link TextInputLayout} for the {@code password_input_layout} view tagged with "android:id".
   */
  public final TextInputLayout passwordLayout;

  /**
   * The order must match the bind call. Many arguments share the types TextInputEditText and
   * TextInputLayout, so a swap would compile and silently bind the wrong fields.
   */
  private AuthRegisterBinding(
      FrameLayout root,
      TextInputEditText birthdayEdit,
      TextInputLayout birthdayLayout,
      CountryListPicker countryCode,
      LinearLayout editTextContainer,
      TextInputEditText emailEdit,
      TextInputLayout emailLayout,
      TextInputEditText firstNameEdit,
      TextInputLayout firstNameLayout,
      PhoneNumberEditText homePhoneEdit,
      TextInputLayout homePhoneLayout,
      TextInputEditText lastNameEdit,
      TextInputLayout lastNameLayout,
      TextInputEditText passwordEdit,
      TextInputLayout passwordLayout
  ) {
      this.root = root;
      this.birthdayEdit = birthdayEdit;
      this.birthdayLayout = birthdayLayout;
      this.countryCode = countryCode;
      this.editTextContainer = editTextContainer;
      this.emailEdit = emailEdit;
      this.emailLayout = emailLayout;
      this.firstNameEdit = firstNameEdit;
      this.firstNameLayout = firstNameLayout;
      this.homePhoneEdit = homePhoneEdit;
      this.homePhoneLayout = homePhoneLayout;
      this.lastNameEdit = lastNameEdit;
      this.lastNameLayout = lastNameLayout;
      this.passwordEdit = passwordEdit;
      this.passwordLayout = passwordLayout;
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
  public static AuthRegisterBinding bind(@NonNull View rootView) {
      // After a break, id names the first absent view in lookup order. For example, if email_edit
      // is absent, the birthday, country and container lookups have passed and the message names
      // email_edit.
      int id;
      missingId: {
          // Each edit field and its surrounding TextInputLayout are looked up separately. Both are
          // required, even though one usually contains the other.
          id = R.id.birthday_edit;
          TextInputEditText birthdayEdit = rootView.findViewById(id);
          if (birthdayEdit == null) {
              break missingId;
          }

          id = R.id.birthday_edit_layout;
          TextInputLayout birthdayLayout = rootView.findViewById(id);
          if (birthdayLayout == null) {
              break missingId;
          }

          id = R.id.country_code;
          // The generic findViewById casts at this assignment. A view with this ID that is not a
          // CountryListPicker throws ClassCastException, not the missing-view error.
          CountryListPicker countryCode = rootView.findViewById(id);
          if (countryCode == null) {
              break missingId;
          }

          id = R.id.edit_text_container;
          // editTextContainer is a child LinearLayout, distinct from the FrameLayout root.
          LinearLayout editTextContainer = rootView.findViewById(id);
          if (editTextContainer == null) {
              break missingId;
          }

          id = R.id.email_edit;
          TextInputEditText emailEdit = rootView.findViewById(id);
          if (emailEdit == null) {
              break missingId;
          }

          id = R.id.email_edit_layout;
          TextInputLayout emailLayout = rootView.findViewById(id);
          if (emailLayout == null) {
              break missingId;
          }

          id = R.id.first_name_edit;
          TextInputEditText firstNameEdit = rootView.findViewById(id);
          if (firstNameEdit == null) {
              break missingId;
          }

          id = R.id.first_name_layout;
          TextInputLayout firstNameLayout = rootView.findViewById(id);
          if (firstNameLayout == null) {
              break missingId;
          }

          id = R.id.home_phone_edit;
          // The home phone field is bound as a PhoneNumberEditText, not a TextInputEditText. A
          // plain edit text with this ID fails with ClassCastException.
          PhoneNumberEditText homePhoneEdit = rootView.findViewById(id);
          if (homePhoneEdit == null) {
              break missingId;
          }

          id = R.id.home_phone_input_layout;
          TextInputLayout homePhoneLayout = rootView.findViewById(id);
          if (homePhoneLayout == null) {
              break missingId;
          }

          id = R.id.last_name_edit;
          TextInputEditText lastNameEdit = rootView.findViewById(id);
          if (lastNameEdit == null) {
              break missingId;
          }

          id = R.id.last_name_layout;
          TextInputLayout lastNameLayout = rootView.findViewById(id);
          if (lastNameLayout == null) {
              break missingId;
          }

          id = R.id.password_edit;
          // The password field goes through the same checks as the other edit fields and has no
          // special handling here.
          TextInputEditText passwordEdit = rootView.findViewById(id);
          if (passwordEdit == null) {
              break missingId;
          }

          id = R.id.password_input_layout;
          TextInputLayout passwordLayout = rootView.findViewById(id);
          if (passwordLayout == null) {
              break missingId;
          }

          // The root cast runs only after all fourteen lookups succeed. A non-FrameLayout root
          // throws ClassCastException here.
          return new AuthRegisterBinding((FrameLayout) rootView, birthdayEdit, birthdayLayout,
              countryCode, editTextContainer, emailEdit, emailLayout, firstNameEdit, firstNameLayout,
              homePhoneEdit, homePhoneLayout, lastNameEdit, lastNameLayout, passwordEdit,
              passwordLayout);
      }
      // getResourceName turns the numeric ID into "package:id/name", so the message names the
      // view, such as ".../password_input_layout".
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the layout without a parent and binds to views tagged with "android:id" in the result view.
   */
  @NonNull
  public static AuthRegisterBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  /**
   * Inflates, binds to views tagged with "android:id" in the result view, and adds the result view
   * to {@code attachToRoot} if {@code attach} is {@code true}.
   */
  @NonNull
  public static AuthRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup attachToRoot, boolean attach) {
    // Passing false returns the inflated view. The parent only resolves the root's layout params.
    View rootView = inflater.inflate(R.layout.auth_f_register, attachToRoot, false);
    // attach set to true with a null parent throws NullPointerException.
    if (attach) attachToRoot.addView(rootView);
      return bind(rootView);
  }
}
