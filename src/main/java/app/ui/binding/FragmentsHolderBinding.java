/*
 * Gives typed access to the views of the fragment holder layout. inflate creates the layout and
 * hands its root to bind. bind looks up seven child views by id and packs them, together with the
 * root, into an immutable holder. Callers that already have an inflated root can call bind
 * directly. A missing child stops construction with a NullPointerException naming the missing id,
 * so a returned instance always has every field set.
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

import com.yumasoft.ypos.aist.customer.R;

/**
 * Instances come only from bind, since the constructor is private. Each field is final and refers
 * to a view inside rootView's tree, so the holder is valid only for as long as that tree is in
 * use.
 */
public final class FragmentsHolderBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final RelativeLayout errorUi;

  @NonNull
  public final FrameLayout fragmentHolder;

  @NonNull
  public final FrameLayout holderErrorUi;

  @NonNull
  public final FrameLayout holderLoadingUi;

  @NonNull
  public final AppCompatButton tryAgainButton;

  private FragmentsHolderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dialogContainer, @NonNull TextView errorLabel,
      @NonNull RelativeLayout errorUi, @NonNull FrameLayout fragmentHolder,
      @NonNull FrameLayout holderErrorUi, @NonNull FrameLayout holderLoadingUi,
      @NonNull AppCompatButton tryAgainButton) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.errorLabel = errorLabel;
    this.errorUi = errorUi;
    this.fragmentHolder = fragmentHolder;
    this.holderErrorUi = holderErrorUi;
    this.holderLoadingUi = holderLoadingUi;
    this.tryAgainButton = tryAgainButton;
  }

  /**
   * Returns the same object as getRoot, typed as plain View for callers that only need the base
   * View API.
   */
  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentsHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives the parent so it can build layout params for the root, but it is always
   * told not to attach. When attachToParent is true, the root is added afterwards with addView, so
   * parent must then be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentsHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_f_fragments_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentsHolderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.dialogContainer;
      FrameLayout dialogContainer = rootView.findViewById(id);
      if (dialogContainer == null) {
        break missingId;
      }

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

      id = R.id.try_again_button;
      AppCompatButton tryAgainButton = rootView.findViewById(id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type ends in a
      // ClassCastException instead of the missing-view message.
      return new FragmentsHolderBinding((FrameLayout) rootView, dialogContainer, errorLabel,
          errorUi, fragmentHolder, holderErrorUi, holderLoadingUi, tryAgainButton);
    }
    // Reached only through a break. For example, if the error label is absent, the message ends in
    // the full resource name of R.id.error_label, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
