/*
 * Inflates order_f_party_size, a FrameLayout holding a content RelativeLayout, a done button and
 * an EditText for the party size, and exposes them as typed fields. bind resolves the three
 * children in that order and throws a NullPointerException naming the first id missing. The root
 * itself is only reachable through getRoot and getView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderPartySizeBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final AppCompatButton doneButton;

  @NonNull
  public final EditText partySize;

  private OrderPartySizeBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull AppCompatButton doneButton,
      @NonNull EditText partySize) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.doneButton = doneButton;
    this.partySize = partySize;
  }

  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderPartySizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderPartySizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout root is what bind receives; a given parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.order_f_party_size, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderPartySizeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.content_ui;
      // contentLayout is looked up under the id content_ui, so a rename on either side must keep
      // the two in step.
      RelativeLayout contentLayout = (RelativeLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.order_done;
      AppCompatButton doneButton = (AppCompatButton) rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.order_partySize;
      EditText partySize = (EditText) rootView.findViewById(id);
      if (partySize == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new OrderPartySizeBinding((FrameLayout) rootView, contentLayout, doneButton, partySize);
    }
    // If content_ui and order_done are found but order_partySize is not, id is order_partySize and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
