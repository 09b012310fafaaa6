/*
 * Binds the home_screen layout, whose root is a LinearLayout, to a RecyclerView and a
 * SwipeRefreshLayout found inside it, and exposes the root again as container. inflate creates the
 * tree and defers to bind, which looks up the two children by ID and fails fast with the missing
 * ID's resource name if either is absent.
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

public final class HomeScreenBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView homeScreenList;

  /**
   * Same object as the root layout; bind casts the root rather than looking it up by ID.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SwipeRefreshLayout refresh;

  private HomeScreenBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView homeScreenList, @NonNull LinearLayout container,
      @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.homeScreenList = homeScreenList;
    this.container = container;
    this.refresh = refresh;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attaching happens in the next step and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the view that was not found.
      id = R.id.homeScreenList;
      RecyclerView homeScreenList = (RecyclerView) rootView.findViewById(id);
      if (homeScreenList == null) {
        break missingId;
      }

      // No lookup here, so this step cannot break and leaves id unchanged; a root that is not a
      // LinearLayout throws ClassCastException instead.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.refresh;
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      return new HomeScreenBinding((LinearLayout) rootView, homeScreenList, container, refresh);
    }
    // getResourceName turns the numeric ID held in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
