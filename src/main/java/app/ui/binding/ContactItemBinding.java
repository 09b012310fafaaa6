/*
 * Binds the contact list row: a LinearLayout root holding a default marker label, an icon and a
 * title. inflate builds the row and optionally adds it to a parent. bind checks the three children
 * in a fixed order and either builds the binding or throws a NullPointerException naming the first
 * absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yumasoft.ypos.aist.customer.R;

public final class ContactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView defaultMarker;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private ContactItemBinding(@NonNull LinearLayout rootView, @NonNull TextView defaultMarker,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.defaultMarker = defaultMarker;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params during inflation. Attaching happens
    // separately, so the returned root is always the row itself.
    View root = inflater.inflate(R.layout.profile_li_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactItemBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing one is reported by name.
    int id;
    // Lookup order decides which id gets reported when several are absent. With both defaultMarker
    // and icon missing, only defaultMarker appears in the message.
    missingId: {
      id = R.id.defaultMarker;
      TextView defaultMarker = rootView.findViewById(id);
      if (defaultMarker == null) {
        break missingId;
      }

      // icon and title use platform ids from android.R rather than the app's R. The layout must
      // therefore give those views the matching platform ids for the lookups to succeed.
      id = android.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the lookups. A root of another class that contains all
      // three ids throws ClassCastException here.
      return new ContactItemBinding((LinearLayout) rootView, defaultMarker, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
