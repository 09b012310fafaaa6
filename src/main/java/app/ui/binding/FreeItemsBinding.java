/*
 * Binds the free-items layout. inflate builds it from R.layout.order_free_items without attaching
 * it, optionally adds it to the parent, and passes the root to bind. bind finds two buttons, a
 * button row, a content container and a RecyclerView by id, and keeps them with the FrameLayout
 * root. bind fails with a NullPointerException naming the first id it cannot find, so it never
 * returns a half-filled holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

/**
 * Fields are set once by the private constructor and never change; bind is the only way to create
 * an instance.
 */
public final class FreeItemsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton acceptFreeChooseButton;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final AppCompatButton cancelFreeChooseButton;

  @NonNull
  public final RelativeLayout contentUi;

  @NonNull
  public final RecyclerView freeItemsRecyclerView;

  private FreeItemsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton acceptFreeChooseButton, @NonNull LinearLayout buttonLayout,
      @NonNull AppCompatButton cancelFreeChooseButton, @NonNull RelativeLayout contentUi,
      @NonNull RecyclerView freeItemsRecyclerView) {
    this.rootView = rootView;
    this.acceptFreeChooseButton = acceptFreeChooseButton;
    this.buttonLayout = buttonLayout;
    this.cancelFreeChooseButton = cancelFreeChooseButton;
    this.contentUi = contentUi;
    this.freeItemsRecyclerView = freeItemsRecyclerView;
  }

  /**
   * Returns the same object as getRoot, exposed as a plain View.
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
  public static FreeItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation. Attachment happens through addView, and
   * only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static FreeItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_free_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeItemsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order. If both buttons are missing, the error names
    // accept_free_choose_button, because it is checked first.
    missingId: {
      id = R.id.accept_free_choose_button;
      AppCompatButton acceptFreeChooseButton = rootView.findViewById(id);
      if (acceptFreeChooseButton == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancel_free_choose_button;
      AppCompatButton cancelFreeChooseButton = rootView.findViewById(id);
      if (cancelFreeChooseButton == null) {
        break missingId;
      }

      id = R.id.content_ui;
      RelativeLayout contentUi = rootView.findViewById(id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.free_items_recycler_view;
      RecyclerView freeItemsRecyclerView = rootView.findViewById(id);
      if (freeItemsRecyclerView == null) {
        break missingId;
      }

      // Needs the inflated root to be a FrameLayout, otherwise a ClassCastException is thrown
      // here.
      return new FreeItemsBinding((FrameLayout) rootView, acceptFreeChooseButton, buttonLayout,
          cancelFreeChooseButton, contentUi, freeItemsRecyclerView);
    }
    // getResourceName turns the stored int id back into its package:id/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
