/*
 * Wraps the auth_f_regions_picker layout, a LinearLayout root with two AppCompatButtons,
 * regions_list and regions_suggestion. bind finds regionsList first, then regionsSuggestion, and
 * builds the holder only when both are present; inflate inflates the layout and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

public final class RegionsPickerBinding {
  private final LinearLayout root;

  /**
   * Both button fields are final and set once in the constructor.
   */
  public final AppCompatButton regionsList;

  public final AppCompatButton regionsSuggestion;

  private RegionsPickerBinding(LinearLayout root, AppCompatButton regionsList,
      AppCompatButton regionsSuggestion) {
    this.root = root;
    this.regionsList = regionsList;
    this.regionsSuggestion = regionsSuggestion;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public View getRootView() {
    return getRoot();
  }

  public static RegionsPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegionsPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.auth_f_regions_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any existing view tree, not only one made by inflate; rootView must be the
   * LinearLayout root itself, since it is cast to that type when the holder is built.
   */
  public static RegionsPickerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.regions_list;
      AppCompatButton regionsList = rootView.findViewById(id);
      if (regionsList == null) {
        break missingId;
      }

      id = R.id.regions_suggestion;
      AppCompatButton regionsSuggestion = rootView.findViewById(id);
      if (regionsSuggestion == null) {
        break missingId;
      }

      return new RegionsPickerBinding((LinearLayout) rootView, regionsList, regionsSuggestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
