/*
 * Binds base_ui_drawer_layout, whose root is an InsetsFrameLayout, and exposes that root a second
 * time as container. A RecyclerView and a TextView are found by id. The inflate overloads inflate
 * the layout, optionally attach it and delegate to bind. bind throws a NullPointerException naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.views.InsetsFrameLayout;
import com.yumasoft.ypos.aist.customer.R;

public final class DrawerLayoutBinding {
  @NonNull
  private final InsetsFrameLayout rootView;

  /**
   * Holds the same instance as the root, not a child.
   */
  @NonNull
  public final InsetsFrameLayout container;

  @NonNull
  public final RecyclerView drawerList;

  @NonNull
  public final TextView legalInformation;

  private DrawerLayoutBinding(@NonNull InsetsFrameLayout rootView,
      @NonNull InsetsFrameLayout container, @NonNull RecyclerView drawerList,
      @NonNull TextView legalInformation) {
    this.rootView = rootView;
    this.container = container;
    this.drawerList = drawerList;
    this.legalInformation = legalInformation;
  }

  @NonNull
  public InsetsFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static DrawerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_ui_drawer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // drawerList is filled from the id left_drawer, so the field name and the id must be changed
      // independently.
      id = R.id.left_drawer;
      RecyclerView drawerList = rootView.findViewById(id);
      if (drawerList == null) {
        break missingId;
      }

      // The root is cast only after the drawer list is found. A missing left_drawer is therefore
      // reported before a wrong root type is detected.
      InsetsFrameLayout container = (InsetsFrameLayout) rootView;

      id = R.id.legal_information;
      TextView legalInformation = rootView.findViewById(id);
      if (legalInformation == null) {
        break missingId;
      }

      return new DrawerLayoutBinding((InsetsFrameLayout) rootView, container, drawerList,
          legalInformation);
    }
    // Builds the error from whichever id the block broke on, either left_drawer or
    // legal_information.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
