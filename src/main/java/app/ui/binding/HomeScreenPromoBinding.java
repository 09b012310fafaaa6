/*
 * Binds the home_screen_promo layout: a RelativeLayout root holding a RecyclerView found by id
 * promo_view. inflate builds the tree and passes it to bind, which either returns a fully set
 * instance or throws naming the missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

public final class HomeScreenPromoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView promoView;

  private HomeScreenPromoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull RecyclerView promoView) {
    this.rootView = rootView;
    this.container = container;
    this.promoView = promoView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_screen_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenPromoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id is assigned and has no null check, so a root that is not a
      // RelativeLayout fails with ClassCastException rather than the missing-view exception.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.promo_view;
      RecyclerView promoView = rootView.findViewById(id);
      if (promoView == null) {
        break missingId;
      }

      return new HomeScreenPromoBinding((RelativeLayout) rootView, container, promoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
