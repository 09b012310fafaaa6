/*
 * Wraps an inflated auth layout and exposes its child views as typed fields. The inflate methods
 * build a view tree, optionally add it to a parent, and pass its root to bind. bind chooses
 * between the two layouts by the root's class and looks up that layout's required children in a
 * fixed order. If any child is missing, binding stops with a NullPointerException that names the
 * resource id. A binding only holds references: the views belong to the inflater's tree and
 * whatever hierarchy they are added to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.aist.customer.R;

/**
 * Binding for the two auth layouts. R.layout.auth_a (the auth screen, rooted in a DrawerLayout)
 * sets the first five fields; R.layout.auth_f (the phone form, rooted in a FrameLayout) sets the
 * other five. The fields of the other layout stay null. All five child views of a layout are
 * required.
 */
public final class AuthBinding implements ViewBinding {
  /**
   * Typed as ViewGroup because it holds either a DrawerLayout (auth_a) or a FrameLayout (auth_f);
   * getRoot returns it unchanged.
   */
  @NonNull
  private final ViewGroup rootView;

  @Nullable
  public final AppCompatButton authBottomButton;

  @Nullable
  public final FrameLayout authContent;

  @Nullable
  public final ScrollView authContentScrollview;

  @Nullable
  public final FrameLayout fragmentContainer;

  @Nullable
  public final FrameLayout loadingUi;

  @Nullable
  public final TextView privacyPolicy;

  @Nullable
  public final TextView termsService;

  @Nullable
  public final CountryListPicker countryCode;

  @Nullable
  public final PhoneNumberEditText phoneEdit;

  @Nullable
  public final TextInputLayout phoneInputLayout;

  /**
   * Used only by bindAuthA. The five auth_f fields are nulled, so a caller must know which layout
   * it bound before reading fields.
   */
  private AuthBinding(@NonNull DrawerLayout rootView, @NonNull AppCompatButton authBottomButton,
      @NonNull FrameLayout authContent, @NonNull ScrollView authContentScrollview,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout loadingUi) {
    this.rootView = rootView;
    this.authBottomButton = authBottomButton;
    this.authContent = authContent;
    this.authContentScrollview = authContentScrollview;
    this.fragmentContainer = fragmentContainer;
    this.loadingUi = loadingUi;
    this.privacyPolicy = null;
    this.termsService = null;
    this.countryCode = null;
    this.phoneEdit = null;
    this.phoneInputLayout = null;
  }

  /**
   * Used only by bindAuthF. It mirrors the other constructor and nulls the five auth_a fields.
   */
  private AuthBinding(@NonNull final FrameLayout rootView,
      @NonNull final TextView privacyPolicy, @NonNull final TextView termsService,
      @NonNull final CountryListPicker countryCode,
      @NonNull final PhoneNumberEditText phoneEdit,
      @NonNull final TextInputLayout phoneInputLayout) {
    this.rootView = rootView;
    this.privacyPolicy = privacyPolicy;
    this.termsService = termsService;
    this.countryCode = countryCode;
    this.phoneEdit = phoneEdit;
    this.phoneInputLayout = phoneInputLayout;
    this.authBottomButton = null;
    this.authContent = null;
    this.authContentScrollview = null;
    this.fragmentContainer = null;
    this.loadingUi = null;
  }

  /**
   * The DrawerLayout of auth_a or the FrameLayout of auth_f.
   */
  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params generated by a parent, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The unsuffixed inflate builds auth_f, not auth_a; use inflateAuthA for the screen. Passing
    // false keeps the returned view as the layout's own root. The parent still supplies layout
    // params. With true, the inflater would return the parent, and bind would then classify the
    // wrong view.
    final View root = inflater.inflate(R.layout.auth_f, parent, false);
    // The parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthBinding inflateAuthA(@NonNull LayoutInflater inflater) {
    return inflateAuthA(inflater, null, false);
  }

  @NonNull
  public static AuthBinding inflateAuthA(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Same inflate-then-attach order as inflate. The auth_a root is what makes bind route to
    // bindAuthA.
    View root = inflater.inflate(R.layout.auth_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds auth_a when the root is a DrawerLayout, auth_f otherwise. DrawerLayout is not a
   * FrameLayout, so the two roots never mix.
   */
  @NonNull
  public static AuthBinding bind(@NonNull final View rootView) {
    // Every root that is not a DrawerLayout goes to bindAuthF, including views from unrelated
    // layouts. There it fails on the first missing id, or on the FrameLayout cast if all five ids
    // happen to be found.
    return rootView instanceof DrawerLayout ? bindAuthA(rootView) : bindAuthF(rootView);
  }

  @NonNull
  private static AuthBinding bindAuthA(@NonNull View rootView) {
    // Every required child view must be present; the first missing one is reported by name.
    int id;
    // A break jumps straight to the code after this block, with id still holding the lookup that
    // failed. The return inside runs only when all five views are found. For example, if the
    // button exists but auth_content does not, id equals R.id.auth_content when the break runs.
    // The message then reads "Missing required view with ID: <package>:id/auth_content".
    missingId: {
      id = R.id.auth_bottomButton;
      AppCompatButton authBottomButton = rootView.findViewById(id);
      if (authBottomButton == null) {
        break missingId;
      }

      id = R.id.auth_content;
      FrameLayout authContent = rootView.findViewById(id);
      if (authContent == null) {
        break missingId;
      }

      id = R.id.auth_contentScrollview;
      ScrollView authContentScrollview = rootView.findViewById(id);
      if (authContentScrollview == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loading_ui;
      FrameLayout loadingUi = rootView.findViewById(id);
      if (loadingUi == null) {
        break missingId;
      }

      // The cast cannot fail when called through bind, which routes only DrawerLayout roots here.
      return new AuthBinding((DrawerLayout) rootView, authBottomButton, authContent,
          authContentScrollview, fragmentContainer, loadingUi);
    }
    // getResourceName turns the integer id into the package:type/entry form, so the exception
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static AuthBinding bindAuthF(@NonNull final View rootView) {
    // A missing view leaves the block with its id for the error message below.
    int id;
    missingId: {
      id = R.id.auth_privacy_policy;
      final TextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.auth_terms_service;
      final TextView termsService = rootView.findViewById(id);
      if (termsService == null) {
        break missingId;
      }

      id = R.id.country_code;
      final CountryListPicker countryCode = rootView.findViewById(id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.home_phone_edit;
      final PhoneNumberEditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.home_phone_input_layout;
      final TextInputLayout phoneInputLayout = rootView.findViewById(id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all lookups. A root of another class that still contains
      // all five ids throws ClassCastException here instead of the missing-id exception.
      return new AuthBinding((FrameLayout) rootView, privacyPolicy, termsService,
          countryCode, phoneEdit, phoneInputLayout);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
