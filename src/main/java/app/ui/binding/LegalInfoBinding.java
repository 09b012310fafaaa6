/*
 * Binds a FrameLayout-rooted layout holding one RecyclerView for a list of documents. Both inflate
 * overloads end in bind. bind returns a binding only if the list is found, and otherwise throws
 * with the list's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

public final class LegalInfoBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView documentList;

  private LegalInfoBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView documentList) {
    this.rootView = rootView;
    this.documentList = documentList;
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
  public static LegalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.legal_f_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalInfoBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, the exception names its id.
    int id;
    missingId: {
      // With a single child, the only id that can be reported is legal_documentList.
      id = R.id.legal_documentList;
      RecyclerView documentList = rootView.findViewById(id);
      if (documentList == null) {
        break missingId;
      }

      // The FrameLayout cast follows the lookup, so a found list under a root of another type ends
      // in ClassCastException.
      return new LegalInfoBinding((FrameLayout) rootView, documentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
