/*
 * Binds the home-screen main-store card: a card root holding a square image, a text label and an
 * inner linear layout. inflate loads the card resource and passes the root to bind. bind resolves
 * the three children in declaration order and throws with the resource name of the first missing
 * one. A returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.aist.customer.R;

public final class MainStoreCardBinding {
  private final CardView rootView;

  /**
   * The class comes from the app's own views package, not the platform, so layout changes must
   * keep this exact type at this ID.
   */
  public final SquareImageView homescreenImageMainStore;

  public final LinearLayout layoutMainStore;

  public final TextView textMainStore;

  private MainStoreCardBinding(final CardView rootView,
      final SquareImageView homescreenImageMainStore,
      final LinearLayout layoutMainStore, final TextView textMainStore) {
    this.rootView = rootView;
    this.homescreenImageMainStore = homescreenImageMainStore;
    this.layoutMainStore = layoutMainStore;
    this.textMainStore = textMainStore;
  }

  public CardView getRootView() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }

  public static MainStoreCardBinding bind(final View rootView) {
    // id holds the ID under lookup, so the error path can name exactly the one that failed.
    int id;
    missingId: {
      id = R.id.homescreen_image_main_store;
      // The generic lookup casts on assignment; a plain ImageView at this ID throws
      // ClassCastException instead of being reported missing.
      final SquareImageView homescreenImageMainStore = rootView.findViewById(id);
      if (homescreenImageMainStore == null) {
        break missingId;
      }
      id = R.id.layout_main_store;
      // If the image was found but this returns null, the message ends in :id/layout_main_store
      // and text_main_store is never looked up.
      final LinearLayout layoutMainStore = rootView.findViewById(id);
      if (layoutMainStore == null) {
        break missingId;
      }
      id = R.id.text_main_store;
      final TextView textMainStore = rootView.findViewById(id);
      if (textMainStore == null) {
        break missingId;
      }
      // The card root is cast directly; a root that is not a CardView throws ClassCastException.
      return new MainStoreCardBinding((CardView) rootView, homescreenImageMainStore, layoutMainStore,
          textMainStore);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static MainStoreCardBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainStoreCardBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // attachToParent true needs a non-null parent for addView below.
    final View root = inflater.inflate(R.layout.home_screen_mainstore_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
