/*
 * Binds the restaurant modifiers screen: a relative-layout root holding a recycler list of
 * modifier groups, a frame holding the buttons, and the next and done buttons. inflate loads the
 * resource and passes the root to bind. bind finds the four children by ID in declaration order
 * and throws at the first absent one, naming it. Callers must attach an adapter and layout manager
 * to the list themselves, since the binding only holds the reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

public final class ModifiersBinding {
  private final RelativeLayout rootView;

  /**
   * Frame that holds the choice buttons, so both can be shown or hidden through one view.
   */
  public final FrameLayout buttonLayout;

  public final AppCompatButton doneModifiersChoiceButton;

  /**
   * Lookup succeeds only for a RecyclerView or subclass at this ID.
   */
  public final RecyclerView modifiersGroupsList;

  public final AppCompatButton nextModifiersChoiceButton;

  private ModifiersBinding(final RelativeLayout rootView,
      final FrameLayout buttonLayout,
      final AppCompatButton doneModifiersChoiceButton,
      final RecyclerView modifiersGroupsList,
      final AppCompatButton nextModifiersChoiceButton) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.doneModifiersChoiceButton = doneModifiersChoiceButton;
    this.modifiersGroupsList = modifiersGroupsList;
    this.nextModifiersChoiceButton = nextModifiersChoiceButton;
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }

  public static ModifiersBinding bind(final View rootView) {
    // id records the lookup in progress; after a break it is the ID that returned null.
    int id;
    missingId: {
      id = R.id.buttonLayout;
      final FrameLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }
      id = R.id.doneModifiersChoiceButton;
      // Both buttons are AppCompatButton; the generic lookup casts on assignment, so a plain
      // Button at this ID throws ClassCastException.
      final AppCompatButton doneModifiersChoiceButton = rootView.findViewById(id);
      if (doneModifiersChoiceButton == null) {
        break missingId;
      }
      id = R.id.modifiersGroupsList;
      final RecyclerView modifiersGroupsList = rootView.findViewById(id);
      if (modifiersGroupsList == null) {
        break missingId;
      }
      id = R.id.nextModifiersChoiceButton;
      // If the first three were found and this returns null, the message ends in
      // :id/nextModifiersChoiceButton.
      final AppCompatButton nextModifiersChoiceButton = rootView.findViewById(id);
      if (nextModifiersChoiceButton == null) {
        break missingId;
      }
      // A root that is not a RelativeLayout fails this cast after all four lookups succeeded.
      return new ModifiersBinding((RelativeLayout) rootView, buttonLayout, doneModifiersChoiceButton,
          modifiersGroupsList, nextModifiersChoiceButton);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ModifiersBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ModifiersBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing false with a parent keeps its layout parameters without attaching; attachToParent
    // true requires a non-null parent.
    final View root = inflater.inflate(R.layout.restaurant_f_modifiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
