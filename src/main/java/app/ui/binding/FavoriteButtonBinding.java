/*
 * Binds a FrameLayout-rooted favorite button layout holding one icon. The root doubles as the
 * container field, and bind looks up only the icon. The root cast and the single icon lookup are
 * the two ways binding can fail.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class FavoriteButtonBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView favoriteIcon;

  private FavoriteButtonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView favoriteIcon) {
    this.rootView = rootView;
    this.container = container;
    this.favoriteIcon = favoriteIcon;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.store_v_favorite_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteButtonBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, the exception names its id.
    int id;
    missingId: {
      // The cast runs before any id is assigned, so it never reaches the missing-id path; a root
      // that is not a FrameLayout throws ClassCastException instead.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.favoriteButtonIcon;
      ImageView favoriteIcon = rootView.findViewById(id);
      if (favoriteIcon == null) {
        break missingId;
      }

      // rootView and container receive the same FrameLayout, so getRoot() and container refer to
      // one view.
      return new FavoriteButtonBinding((FrameLayout) rootView, container, favoriteIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
