/*
 * Gathers fourteen views of the scanner_store layout under its ConstraintLayout root, among them
 * buttons, containers, progress views and a DecoratedBarcodeView. inflate creates the tree and
 * passes it to bind, which looks up each view in a fixed order and returns a holder only if every
 * lookup succeeds. The first absent view stops the search and is the only one named in the
 * exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.yumasoft.ypos.aist.customer.R;

public final class ScannerStoreBinding {
  private final ConstraintLayout root;

  public final AppCompatButton backButton;

  public final LinearLayout buttonPanel;

  public final AppCompatButton cancelButton;

  public final LinearLayout contentLayout;

  public final LinearLayout itemsLayout;

  public final RelativeLayout progressScanningLayout;

  public final TextView scannerInfo;

  public final ProgressBar scannerProgressBar;

  public final ScrollView scrollContainer;

  public final AppCompatButton showCart;

  public final TextView storeTitle;

  public final CardView storeTitleLayout;

  public final FloatingActionButton torch;

  public final DecoratedBarcodeView barcodeScanner;

  /**
   * Takes the root and the fourteen views in the same order bind finds them; only bind calls it,
   * with every argument already checked to be non-null.
   */
  private ScannerStoreBinding(ConstraintLayout root, AppCompatButton backButton,
      LinearLayout buttonPanel, AppCompatButton cancelButton, LinearLayout contentLayout,
      LinearLayout itemsLayout, RelativeLayout progressScanningLayout, TextView scannerInfo,
      ProgressBar scannerProgressBar, ScrollView scrollContainer, AppCompatButton showCart,
      TextView storeTitle, CardView storeTitleLayout, FloatingActionButton torch,
      DecoratedBarcodeView barcodeScanner) {
    this.root = root;
    this.backButton = backButton;
    this.buttonPanel = buttonPanel;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.itemsLayout = itemsLayout;
    this.progressScanningLayout = progressScanningLayout;
    this.scannerInfo = scannerInfo;
    this.scannerProgressBar = scannerProgressBar;
    this.scrollContainer = scrollContainer;
    this.showCart = showCart;
    this.storeTitle = storeTitle;
    this.storeTitleLayout = storeTitleLayout;
    this.torch = torch;
    this.barcodeScanner = barcodeScanner;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public View getRootView() {
    return getRoot();
  }

  public static ScannerStoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScannerStoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout's root must be a ConstraintLayout, because bind casts it to that type when
    // building the holder.
    View root = inflater.inflate(R.layout.scanner_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScannerStoreBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      AppCompatButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // This ID and the one for cancelButton are read from com.facebook.login.R, not from the
      // app's R; the lookup and the error message work the same way with them.
      id = com.facebook.login.R.id.buttonPanel;
      LinearLayout buttonPanel = rootView.findViewById(id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = com.facebook.login.R.id.cancel_button;
      AppCompatButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.items_layout;
      LinearLayout itemsLayout = rootView.findViewById(id);
      if (itemsLayout == null) {
        break missingId;
      }

      id = R.id.progress_scanning_layout;
      RelativeLayout progressScanningLayout = rootView.findViewById(id);
      if (progressScanningLayout == null) {
        break missingId;
      }

      id = R.id.scanner_info;
      TextView scannerInfo = rootView.findViewById(id);
      if (scannerInfo == null) {
        break missingId;
      }

      // scanner_progress_bar is also the ID DoorCheckBinding requires in its own layout; each
      // binding searches only under its own root, so the two lookups do not see each other's
      // views.
      id = R.id.scanner_progress_bar;
      ProgressBar scannerProgressBar = rootView.findViewById(id);
      if (scannerProgressBar == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.show_cart;
      AppCompatButton showCart = rootView.findViewById(id);
      if (showCart == null) {
        break missingId;
      }

      id = R.id.store_title;
      TextView storeTitle = rootView.findViewById(id);
      if (storeTitle == null) {
        break missingId;
      }

      id = R.id.store_title_layout;
      CardView storeTitleLayout = rootView.findViewById(id);
      if (storeTitleLayout == null) {
        break missingId;
      }

      id = R.id.torch;
      FloatingActionButton torch = rootView.findViewById(id);
      if (torch == null) {
        break missingId;
      }

      // The barcode view is checked last, so it is reported as absent only when all thirteen
      // earlier views were found.
      id = R.id.zxing_barcode_scanner;
      DecoratedBarcodeView barcodeScanner = rootView.findViewById(id);
      if (barcodeScanner == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; several parameters share a
      // type, such as three AppCompatButtons and three LinearLayouts, so a swap would still
      // compile.
      return new ScannerStoreBinding((ConstraintLayout) rootView, backButton, buttonPanel,
          cancelButton, contentLayout, itemsLayout, progressScanningLayout, scannerInfo,
          scannerProgressBar, scrollContainer, showCart, storeTitle, storeTitleLayout, torch,
          barcodeScanner);
    }
    // Reached only by a break from the block above; id then holds the ID of the view that was not
    // found, for example R.id.torch if the first twelve lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
