/*
 * Binds home_screen_news, whose RelativeLayout root is exposed both as the root and as container,
 * plus one RecyclerView found by id. The inflate overloads inflate the layout, optionally attach
 * it and call bind. bind fails with a NullPointerException if news_view is absent.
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

public final class HomeNewsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView newsView;

  private HomeNewsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull RecyclerView newsView) {
    this.rootView = rootView;
    this.container = container;
    this.newsView = newsView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static HomeNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_screen_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before news_view is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.news_view;
      // This is the only lookup, so any missing-view error names news_view.
      RecyclerView newsView = rootView.findViewById(id);
      if (newsView == null) {
        break missingId;
      }

      return new HomeNewsBinding((RelativeLayout) rootView, container, newsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
