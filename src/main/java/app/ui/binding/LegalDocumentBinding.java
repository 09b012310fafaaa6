/*
 * Wraps the legal_li_document layout, a FrameLayout root holding one title TextView. inflate
 * creates the tree and calls bind, which needs that title to exist and otherwise throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class LegalDocumentBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView documentTitle;

  private LegalDocumentBinding(@NonNull FrameLayout rootView, @NonNull TextView documentTitle) {
    this.rootView = rootView;
    this.documentTitle = documentTitle;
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
  public static LegalDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since addView is called on it after
   * inflation; the inflater itself never attaches the view.
   */
  @NonNull
  public static LegalDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.legal_li_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalDocumentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If legal_documentTitle is absent, id still holds that value when the block is left, and
      // the message names it as package:id/legal_documentTitle.
      id = R.id.legal_documentTitle;
      TextView documentTitle = rootView.findViewById(id);
      if (documentTitle == null) {
        break missingId;
      }

      return new LegalDocumentBinding((FrameLayout) rootView, documentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
