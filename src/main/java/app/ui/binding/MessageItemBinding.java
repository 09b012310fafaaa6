/*
 * Inflates or wraps the message_li layout, a CardView root with four text views for a message's
 * date, header, body and type, and keeps typed references to them. The inflate overloads pass the
 * layout's root to bind. bind looks up the four text views in the order date, header, text, type,
 * and throws on the first one missing. The private constructor is reached only from bind, so every
 * instance holds four non-null views and a CardView root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.yumasoft.ypos.aist.customer.R;

public final class MessageItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView messageDate;

  @NonNull
  public final TextView messageHeader;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageType;

  private MessageItemBinding(@NonNull CardView rootView, @NonNull TextView messageDate,
      @NonNull TextView messageHeader, @NonNull TextView messageText,
      @NonNull TextView messageType) {
    this.rootView = rootView;
    this.messageDate = messageDate;
    this.messageHeader = messageHeader;
    this.messageText = messageText;
    this.messageType = messageType;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater regardless of attachToParent means root is always the layout's
    // own CardView, so bind can cast it. Attaching happens separately just below.
    View root = inflater.inflate(R.layout.message_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.message_date;
      TextView messageDate = rootView.findViewById(id);
      if (messageDate == null) {
        break missingId;
      }

      id = R.id.message_header;
      TextView messageHeader = rootView.findViewById(id);
      if (messageHeader == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // Example: if only message_type is absent, three lookups succeed, id ends holding
      // R.id.message_type, and the thrown message names that id.
      id = R.id.message_type;
      TextView messageType = rootView.findViewById(id);
      if (messageType == null) {
        break missingId;
      }

      return new MessageItemBinding((CardView) rootView, messageDate, messageHeader, messageText,
          messageType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
