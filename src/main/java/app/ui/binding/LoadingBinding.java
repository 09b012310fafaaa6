package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

/**
 * An inflated binding for {@link R.layout#loading_f}, allowing direct access to included views.
 */
public final class LoadingBinding {

  @NonNull

  /**
   * The root {@link FrameLayout} for the layout.
   */
  private final FrameLayout root;

  private LoadingBinding(
      FrameLayout root
  ) {
      this.root = root;
  }

  /**
   * Returns {@link #root}.
   */
  @NonNull
  public View getRoot() {
      return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
      return root;
  }

  /**
   * Binds to {@code rootView} as the root of the layout.
   */
  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
      // Casting null succeeds in Java, so without this check a binding holding a null root would
      // be built.
      if (rootView == null) {
          throw new NullPointerException("rootView");
      }

      // Any root other than a FrameLayout throws ClassCastException.
      return new LoadingBinding((FrameLayout) rootView);
  }

  /**
   * Inflates the layout without a parent and binds to the result view.
   */
  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  /**
   * Inflates, binds to the result view, and adds the result view
   * to {@code attachToRoot} if {@code attach} is {@code true}.
   */
  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup attachToRoot, boolean attach) {
    // The parent only supplies layout params. With false, inflate returns the inflated view
    // itself.
    View rootView = inflater.inflate(R.layout.loading_f, attachToRoot, false);
    // attach set to true requires a non-null parent, or this throws NullPointerException.
    if (attach) attachToRoot.addView(rootView);
      return bind(rootView);
  }
}
