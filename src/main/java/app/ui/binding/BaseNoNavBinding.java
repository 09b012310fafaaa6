/*
 * Wraps one inflated base_no_nav layout, whose root must be a DrawerLayout, and gives typed
 * references to a passcode container and a fragment container inside it. Callers either call an
 * inflate overload, which builds the tree and passes its root to bind, or call bind on a tree they
 * already have. bind resolves each child once, so later access is a plain field read.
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

public final class BaseNoNavBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Found in bind under the base_passcodeContainer ID.
   */
  @NonNull
  public final InsetsFrameLayout passcodeContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  private BaseNoNavBinding(@NonNull DrawerLayout rootView,
      @NonNull InsetsFrameLayout passcodeContainer, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.passcodeContainer = passcodeContainer;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public DrawerLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BaseNoNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the new root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseNoNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only supplies layout params, and attaching is done
    // by addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.base_no_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseNoNavBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the first view that was not found.
    missingId: {
      id = R.id.base_passcodeContainer;
      InsetsFrameLayout passcodeContainer = (InsetsFrameLayout) rootView.findViewById(id);
      if (passcodeContainer == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given root is not a DrawerLayout.
      return new BaseNoNavBinding((DrawerLayout) rootView, passcodeContainer, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
