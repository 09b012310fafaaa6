/*
 * Binds the restaurants_f layout: a FrameLayout root with eight required children, including a
 * SixteenToNineCollapsingToolbar, a Toolbar, a TabLayout, a ViewPager, an AppBarLayout, a backdrop
 * image, a placeholder text and a floating add button. inflate builds the view tree and passes it
 * to bind, which finds each child by id in a fixed order. A missing child stops binding with an
 * exception naming it, so callers receive either a complete instance or none.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.mirotra.customer.core.common.views.SixteenToNineCollapsingToolbar;
import com.yumasoft.ypos.aist.customer.R;

public final class RestaurantsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  /**
   * Assigned from findViewById as a SixteenToNineCollapsingToolbar, so the view with id
   * collapsingToolbar must be of that type or a subtype; otherwise bind throws ClassCastException.
   */
  @NonNull
  public final SixteenToNineCollapsingToolbar collapsingToolbar;

  @NonNull
  public final ImageView mainBackdrop;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TabLayout slidingTabs;

  @NonNull
  public final AppBarLayout storeAppBarLayout;

  @NonNull
  public final TextView placeholderText;

  @NonNull
  public final ViewPager viewPager;

  private RestaurantsBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton addButton,
      @NonNull SixteenToNineCollapsingToolbar collapsingToolbar, @NonNull ImageView mainBackdrop,
      @NonNull Toolbar mainToolbar, @NonNull TabLayout slidingTabs,
      @NonNull AppBarLayout storeAppBarLayout, @NonNull TextView placeholderText,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.collapsingToolbar = collapsingToolbar;
    this.mainBackdrop = mainBackdrop;
    this.mainToolbar = mainToolbar;
    this.slidingTabs = slidingTabs;
    this.storeAppBarLayout = storeAppBarLayout;
    this.placeholderText = placeholderText;
    this.viewPager = viewPager;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Any attaching is done by addView below, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.restaurants_f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, and the first null found breaks out, leaving id on that
    // view for the message built after the block.
    missingId: {
      id = R.id.addButton;
      FloatingActionButton addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      SixteenToNineCollapsingToolbar collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.main_backdrop;
      ImageView mainBackdrop = rootView.findViewById(id);
      if (mainBackdrop == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = rootView.findViewById(id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      TabLayout slidingTabs = rootView.findViewById(id);
      if (slidingTabs == null) {
        break missingId;
      }

      id = R.id.store_appBarLayout;
      AppBarLayout storeAppBarLayout = rootView.findViewById(id);
      if (storeAppBarLayout == null) {
        break missingId;
      }

      id = R.id.store_placeholderText;
      TextView placeholderText = rootView.findViewById(id);
      if (placeholderText == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root cast throws ClassCastException if
      // the layout root is not a FrameLayout.
      return new RestaurantsBinding((FrameLayout) rootView, addButton, collapsingToolbar,
          mainBackdrop, mainToolbar, slidingTabs, storeAppBarLayout, placeholderText, viewPager);
    }
    // Turns the saved id into its resource name so the exception text names the view, for example
    // the one with id viewpager when the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
