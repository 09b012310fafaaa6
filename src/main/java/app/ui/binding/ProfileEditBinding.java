/*
 * Binds the profile_f_edit screen: a RelativeLayout root with name and birthday text fields, an
 * avatar in a custom SquareImageView, a scrolling content area and a save button. inflate creates
 * the tree and defers to bind. bind looks up six children in a fixed order and builds a holder of
 * final fields, or throws NullPointerException naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.aist.customer.R;

public final class ProfileEditBinding {
  private final RelativeLayout rootView;

  public final EditText birthdayEdit;

  /**
   * Typed ScrollView here, although the mobile payment binding reads the same content_ui ID as a
   * LinearLayout.
   */
  public final ScrollView contentUi;

  public final EditText firstNameEdit;

  public final EditText lastNameEdit;

  public final SquareImageView profileAvatarHolder;

  public final AppCompatButton profileSave;

  private ProfileEditBinding(RelativeLayout rootView, EditText birthdayEdit,
      ScrollView contentUi, EditText firstNameEdit,
      EditText lastNameEdit, SquareImageView profileAvatarHolder,
      AppCompatButton profileSave) {
    this.rootView = rootView;
    this.birthdayEdit = birthdayEdit;
    this.contentUi = contentUi;
    this.firstNameEdit = firstNameEdit;
    this.lastNameEdit = lastNameEdit;
    this.profileAvatarHolder = profileAvatarHolder;
    this.profileSave = profileSave;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public RelativeLayout getRootLayout() {
    return rootView;
  }

  public static ProfileEditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfileEditBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Because it is not attached during inflation, the returned view is always this layout's root.
    // A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.profile_f_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileEditBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.birthday_edit;
      EditText birthdayEdit = rootView.findViewById(id);
      if (birthdayEdit == null) {
        break missingId;
      }

      id = R.id.content_ui;
      ScrollView contentUi = rootView.findViewById(id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.first_name_edit;
      EditText firstNameEdit = rootView.findViewById(id);
      if (firstNameEdit == null) {
        break missingId;
      }

      id = R.id.last_name_edit;
      EditText lastNameEdit = rootView.findViewById(id);
      if (lastNameEdit == null) {
        break missingId;
      }

      id = R.id.profile_avatarHolder;
      // findViewById is generic, so a view of another class under this ID fails here with
      // ClassCastException rather than taking the missing-ID path.
      SquareImageView profileAvatarHolder = rootView.findViewById(id);
      if (profileAvatarHolder == null) {
        break missingId;
      }

      id = R.id.profile_save;
      AppCompatButton profileSave = rootView.findViewById(id);
      if (profileSave == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // RelativeLayout.
      return new ProfileEditBinding((RelativeLayout) rootView, birthdayEdit, contentUi,
          firstNameEdit, lastNameEdit, profileAvatarHolder, profileSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
