/*
 * Binds the main menu layout, whose DrawerLayout root holds a dialog container, a fragment
 * container and a passcode container. inflate builds it, and bind resolves the three containers by
 * ID while reusing the root as drawerLayout. getRoot, getRootView and the drawerLayout field all
 * give the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mirotra.customer.core.common.views.InsetsFrameLayout;
import com.yumasoft.ypos.aist.customer.R;

public final class MenuBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout dialogContainer;

  /**
   * The root itself, assigned by cast in bind rather than found by ID.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final InsetsFrameLayout passcodeContainer;

  private MenuBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout dialogContainer,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull InsetsFrameLayout passcodeContainer) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.passcodeContainer = passcodeContainer;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that bind sees the DrawerLayout root, not the parent.
    View root = inflater.inflate(R.layout.menu_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.dialogContainer;
      FrameLayout dialogContainer = rootView.findViewById(id);
      if (dialogContainer == null) {
        break missingId;
      }

      // Cast from the root, not looked up, so id still holds dialogContainer's ID here; no break
      // follows before id is reassigned. A root that is not a DrawerLayout throws
      // ClassCastException at this point, before the later lookups run.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.nav_passcodeContainer;
      InsetsFrameLayout passcodeContainer = rootView.findViewById(id);
      if (passcodeContainer == null) {
        break missingId;
      }

      // rootView and drawerLayout are passed as the same object.
      return new MenuBinding((DrawerLayout) rootView, dialogContainer, drawerLayout,
          fragmentContainer, passcodeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
