/*
 * Inflates a login list item whose root is a CardView and exposes the text view inside it. Bind
 * finds that one child by ID. If it is missing, bind throws a NullPointerException with the ID's
 * resource name. If the root is not a CardView, the constructor call's cast throws
 * ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.yumasoft.ypos.aist.customer.R;

public final class HomeScreenLoginLiBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView loginText;

  private HomeScreenLoginLiBinding(@NonNull CardView rootView, @NonNull TextView loginText) {
    this.rootView = rootView;
    this.loginText = loginText;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public CardView getRootView() {
    return rootView;
  }

  @NonNull
  public static HomeScreenLoginLiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenLoginLiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so the inflater gets false. Passing a parent
    // only influences layout params.
    View root = inflater.inflate(R.layout.home_screen_login_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenLoginLiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Id is set before the lookup so the failure path below can name it.
      id = R.id.homescreen_login;
      TextView loginText = rootView.findViewById(id);
      if (loginText == null) {
        break missingId;
      }

      // The cast happens after the child is found. A wrong root type therefore surfaces as
      // ClassCastException, not as a missing-view error.
      return new HomeScreenLoginLiBinding((CardView) rootView, loginText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
