/*
 * Binds the qr_offline layout under a ConstraintLayout root: error title and label texts, a
 * SquareImageView barcode, a card number text and a retry AppCompatButton. inflate passes the new
 * view to bind, which looks the five children up in declaration order and builds the binding only
 * when all are present; otherwise it throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.aist.customer.R;

public final class QrOfflineBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final SquareImageView profileBarcode;

  @NonNull
  public final TextView profileCardNumber;

  @NonNull
  public final AppCompatButton tryAgainButton;

  private QrOfflineBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView errorLabel,
      @NonNull TextView errorTitle, @NonNull SquareImageView profileBarcode,
      @NonNull TextView profileCardNumber, @NonNull AppCompatButton tryAgainButton) {
    this.rootLayout = rootLayout;
    this.errorLabel = errorLabel;
    this.errorTitle = errorTitle;
    this.profileBarcode = profileBarcode;
    this.profileCardNumber = profileCardNumber;
    this.tryAgainButton = tryAgainButton;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static QrOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent just to build layout params; the view is added below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.qr_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrOfflineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step records its id before the lookup; for example if error_label is present but
      // error_title is not, the break leaves id at R.id.error_title and the message names it.
      id = R.id.error_label;
      TextView errorLabel = rootView.findViewById(id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = rootView.findViewById(id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.profile_barcode;
      SquareImageView profileBarcode = rootView.findViewById(id);
      if (profileBarcode == null) {
        break missingId;
      }

      id = R.id.profile_cardNumber;
      TextView profileCardNumber = rootView.findViewById(id);
      if (profileCardNumber == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      AppCompatButton tryAgainButton = rootView.findViewById(id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a wrong root type throws ClassCastException
      // instead of the missing-view message.
      return new QrOfflineBinding((ConstraintLayout) rootView, errorLabel, errorTitle,
          profileBarcode, profileCardNumber, tryAgainButton);
    }
    // Every break follows an assignment to id, so it is always set here; getResourceName renders
    // it as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
