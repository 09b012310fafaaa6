/*
 * Inflates or wraps the messages_f_list layout and exposes its RecyclerView and SwipeRefreshLayout
 * alongside the LinearLayout root. Both inflate overloads end in bind, which checks messagesList
 * first and refresh second. bind throws a NullPointerException with the resource name of whichever
 * child is missing first. Only these two children are looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yumasoft.ypos.aist.customer.R;

public final class MessagesListFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView messagesList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private MessagesListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView messagesList, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.messagesList = messagesList;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the null parent from the one-argument overload, the root gets no layout params from a
    // parent. Passing the real parent lets its params type apply even though attachment is
    // deferred.
    View root = inflater.inflate(R.layout.messages_f_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesListFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.messagesList;
      RecyclerView messagesList = rootView.findViewById(id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so a root of another type fails here with a
      // ClassCastException only after both children were found.
      return new MessagesListFragmentBinding((LinearLayout) rootView, messagesList, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
