/*
 * Holds the LinearLayout root, RecyclerView and SwipeRefreshLayout of the history_f layout. bind
 * looks up both children in order and returns a holder only when both exist; inflate inflates the
 * layout first and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yumasoft.ypos.aist.customer.R;

public final class HistoryBinding {
  private final LinearLayout root;

  public final RecyclerView list;

  public final SwipeRefreshLayout refresh;

  private HistoryBinding(LinearLayout root, RecyclerView list, SwipeRefreshLayout refresh) {
    this.root = root;
    this.list = list;
    this.refresh = refresh;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public View getRootView() {
    return getRoot();
  }

  public static HistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id always names the last lookup tried, so the exception reports the first view that is absent:
   * if list is found but refresh is not, id equals R.id.refresh when the block is left and the
   * message names that resource.
   */
  public static HistoryBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      return new HistoryBinding((LinearLayout) rootView, list, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
