/*
 * Binds the dialog_pos layout: a LinearLayout root holding a title, a scrolling message, an items
 * area and three buttons. inflate creates the view tree and passes it to bind, which resolves each
 * child once and stores it in a final field; bind can also be given a view the caller inflated.
 * Lookups mix platform IDs, IDs from another package's R class and this app's IDs, so the layout
 * must declare each of them under those exact resources.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.facebook.login.R;

public final class DialogPosBinding {
  private final LinearLayout rootView;

  public final AppCompatButton button1;

  public final AppCompatButton button2;

  public final AppCompatButton button3;

  public final LinearLayout buttonPanel;

  public final TextView dialogMessage;

  public final ScrollView dialogMessageContainer;

  public final TextView dialogTitle;

  public final LinearLayout itemsLayout;

  public final ScrollView scrollContainer;

  private DialogPosBinding(LinearLayout rootView, AppCompatButton button1,
      AppCompatButton button2, AppCompatButton button3,
      LinearLayout buttonPanel, TextView dialogMessage,
      ScrollView dialogMessageContainer, TextView dialogTitle,
      LinearLayout itemsLayout, ScrollView scrollContainer) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonPanel = buttonPanel;
    this.dialogMessage = dialogMessage;
    this.dialogMessageContainer = dialogMessageContainer;
    this.dialogTitle = dialogTitle;
    this.itemsLayout = itemsLayout;
    this.scrollContainer = scrollContainer;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  public static DialogPosBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPosBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout comes from the app's R class, written out in full because the imported R belongs
    // to another package.
    View root = inflater.inflate(com.yumasoft.ypos.aist.customer.R.layout.dialog_pos, parent,
        false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPosBinding bind(View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so when a view is absent the break leaves
    // id naming exactly that view. For example, if the third button is missing, the message ends
    // with android:id/button3.
    missingId: {
      // These are platform IDs from android.R, not app IDs.
      id = android.R.id.button1;
      AppCompatButton button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = android.R.id.button2;
      AppCompatButton button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = android.R.id.button3;
      AppCompatButton button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      // This ID is read from the imported R class of the other package.
      id = R.id.buttonPanel;
      LinearLayout buttonPanel = rootView.findViewById(id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = com.yumasoft.ypos.aist.customer.R.id.dialogMessage;
      TextView dialogMessage = rootView.findViewById(id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = com.yumasoft.ypos.aist.customer.R.id.dialogMessageContainer;
      ScrollView dialogMessageContainer = rootView.findViewById(id);
      if (dialogMessageContainer == null) {
        break missingId;
      }

      id = com.yumasoft.ypos.aist.customer.R.id.dialogTitle;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = com.yumasoft.ypos.aist.customer.R.id.items_layout;
      LinearLayout itemsLayout = rootView.findViewById(id);
      if (itemsLayout == null) {
        break missingId;
      }

      id = com.yumasoft.ypos.aist.customer.R.id.scroll_container;
      ScrollView scrollContainer = rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new DialogPosBinding((LinearLayout) rootView, button1, button2, button3, buttonPanel,
          dialogMessage, dialogMessageContainer, dialogTitle, itemsLayout, scrollContainer);
    }
    // Reached only through a break. getResourceName turns the failing ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
