/*
 * Binds the order_f_edit_notes layout: a ScrollView root containing a done button and a notes
 * EditText. inflate builds the tree and passes it to bind. bind looks up both children and throws
 * if either is absent, so callers never get a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderEditNotesBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton noteEditDone;

  @NonNull
  public final EditText userNotes;

  private OrderEditNotesBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton noteEditDone, @NonNull EditText userNotes) {
    this.rootView = rootView;
    this.noteEditDone = noteEditDone;
    this.userNotes = userNotes;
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
  public static OrderEditNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderEditNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflated root receives layout params from it. Attaching happens
    // through addView, and a null parent with attachToParent true throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.order_f_edit_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderEditNotesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, button first: if both views are absent the exception names
    // note_edit_done, because the first break ends the search.
    missingId: {
      id = R.id.note_edit_done;
      AppCompatButton noteEditDone = rootView.findViewById(id);
      if (noteEditDone == null) {
        break missingId;
      }

      id = R.id.user_notes;
      EditText userNotes = rootView.findViewById(id);
      if (userNotes == null) {
        break missingId;
      }

      return new OrderEditNotesBinding((ScrollView) rootView, noteEditDone, userNotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
