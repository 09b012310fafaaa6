/*
 * Inflates a promo layout, a FrameLayout holding a RecyclerView, and exposes the list. Bind looks
 * up the list by ID and throws a NullPointerException naming it if absent. The root must be a
 * FrameLayout for the cast to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

public final class StorePromoBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only the view is exposed. Adapter and layout manager setup is up to the caller.
   */
  @NonNull
  public final RecyclerView promoList;

  private StorePromoBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView promoList) {
    this.rootView = rootView;
    this.promoList = promoList;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static StorePromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorePromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. AddView below does so only when attachToParent is true, and a
    // null parent then throws.
    View root = inflater.inflate(R.layout.store_f_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorePromoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so store_promoList is the only ID the failure message can name.
      id = R.id.store_promoList;
      RecyclerView promoList = rootView.findViewById(id);
      if (promoList == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after the list lookup passed.
      return new StorePromoBinding((FrameLayout) rootView, promoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
