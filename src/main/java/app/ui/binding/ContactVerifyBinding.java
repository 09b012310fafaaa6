/*
 * Binds the contact-verification layout, giving typed access to the code field, its title and
 * subtitle, the scroll container, and the request-PIN, skip and verify buttons. inflate builds the
 * tree, and bind resolves all eight children by ID before the private constructor stores them. The
 * root must be a RelativeLayout, which both getRoot and getRootView return.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

public final class ContactVerifyBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final EditText confirmation;

  @NonNull
  public final AppCompatButton requestPinButton;

  @NonNull
  public final AppCompatButton skipButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout contentUi;

  @NonNull
  public final AppCompatButton verifyButton;

  /**
   * Only bind reaches this, with every argument already checked for null.
   */
  private ContactVerifyBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView contentScroll,
      @NonNull EditText confirmation, @NonNull AppCompatButton requestPinButton,
      @NonNull AppCompatButton skipButton, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull LinearLayout contentUi, @NonNull AppCompatButton verifyButton) {
    this.rootView = rootView;
    this.contentScroll = contentScroll;
    this.confirmation = confirmation;
    this.requestPinButton = requestPinButton;
    this.skipButton = skipButton;
    this.subtitle = subtitle;
    this.title = title;
    this.contentUi = contentUi;
    this.verifyButton = verifyButton;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not applied and nothing is
   * attached.
   */
  @NonNull
  public static ContactVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached here so that bind gets the layout root; attaching, when asked, happens next
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.order_f_contact_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactVerifyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // Checks run from the scroll view to the verify button, and the first absent view stops the
    // search; a layout missing both confirm_skip and verify_button reports only confirm_skip.
    missingId: {
      id = R.id.auth_contentScrollview;
      ScrollView contentScroll = rootView.findViewById(id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.confirm_confirmation;
      EditText confirmation = rootView.findViewById(id);
      if (confirmation == null) {
        break missingId;
      }

      id = R.id.confirm_requestPINButton;
      AppCompatButton requestPinButton = rootView.findViewById(id);
      if (requestPinButton == null) {
        break missingId;
      }

      id = R.id.confirm_skip;
      AppCompatButton skipButton = rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.confirm_subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.confirm_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.content_ui;
      LinearLayout contentUi = rootView.findViewById(id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.verify_button;
      AppCompatButton verifyButton = rootView.findViewById(id);
      if (verifyButton == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root happens only here, after all eight lookups succeed, so
      // a root of another type fails with ClassCastException at this point.
      return new ContactVerifyBinding((RelativeLayout) rootView, contentScroll, confirmation,
          requestPinButton, skipButton, subtitle, title, contentUi, verifyButton);
    }
    // id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
