/*
 * Binds the order_li_service_charges row, which holds two text views in a LinearLayout root. bind
 * looks them up by ID and throws NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.yumasoft.ypos.aist.customer.R;

public final class ServiceChargesBinding {
  private final LinearLayout rootView;

  /**
   * Filled from the view with ID serviceFee. The field name and the ID differ, so a search for one
   * name will not find the other.
   */
  public final AppCompatTextView packingFee;

  public final AppCompatTextView surcharge;

  private ServiceChargesBinding(LinearLayout rootView,
      AppCompatTextView packingFee, AppCompatTextView surcharge) {
    this.rootView = rootView;
    this.packingFee = packingFee;
    this.surcharge = surcharge;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  public static ServiceChargesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ServiceChargesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the row root. attachToParent true then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.order_li_service_charges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ServiceChargesBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.serviceFee;
      AppCompatTextView packingFee = rootView.findViewById(id);
      if (packingFee == null) {
        break missingId;
      }

      id = R.id.surcharge;
      AppCompatTextView surcharge = rootView.findViewById(id);
      if (surcharge == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; otherwise ClassCastException is thrown after both
      // lookups succeed.
      return new ServiceChargesBinding((LinearLayout) rootView, packingFee, surcharge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
