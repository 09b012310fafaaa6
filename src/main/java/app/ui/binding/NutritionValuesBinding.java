/*
 * Binds a nutrition values layout: a LinearLayout root with four required text views for
 * carbohydrate, fat, kilocalories and protein. inflate builds the tree, optionally attaches it,
 * and calls bind. bind checks each child in turn and throws a NullPointerException naming the
 * first missing id. On success it stores all four views in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yumasoft.ypos.aist.customer.R;

public final class NutritionValuesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView carbohydrate;

  @NonNull
  public final TextView fat;

  @NonNull
  public final TextView kilocalories;

  @NonNull
  public final TextView protein;

  /**
   * All four value parameters are TextViews. Swapping two arguments compiles without error but
   * shows each value in the wrong view, so the call in bind must keep this order.
   */
  private NutritionValuesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView carbohydrate, @NonNull TextView fat, @NonNull TextView kilocalories,
      @NonNull TextView protein) {
    this.rootView = rootView;
    this.carbohydrate = carbohydrate;
    this.fat = fat;
    this.kilocalories = kilocalories;
    this.protein = protein;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NutritionValuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NutritionValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view itself. The addView below does that when requested,
    // and only with a non-null parent.
    View root = inflater.inflate(R.layout.energy_value_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NutritionValuesBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing one is reported by name.
    int id;
    // Lookups follow the order carbohydrate, fat, kilocalories, protein. For example, if fat and
    // protein are both absent, the message names only fat.
    missingId: {
      id = R.id.carbohydrate;
      TextView carbohydrate = rootView.findViewById(id);
      if (carbohydrate == null) {
        break missingId;
      }

      id = R.id.fat;
      TextView fat = rootView.findViewById(id);
      if (fat == null) {
        break missingId;
      }

      id = R.id.kilocalories;
      TextView kilocalories = rootView.findViewById(id);
      if (kilocalories == null) {
        break missingId;
      }

      id = R.id.protein;
      TextView protein = rootView.findViewById(id);
      if (protein == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the lookups. A root of another class that contains all
      // four ids throws ClassCastException here.
      return new NutritionValuesBinding((LinearLayout) rootView, carbohydrate, fat, kilocalories,
          protein);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
