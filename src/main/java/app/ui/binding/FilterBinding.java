/*
 * Wraps the filter layout, a LinearLayout root holding one RecyclerView for the filter list. bind
 * checks that the list exists before building the instance, and inflate builds the layout first
 * and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

public final class FilterBinding {
  private final LinearLayout rootView;

  public final RecyclerView filterList;

  private FilterBinding(LinearLayout rootView, RecyclerView filterList) {
    this.rootView = rootView;
    this.filterList = filterList;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public View getRootView() {
    return getRoot();
  }

  /**
   * With one required view the labeled block has a single exit, so a missing list always reports
   * filter_filterList. A root that is not a LinearLayout fails the cast with ClassCastException.
   */
  public static FilterBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.filter_filterList;
      RecyclerView filterList = rootView.findViewById(id);
      if (filterList == null) {
        break missingId;
      }

      return new FilterBinding((LinearLayout) rootView, filterList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FilterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FilterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.browse_f_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
