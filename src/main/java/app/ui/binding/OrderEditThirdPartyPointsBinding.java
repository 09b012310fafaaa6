/*
 * Inflates or wraps the order_f_edit_third_party_points layout, a ScrollView root holding a card
 * details container, two radio groups with their labels, a card number field, four radio buttons
 * and a done button, and exposes all eleven as public final fields. Both inflate overloads feed
 * the layout's root to bind. bind resolves the eleven children by id one after another, in
 * alphabetical order of their ids, and stops at the first absent one with a NullPointerException
 * naming it. Only when every lookup succeeds is the root cast to ScrollView and the private
 * constructor called.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderEditThirdPartyPointsBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout cardDetailsContainer;

  @NonNull
  public final RadioGroup cardMethodsGroup;

  @NonNull
  public final TextView cardMethodsLabel;

  /**
   * Typed as EditText, so the lookup of card_number fails with a ClassCastException if the layout
   * holds a plain TextView under that id.
   */
  @NonNull
  public final EditText cardNumber;

  @NonNull
  public final RadioGroup cardOptionsGroup;

  @NonNull
  public final TextView cardOptionsLabel;

  @NonNull
  public final AppCompatButton editDoneButton;

  /**
   * The RadioButton type is enforced by the cast on assignment in bind. Which group each button
   * sits in is decided by the layout, not by this class.
   */
  @NonNull
  public final RadioButton haveCardButton;

  @NonNull
  public final RadioButton keepPointsButton;

  @NonNull
  public final RadioButton noCardButton;

  @NonNull
  public final RadioButton spendPointsButton;

  private OrderEditThirdPartyPointsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout cardDetailsContainer, @NonNull RadioGroup cardMethodsGroup,
      @NonNull TextView cardMethodsLabel, @NonNull EditText cardNumber,
      @NonNull RadioGroup cardOptionsGroup, @NonNull TextView cardOptionsLabel,
      @NonNull AppCompatButton editDoneButton, @NonNull RadioButton haveCardButton,
      @NonNull RadioButton keepPointsButton, @NonNull RadioButton noCardButton,
      @NonNull RadioButton spendPointsButton) {
    this.rootView = rootView;
    this.cardDetailsContainer = cardDetailsContainer;
    this.cardMethodsGroup = cardMethodsGroup;
    this.cardMethodsLabel = cardMethodsLabel;
    this.cardNumber = cardNumber;
    this.cardOptionsGroup = cardOptionsGroup;
    this.cardOptionsLabel = cardOptionsLabel;
    this.editDoneButton = editDoneButton;
    this.haveCardButton = haveCardButton;
    this.keepPointsButton = keepPointsButton;
    this.noCardButton = noCardButton;
    this.spendPointsButton = spendPointsButton;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderEditThirdPartyPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderEditThirdPartyPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root, not the parent, comes back because attachToRoot is false. bind relies on
    // that to find the eleven children beneath it and to cast it to ScrollView.
    View root = inflater.inflate(R.layout.order_f_edit_third_party_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderEditThirdPartyPointsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.card_details_container;
      LinearLayout cardDetailsContainer = rootView.findViewById(id);
      if (cardDetailsContainer == null) {
        break missingId;
      }

      id = R.id.card_methods_group;
      RadioGroup cardMethodsGroup = rootView.findViewById(id);
      if (cardMethodsGroup == null) {
        break missingId;
      }

      id = R.id.card_methods_label;
      TextView cardMethodsLabel = rootView.findViewById(id);
      if (cardMethodsLabel == null) {
        break missingId;
      }

      id = R.id.card_number;
      EditText cardNumber = rootView.findViewById(id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_options_group;
      RadioGroup cardOptionsGroup = rootView.findViewById(id);
      if (cardOptionsGroup == null) {
        break missingId;
      }

      id = R.id.card_options_label;
      TextView cardOptionsLabel = rootView.findViewById(id);
      if (cardOptionsLabel == null) {
        break missingId;
      }

      id = R.id.edit_done;
      AppCompatButton editDoneButton = rootView.findViewById(id);
      if (editDoneButton == null) {
        break missingId;
      }

      // The four radio buttons are checked separately from the two RadioGroups, so a group being
      // present does not satisfy them; each id must resolve on its own.
      id = R.id.have_card;
      RadioButton haveCardButton = rootView.findViewById(id);
      if (haveCardButton == null) {
        break missingId;
      }

      id = R.id.keep_points;
      RadioButton keepPointsButton = rootView.findViewById(id);
      if (keepPointsButton == null) {
        break missingId;
      }

      id = R.id.no_card;
      RadioButton noCardButton = rootView.findViewById(id);
      if (noCardButton == null) {
        break missingId;
      }

      // Example: with only spend_points missing, ten lookups succeed, id holds R.id.spend_points,
      // and the exception names that id. If no_card were missing too, no_card would be named
      // instead, since it is checked first.
      id = R.id.spend_points;
      RadioButton spendPointsButton = rootView.findViewById(id);
      if (spendPointsButton == null) {
        break missingId;
      }

      // The ScrollView cast comes after all lookups, so a root of another type is reported only
      // once every child has been found.
      return new OrderEditThirdPartyPointsBinding((ScrollView) rootView, cardDetailsContainer,
          cardMethodsGroup, cardMethodsLabel, cardNumber, cardOptionsGroup, cardOptionsLabel,
          editDoneButton, haveCardButton, keepPointsButton, noCardButton, spendPointsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
