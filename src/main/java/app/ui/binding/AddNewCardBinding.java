/*
 * Wraps the add-card form layout so callers get typed, non-null references to its text fields,
 * title spinner and save button. The inflate methods build the view tree from the layout resource
 * and pass its root to bind. bind looks up each child by ID and only then calls the private
 * constructor, so every instance comes from bind and each public field refers to a view that
 * existed at bind time. getRoot and getRootView return the same FrameLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

public final class AddNewCardBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout contentUi;

  @NonNull
  public final EditText address;

  @NonNull
  public final EditText cardNumber;

  @NonNull
  public final EditText ccv;

  @NonNull
  public final EditText expireDate;

  @NonNull
  public final EditText fullNameOnCard;

  @NonNull
  public final EditText nameOnCard;

  @NonNull
  public final EditText postal;

  @NonNull
  public final AppCompatButton saveCard;

  @NonNull
  public final EditText surnameOnCard;

  @NonNull
  public final Spinner titleOnCard;

  @NonNull
  public final FrameLayout titleRow;

  /**
   * Called only from bind, after every argument has been checked for null; it just stores the
   * references.
   */
  private AddNewCardBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout contentUi,
      @NonNull EditText address, @NonNull EditText cardNumber, @NonNull EditText ccv,
      @NonNull EditText expireDate, @NonNull EditText fullNameOnCard, @NonNull EditText nameOnCard,
      @NonNull EditText postal, @NonNull AppCompatButton saveCard, @NonNull EditText surnameOnCard,
      @NonNull Spinner titleOnCard, @NonNull FrameLayout titleRow) {
    this.rootView = rootView;
    this.contentUi = contentUi;
    this.address = address;
    this.cardNumber = cardNumber;
    this.ccv = ccv;
    this.expireDate = expireDate;
    this.fullNameOnCard = fullNameOnCard;
    this.nameOnCard = nameOnCard;
    this.postal = postal;
    this.saveCard = saveCard;
    this.surnameOnCard = surnameOnCard;
    this.titleOnCard = titleOnCard;
    this.titleRow = titleRow;
  }

  /**
   * Returns the same object as getRoot, typed as View.
   */
  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have nothing to build LayoutParams from, so they
   * are dropped and the returned view is unattached.
   */
  @NonNull
  public static AddNewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent, if given, only supplies LayoutParams and inflate
    // returns the layout's own root; with true it would return the parent and bind would search
    // the wrong view. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.profile_f_add_new_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // id always holds the ID being checked, so only the first missing view in this order is named;
    // if both profile_ccv and profile_postal are absent, the message names profile_ccv.
    missingId: {
      id = R.id.content_ui;
      RelativeLayout contentUi = rootView.findViewById(id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.profile_address;
      EditText address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.profile_cardNumber;
      EditText cardNumber = rootView.findViewById(id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.profile_ccv;
      EditText ccv = rootView.findViewById(id);
      if (ccv == null) {
        break missingId;
      }

      id = R.id.profile_expireDate;
      EditText expireDate = rootView.findViewById(id);
      if (expireDate == null) {
        break missingId;
      }

      id = R.id.profile_fullNameOnCard;
      EditText fullNameOnCard = rootView.findViewById(id);
      if (fullNameOnCard == null) {
        break missingId;
      }

      id = R.id.profile_nameOnCard;
      EditText nameOnCard = rootView.findViewById(id);
      if (nameOnCard == null) {
        break missingId;
      }

      id = R.id.profile_postal;
      EditText postal = rootView.findViewById(id);
      if (postal == null) {
        break missingId;
      }

      id = R.id.profile_saveCard;
      AppCompatButton saveCard = rootView.findViewById(id);
      if (saveCard == null) {
        break missingId;
      }

      id = R.id.profile_surnameOnCard;
      EditText surnameOnCard = rootView.findViewById(id);
      if (surnameOnCard == null) {
        break missingId;
      }

      id = R.id.profile_titleOnCard;
      Spinner titleOnCard = rootView.findViewById(id);
      if (titleOnCard == null) {
        break missingId;
      }

      id = R.id.profile_titleRow;
      FrameLayout titleRow = rootView.findViewById(id);
      if (titleRow == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a FrameLayout passes every
      // check and then fails here with ClassCastException.
      return new AddNewCardBinding((FrameLayout) rootView, contentUi, address, cardNumber, ccv,
          expireDate, fullNameOnCard, nameOnCard, postal, saveCard, surnameOnCard, titleOnCard,
          titleRow);
    }
    // Reached only by a break; getResourceName turns the numeric ID into a package:id/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
