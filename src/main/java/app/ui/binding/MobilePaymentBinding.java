/*
 * Binds the mobile_payment_a screen, whose FrameLayout root holds amount, order, card, tips,
 * success and confirm views plus a custom InsetsFrameLayout container. inflate builds the tree and
 * hands it to bind. bind looks up fifteen children by ID in a fixed order and builds a holder of
 * final fields, or throws on the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.mirotra.customer.core.common.views.InsetsFrameLayout;
import com.yumasoft.ypos.aist.customer.R;

public final class MobilePaymentBinding {
  private final FrameLayout rootView;

  public final TextView amount;

  public final FrameLayout cardLayout;

  public final ImageView cardLogo;

  public final TextView cardPan;

  public final AppCompatButton confirm;

  /**
   * Found first, although it is declared later. It is typed LinearLayout here, while the profile
   * edit binding reads the same content_ui ID as a ScrollView.
   */
  public final LinearLayout contentUi;

  public final TextView orderDetailsHint;

  public final FrameLayout orderLayout;

  public final TextView orderNumber;

  /**
   * Custom view type. Because findViewById is generic, the lookup returns it typed, and a view of
   * another class under this ID fails at the assignment with ClassCastException.
   */
  public final InsetsFrameLayout pinContainer;

  public final TextView success;

  public final ImageView tenantLogo;

  public final LinearLayout tipsChooseLayout;

  public final TextView tipsDetails;

  public final FrameLayout tipsLayout;

  private MobilePaymentBinding(FrameLayout rootView, TextView amount,
      FrameLayout cardLayout, ImageView cardLogo, TextView cardPan,
      AppCompatButton confirm, LinearLayout contentUi,
      TextView orderDetailsHint, FrameLayout orderLayout,
      TextView orderNumber, InsetsFrameLayout pinContainer,
      TextView success, ImageView tenantLogo,
      LinearLayout tipsChooseLayout, TextView tipsDetails,
      FrameLayout tipsLayout) {
    this.rootView = rootView;
    this.amount = amount;
    this.cardLayout = cardLayout;
    this.cardLogo = cardLogo;
    this.cardPan = cardPan;
    this.confirm = confirm;
    this.contentUi = contentUi;
    this.orderDetailsHint = orderDetailsHint;
    this.orderLayout = orderLayout;
    this.orderNumber = orderNumber;
    this.pinContainer = pinContainer;
    this.success = success;
    this.tenantLogo = tenantLogo;
    this.tipsChooseLayout = tipsChooseLayout;
    this.tipsDetails = tipsDetails;
    this.tipsLayout = tipsLayout;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public FrameLayout getRootLayout() {
    return rootView;
  }

  public static MobilePaymentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MobilePaymentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the layout's own top view, then adds it by hand. A
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.mobile_payment_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MobilePaymentBinding bind(View rootView) {
    int id;
    // id always holds the ID being tried, so breaking out leaves it on the missing view. For
    // example, if every lookup up to tipsLayout succeeds and that one fails, the message names the
    // mobilePayment_tipsLayout resource.
    missingId: {
      id = R.id.content_ui;
      LinearLayout contentUi = rootView.findViewById(id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.mobilePayment_amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.mobilePayment_cardLayout;
      FrameLayout cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.mobilePayment_cardLogo;
      ImageView cardLogo = rootView.findViewById(id);
      if (cardLogo == null) {
        break missingId;
      }

      id = R.id.mobilePayment_cardPan;
      TextView cardPan = rootView.findViewById(id);
      if (cardPan == null) {
        break missingId;
      }

      id = R.id.mobilePayment_confirm;
      AppCompatButton confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.mobilePayment_orderDetailsHint;
      TextView orderDetailsHint = rootView.findViewById(id);
      if (orderDetailsHint == null) {
        break missingId;
      }

      id = R.id.mobilePayment_orderLayout;
      FrameLayout orderLayout = rootView.findViewById(id);
      if (orderLayout == null) {
        break missingId;
      }

      id = R.id.mobilePayment_orderNumber;
      TextView orderNumber = rootView.findViewById(id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.mobilePayment_success;
      TextView success = rootView.findViewById(id);
      if (success == null) {
        break missingId;
      }

      id = R.id.mobilePayment_tenantLogo;
      ImageView tenantLogo = rootView.findViewById(id);
      if (tenantLogo == null) {
        break missingId;
      }

      id = R.id.mobilePayment_tipsChooseLayout;
      LinearLayout tipsChooseLayout = rootView.findViewById(id);
      if (tipsChooseLayout == null) {
        break missingId;
      }

      id = R.id.mobilePayment_tipsDetails;
      TextView tipsDetails = rootView.findViewById(id);
      if (tipsDetails == null) {
        break missingId;
      }

      id = R.id.mobilePayment_tipsLayout;
      FrameLayout tipsLayout = rootView.findViewById(id);
      if (tipsLayout == null) {
        break missingId;
      }

      // Looked up last, so a missing pin container is reported only after every other view has
      // been found.
      id = R.id.pin_container;
      InsetsFrameLayout pinContainer = rootView.findViewById(id);
      if (pinContainer == null) {
        break missingId;
      }

      // Locals go in constructor parameter order, which is alphabetical by field, not lookup
      // order. Five TextView parameters mean a swapped pair would still compile.
      return new MobilePaymentBinding((FrameLayout) rootView, amount, cardLayout, cardLogo, cardPan,
          confirm, contentUi, orderDetailsHint, orderLayout, orderNumber, pinContainer, success,
          tenantLogo, tipsChooseLayout, tipsDetails, tipsLayout);
    }
    // getResourceName yields the package:type/entry form. If the ID is not defined in the
    // resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
