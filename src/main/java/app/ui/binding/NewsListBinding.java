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

/**
 * An inflated binding for {@link R.layout#news_f_list}, allowing direct access to included views.
 */
public final class NewsListBinding {

  /**
   * The same object bind received. getRoot and getRootLayout both return it.
   */
  @NonNull

  /**
   * The root {@link LinearLayout} for the layout.
   */
  private final LinearLayout root;

  @NonNull

  /**
   * The {@link RecyclerView} for the {@code newsList} view tagged with "android:id".
   */
  public final RecyclerView newsList;

  @NonNull

  /**
   * The {@link SwipeRefreshLayout} for the {@code refresh} view tagged with "android:id".
   */
  public final SwipeRefreshLayout refreshLayout;

  private NewsListBinding(
      LinearLayout root,
      RecyclerView newsList,
      SwipeRefreshLayout refreshLayout
  ) {
      this.root = root;
      this.newsList = newsList;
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
  public LinearLayout getRootLayout() {
      return root;
  }

  /**
   * Binds to views tagged with "android:id" in {@code rootView}.
   */
  @NonNull
  public static NewsListBinding bind(@NonNull View rootView) {
      int id;
      // After a break, id still holds the failed lookup. newsList is checked before refresh, so if
      // both are absent only newsList is named.
      missingId: {
          id = R.id.newsList;
          // The generic findViewById casts at this assignment. A view with this ID that is not a
          // RecyclerView throws ClassCastException.
          RecyclerView newsList = rootView.findViewById(id);
          if (newsList == null) {
              break missingId;
          }

          // The search covers rootView and its descendants only, so a refresh view in another
          // layout does not count.
          id = R.id.refresh;
          SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
          if (refreshLayout == null) {
              break missingId;
          }

          // The root must be a LinearLayout here. A FrameLayout root fits PromoListBinding
          // instead.
          return new NewsListBinding((LinearLayout) rootView, newsList, refreshLayout);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the layout without a parent and binds to views tagged with "android:id" in the result view.
   */
  @NonNull
  public static NewsListBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the layout_* attributes on the XML root have nothing to resolve against.
      return inflate(inflater, null, false);
  }

  /**
   * Inflates, binds to views tagged with "android:id" in the result view, and adds the result view
   * to {@code attachToRoot} if {@code attach} is {@code true}.
   */
  @NonNull
  public static NewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup attachToRoot, boolean attach) {
    View rootView = inflater.inflate(R.layout.news_f_list, attachToRoot, false);
    // attach set to true with a null parent throws NullPointerException.
    if (attach) attachToRoot.addView(rootView);
      return bind(rootView);
  }
}
