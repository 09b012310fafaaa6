package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.yumasoft.ypos.aist.customer.R;

/**
 * Binding for the auth screen, rooted in a DrawerLayout. All five child views are required.
 */
public final class AuthBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppCompatButton authBottomButton;

  @NonNull
  public final FrameLayout authContent;

  @NonNull
  public final ScrollView authContentScrollview;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout loadingUi;

  private AuthBinding(@NonNull DrawerLayout rootView, @NonNull AppCompatButton authBottomButton,
      @NonNull FrameLayout authContent, @NonNull ScrollView authContentScrollview,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout loadingUi) {
    this.rootView = rootView;
    this.authBottomButton = authBottomButton;
    this.authContent = authContent;
    this.authContentScrollview = authContentScrollview;
    this.fragmentContainer = fragmentContainer;
    this.loadingUi = loadingUi;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching supplies layout params. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.auth_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.auth_bottomButton;
      // Each result is cast to its declared type on assignment, so a view of another class under
      // an id throws ClassCastException here.
      AppCompatButton authBottomButton = rootView.findViewById(id);
      if (authBottomButton == null) {
        break missingId;
      }

      id = R.id.auth_content;
      FrameLayout authContent = rootView.findViewById(id);
      if (authContent == null) {
        break missingId;
      }

      id = R.id.auth_contentScrollview;
      ScrollView authContentScrollview = rootView.findViewById(id);
      if (authContentScrollview == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loading_ui;
      // loading_ui is typed FrameLayout here but LinearLayout in the payment success binding. Each
      // binding casts to its own layout's class, so the same id may carry different view types
      // across layouts.
      FrameLayout loadingUi = rootView.findViewById(id);
      if (loadingUi == null) {
        break missingId;
      }

      // The root must be a DrawerLayout or the cast throws ClassCastException.
      return new AuthBinding((DrawerLayout) rootView, authBottomButton, authContent,
          authContentScrollview, fragmentContainer, loadingUi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
