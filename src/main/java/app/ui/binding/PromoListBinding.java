package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yumasoft.ypos.aist.customer.R;

/**
 * An inflated binding for {@link R.layout#promo_f_list}, allowing direct access to included views.
 */
public final class PromoListBinding {

  /**
   * The root is a FrameLayout, while NewsListBinding's root is a LinearLayout around the same kind
   * of list and refresh children.
   */
  @NonNull

  /**
   * The root {@link FrameLayout} for the layout.
   */
  private final FrameLayout root;

  @NonNull

  /**
   * The {@link RecyclerView} for the {@code promosList} view tagged with "android:id".
   */
  public final RecyclerView promosList;

  @NonNull

  /**
   * The {@link SwipeRefreshLayout} for the {@code refresh} view tagged with "android:id".
   */
  public final SwipeRefreshLayout refreshLayout;

  private PromoListBinding(
      FrameLayout root,
      RecyclerView promosList,
      SwipeRefreshLayout refreshLayout
  ) {
      this.root = root;
      this.promosList = promosList;
      this.refreshLayout = refreshLayout;
  }

  /**
   * Returns {@link #root}.
   */
  @NonNull
  public View getRoot() {
      return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
      return root;
  }

  /**
   * Binds to views tagged with "android:id" in {@code rootView}.
   */
  @NonNull
  public static PromoListBinding bind(@NonNull View rootView) {
      // After a break, id holds the failed lookup. promosList is checked before refresh, so
      // promosList is named when both are absent.
      int id;
      missingId: {
          id = R.id.promosList;
          // The generic findViewById casts at this assignment. A non-RecyclerView with this ID
          // throws ClassCastException.
          RecyclerView promosList = rootView.findViewById(id);
          if (promosList == null) {
              break missingId;
          }

          id = R.id.refresh;
          // The refresh ID is also used by NewsListBinding. The lookup is scoped to rootView's
          // subtree, so the two never clash.
          SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
          if (refreshLayout == null) {
              break missingId;
          }

          // A root that is not a FrameLayout throws ClassCastException here.
          return new PromoListBinding((FrameLayout) rootView, promosList, refreshLayout);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the layout without a parent and binds to views tagged with "android:id" in the result view.
   */
  @NonNull
  public static PromoListBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  /**
   * Inflates, binds to views tagged with "android:id" in the result view, and adds the result view
   * to {@code attachToRoot} if {@code attach} is {@code true}.
   */
  @NonNull
  public static PromoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup attachToRoot, boolean attach) {
    // Passing false keeps the parent's layout params and returns the inflated view.
    View rootView = inflater.inflate(R.layout.promo_f_list, attachToRoot, false);
    // attach set to true requires a non-null parent.
    if (attach) attachToRoot.addView(rootView);
      return bind(rootView);
  }
}
