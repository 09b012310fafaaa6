/*
 * Wraps the restaurants_li_promos layout, a CardView holding a single promo pager. inflate builds
 * the card and passes it to bind, which requires the promo_pager child and otherwise throws a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.mirotra.customer.core.common.views.FakeDraggedViewPager;
import com.yumasoft.ypos.aist.customer.R;

public final class RestaurantsPromosBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FakeDraggedViewPager promoPager;

  private RestaurantsPromosBinding(@NonNull CardView rootView,
      @NonNull FakeDraggedViewPager promoPager) {
    this.rootView = rootView;
    this.promoPager = promoPager;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantsPromosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantsPromosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.restaurants_li_promos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantsPromosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The element at promo_pager must be a FakeDraggedViewPager, since findViewById's generic
      // result is cast on assignment and a different view type raises ClassCastException.
      id = R.id.promo_pager;
      FakeDraggedViewPager promoPager = rootView.findViewById(id);
      if (promoPager == null) {
        break missingId;
      }

      // The root is cast to CardView only after the pager is found.
      return new RestaurantsPromosBinding((CardView) rootView, promoPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
