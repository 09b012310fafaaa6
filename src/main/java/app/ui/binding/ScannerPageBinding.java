/*
 * Wraps the scanner_page layout, a ConstraintLayout screen with a SurfaceView, a QR image, a tap
 * hint text and a cancel image. inflate builds the tree and hands it to bind, which looks up four
 * children in order and exposes them along with the root. The root appears twice: as the private
 * rootView returned by getRoot and as the public root field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yumasoft.ypos.aist.customer.R;

public final class ScannerPageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView qrImage;

  /**
   * Same ConstraintLayout as rootView; bind assigns both from the one view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tapQrText;

  private ScannerPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancelButton,
      @NonNull ImageView qrImage, @NonNull ConstraintLayout root,
      @NonNull SurfaceView surfaceView, @NonNull TextView tapQrText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.qrImage = qrImage;
    this.root = root;
    this.surfaceView = surfaceView;
    this.tapQrText = tapQrText;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScannerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scanner_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannerPageBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the exception names the first missing view; with surfaceView
    // absent, the message names surfaceView even if text_tap_qr is also missing.
    int id;
    missingId: {
      id = R.id.cancel_btn;
      ImageView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.image_qr;
      ImageView qrImage = rootView.findViewById(id);
      if (qrImage == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a wrong root type raises ClassCastException only
      // after cancel_btn and image_qr were found, and before surfaceView or text_tap_qr are
      // checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.surfaceView;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.text_tap_qr;
      TextView tapQrText = rootView.findViewById(id);
      if (tapQrText == null) {
        break missingId;
      }

      return new ScannerPageBinding((ConstraintLayout) rootView, cancelButton, qrImage, root,
          surfaceView, tapQrText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
