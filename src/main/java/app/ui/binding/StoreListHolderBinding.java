/*
 * Binds the browse_f_store_list_holder layout, a FrameLayout root with eight required children:
 * four FrameLayouts, an error label, an error RelativeLayout, an AppBarLayout and a try-again
 * button. inflate builds the tree and passes it to bind, which looks up the children by id in the
 * order the fields are declared. The first child not found aborts binding with an exception naming
 * it, so no instance ever holds a null view, and the final fields stay fixed for the instance's
 * life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.appbar.AppBarLayout;
import com.yumasoft.ypos.aist.customer.R;

public final class StoreListHolderBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final RelativeLayout errorUi;

  @NonNull
  public final FrameLayout fragmentHolder;

  /**
   * fragmentHolder, fullScreenHolder, holderErrorUi and holderLoadingUi share the type FrameLayout
   * and are told apart only by their ids, so a layout that swaps those ids still binds without
   * error.
   */
  @NonNull
  public final FrameLayout fullScreenHolder;

  @NonNull
  public final FrameLayout holderErrorUi;

  @NonNull
  public final FrameLayout holderLoadingUi;

  @NonNull
  public final AppBarLayout searchPanelParent;

  @NonNull
  public final AppCompatButton tryAgainButton;

  private StoreListHolderBinding(@NonNull FrameLayout rootView, @NonNull TextView errorLabel,
      @NonNull RelativeLayout errorUi, @NonNull FrameLayout fragmentHolder,
      @NonNull FrameLayout fullScreenHolder, @NonNull FrameLayout holderErrorUi,
      @NonNull FrameLayout holderLoadingUi, @NonNull AppBarLayout searchPanelParent,
      @NonNull AppCompatButton tryAgainButton) {
    this.rootView = rootView;
    this.errorLabel = errorLabel;
    this.errorUi = errorUi;
    this.fragmentHolder = fragmentHolder;
    this.fullScreenHolder = fullScreenHolder;
    this.holderErrorUi = holderErrorUi;
    this.holderLoadingUi = holderLoadingUi;
    this.searchPanelParent = searchPanelParent;
    this.tryAgainButton = tryAgainButton;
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
  public static StoreListHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreListHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. addView below performs the attaching when requested and
    // needs parent to be non-null then.
    View root = inflater.inflate(R.layout.browse_f_store_list_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreListHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search, so the break leaves id on the missing view. With, say,
    // error_ui and try_again_button both absent, the message names error_ui, the earlier of the
    // two.
    missingId: {
      id = R.id.error_label;
      TextView errorLabel = rootView.findViewById(id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.error_ui;
      RelativeLayout errorUi = rootView.findViewById(id);
      if (errorUi == null) {
        break missingId;
      }

      id = R.id.fragmentHolder;
      FrameLayout fragmentHolder = rootView.findViewById(id);
      if (fragmentHolder == null) {
        break missingId;
      }

      id = R.id.fullScreenHolder;
      FrameLayout fullScreenHolder = rootView.findViewById(id);
      if (fullScreenHolder == null) {
        break missingId;
      }

      id = R.id.holder_errorUi;
      FrameLayout holderErrorUi = rootView.findViewById(id);
      if (holderErrorUi == null) {
        break missingId;
      }

      id = R.id.holder_loadingUi;
      FrameLayout holderLoadingUi = rootView.findViewById(id);
      if (holderLoadingUi == null) {
        break missingId;
      }

      id = R.id.searchPanelParent;
      AppBarLayout searchPanelParent = rootView.findViewById(id);
      if (searchPanelParent == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      AppCompatButton tryAgainButton = rootView.findViewById(id);
      if (tryAgainButton == null) {
        break missingId;
      }

      return new StoreListHolderBinding((FrameLayout) rootView, errorLabel, errorUi, fragmentHolder,
          fullScreenHolder, holderErrorUi, holderLoadingUi, searchPanelParent, tryAgainButton);
    }
    // getResourceName converts the int id back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
