/*
 * Holds typed references to the views of the address details form: a root RelativeLayout with nine
 * text fields for parts of an address, a row and switch for the default flag, and a save button.
 * Callers get an instance from inflate, which builds the layout and then calls bind, or by calling
 * bind on a view tree they already have. bind resolves every view once, so later code reads fields
 * instead of searching the tree again. No instance is ever built while one of these views is
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;

import com.yumasoft.ypos.aist.customer.R;

public final class AddressDetailsBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final EditText addressApt;

  public final EditText addressCity;

  public final EditText addressComment;

  public final EditText addressCountry;

  public final EditText addressEntrance;

  public final EditText addressFloor;

  public final EditText addressIntercom;

  public final EditText addressZip;

  public final FrameLayout defaultRow;

  public final SwitchCompat defaultSwitch;

  public final EditText fullAddress;

  public final AppCompatButton saveAddress;

  /**
   * Private, so instances come only from bind, which passes each view after checking it is
   * non-null.
   */
  private AddressDetailsBinding(RelativeLayout rootView, EditText addressApt,
      EditText addressCity, EditText addressComment, EditText addressCountry,
      EditText addressEntrance, EditText addressFloor, EditText addressIntercom,
      EditText addressZip, FrameLayout defaultRow, SwitchCompat defaultSwitch,
      EditText fullAddress, AppCompatButton saveAddress) {
    this.rootView = rootView;
    this.addressApt = addressApt;
    this.addressCity = addressCity;
    this.addressComment = addressComment;
    this.addressCountry = addressCountry;
    this.addressEntrance = addressEntrance;
    this.addressFloor = addressFloor;
    this.addressIntercom = addressIntercom;
    this.addressZip = addressZip;
    this.defaultRow = defaultRow;
    this.defaultSwitch = defaultSwitch;
    this.fullAddress = fullAddress;
    this.saveAddress = saveAddress;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, widened to View for callers that need only a plain view.
   */
  public View getRootView() {
    return getRoot();
  }

  /**
   * Searches rootView for each required id in the order below and stops at the first one not
   * found, so when several views are missing only the first in this order is reported. The root
   * must be a RelativeLayout: the cast at the end throws ClassCastException otherwise, and that
   * cast runs only after all twelve lookups succeed.
   */
  public static AddressDetailsBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming exactly the view that
    // came back null.
    missingId: {
      id = R.id.profile_addressApt;
      EditText addressApt = rootView.findViewById(id);
      if (addressApt == null) {
        break missingId;
      }

      id = R.id.profile_addressCity;
      EditText addressCity = rootView.findViewById(id);
      if (addressCity == null) {
        break missingId;
      }

      id = R.id.profile_addressComment;
      EditText addressComment = rootView.findViewById(id);
      if (addressComment == null) {
        break missingId;
      }

      id = R.id.profile_addressCountry;
      EditText addressCountry = rootView.findViewById(id);
      if (addressCountry == null) {
        break missingId;
      }

      id = R.id.profile_addressEntrance;
      EditText addressEntrance = rootView.findViewById(id);
      if (addressEntrance == null) {
        break missingId;
      }

      id = R.id.profile_addressFloor;
      EditText addressFloor = rootView.findViewById(id);
      if (addressFloor == null) {
        break missingId;
      }

      id = R.id.profile_addressIntercom;
      EditText addressIntercom = rootView.findViewById(id);
      if (addressIntercom == null) {
        break missingId;
      }

      id = R.id.profile_addressZip;
      EditText addressZip = rootView.findViewById(id);
      if (addressZip == null) {
        break missingId;
      }

      id = R.id.profile_defaultRow;
      FrameLayout defaultRow = rootView.findViewById(id);
      if (defaultRow == null) {
        break missingId;
      }

      id = R.id.profile_defaultSwitch;
      SwitchCompat defaultSwitch = rootView.findViewById(id);
      if (defaultSwitch == null) {
        break missingId;
      }

      id = R.id.profile_fullAddress;
      EditText fullAddress = rootView.findViewById(id);
      if (fullAddress == null) {
        break missingId;
      }

      id = R.id.profile_saveAddress;
      AppCompatButton saveAddress = rootView.findViewById(id);
      if (saveAddress == null) {
        break missingId;
      }

      return new AddressDetailsBinding((RelativeLayout) rootView, addressApt, addressCity,
          addressComment, addressCountry, addressEntrance, addressFloor, addressIntercom, addressZip,
          defaultRow, defaultSwitch, fullAddress, saveAddress);
    }
    // Turns the numeric id into its full resource name for the message. For example, a null city
    // field gives a message naming profile_addressCity rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Shorthand with no parent and no attaching, so the root gets no layout params from a parent.
   */
  public static AddressDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false, so inflate returns the layout root rather than
   * parent while still taking layout params from parent. It then adds the root itself when asked,
   * and bind runs after that. If attachToParent is true, parent must be non-null or addView throws
   * NullPointerException.
   */
  public static AddressDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_f_add_address_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
