/*
 * Binds the legal_li_header layout: a FrameLayout root holding a TextView with ID
 * R.id.legal_headerTitle. Callers get the holder from inflate or bind and read headerTitle or
 * getRoot from it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yumasoft.ypos.aist.customer.R;

public final class LegalHeaderBinding {
  private final FrameLayout root;

  public final TextView headerTitle;

  private LegalHeaderBinding(FrameLayout root, TextView headerTitle) {
    this.root = root;
    this.headerTitle = headerTitle;
  }

  public FrameLayout getRoot() {
    return root;
  }

  public View getRootView() {
    return getRoot();
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  public static LegalHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LegalHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.legal_li_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LegalHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.legal_headerTitle;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a tree whose top view is not a FrameLayout fails here
      // with ClassCastException rather than with the missing-view message.
      return new LegalHeaderBinding((FrameLayout) rootView, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
