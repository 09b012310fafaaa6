/*
 * Binds the promo_f_container layout: a FrameLayout root with a ViewPager2, a TabLayout and an
 * inner FrameLayout named dialogContainer. bind requires all three and looks them up as pager,
 * tabs, dialogContainer in that order; inflate builds the tree first. The holder only stores the
 * views, and nothing here links the tabs to the pager.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.yumasoft.ypos.aist.customer.R;

public final class PromoContainerBinding {
  private final FrameLayout root;

  public final ViewPager2 pager;

  public final TabLayout tabs;

  public final FrameLayout dialogContainer;

  private PromoContainerBinding(FrameLayout root, ViewPager2 pager, TabLayout tabs,
      FrameLayout dialogContainer) {
    this.root = root;
    this.pager = pager;
    this.tabs = tabs;
    this.dialogContainer = dialogContainer;
  }

  public FrameLayout getRoot() {
    return root;
  }

  public View getRootView() {
    return getRoot();
  }

  public static PromoContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the returned root has no parent and has to be added to a container
   * by the caller.
   */
  public static PromoContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.promo_f_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PromoContainerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.container_pager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.container_tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      // If pager and tabs are found but this view is not, the exception names
      // R.id.dialogContainer, the value id holds when the block is left.
      id = R.id.dialogContainer;
      FrameLayout dialogContainer = rootView.findViewById(id);
      if (dialogContainer == null) {
        break missingId;
      }

      return new PromoContainerBinding((FrameLayout) rootView, pager, tabs, dialogContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
