/*
 * Inflates the home screen login layout, whose LinearLayout root doubles as the container. Bind
 * casts the root to get the container and then looks up the login RecyclerView by ID. A missing
 * list throws a NullPointerException naming its ID. A root of another type throws
 * ClassCastException before any lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

public final class HomeScreenLoginBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind fills both from the one root view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView loginView;

  private HomeScreenLoginBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull RecyclerView loginView) {
    this.rootView = rootView;
    this.container = container;
    this.loginView = loginView;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static HomeScreenLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params because false is passed. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.home_screen_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container needs no lookup because it is the root. If the root is not a LinearLayout,
      // this cast fails first.
      LinearLayout container = (LinearLayout) rootView;

      // Login_view is the only lookup, so it is the only ID the error message can ever name.
      id = R.id.login_view;
      RecyclerView loginView = rootView.findViewById(id);
      if (loginView == null) {
        break missingId;
      }

      return new HomeScreenLoginBinding((LinearLayout) rootView, container, loginView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
