/*
 * Renders Message items in a RecyclerView through a single delegate and uses a shared diff
 * callback for list updates. Each row shows a type label, an optional header, the body and the
 * creation date. Promo-code messages show a formatted code line in place of the body. Tapping a
 * row copies the displayed body to the clipboard and shows a notice. Links in ordinary bodies are
 * made clickable and ask for confirmation before opening. The hosting BaseActivity is kept as
 * linkContext, and view holders use it for clipboard access, notices and opening URLs.
 */
package app.messages.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

import app.ui.base.BaseActivity;
import app.base.adapter.BaseAdapter;
import app.base.adapter.BaseDelegate;
import app.network.AddressFormatter;
import app.common.util.ConfirmLinkMovementMethod;
import app.network.DialogUtils;
import app.network.Dialogs;
import app.network.IntentNavigator;
import app.common.util.StringResources;
import app.common.util.StringUtils;
import com.mirotra.customer.core.messages.network.model.Message;
import com.mirotra.customer.core.messages.network.model.MessageType;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MessagesAdapter extends BaseAdapter<Message> {

    private static final String TAG = "MessagesAdapter";

    /**
     * Items count as the same when their ids are equal under Objects.equals, which treats two null
     * ids as equal.
     */
    public static final DiffUtil.ItemCallback<Message> DIFF_CALLBACK = new DiffUtil.ItemCallback<Message>() {
        @Override
        public boolean areItemsTheSame(@NonNull Message oldItem, @NonNull Message newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(@NonNull Message oldItem, @NonNull Message newItem) {
            // Contents count as equal only for the very same instance, so a new Message object
            // with an unchanged id is always rebound.
            return oldItem == newItem;
        }
    };

    private final BaseActivity linkContext;

    public MessagesAdapter(BaseActivity linkContext) {
        super(DIFF_CALLBACK, null);

        this.linkContext = linkContext;
    }

    @Override
    protected List<BaseDelegate> createDelegates() {
        // A single delegate handles every row.
        return Collections.singletonList(new MessageDelegate(this));
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }


    private static class MessageViewHolder extends RecyclerView.ViewHolder {

        private final TextView headerView;
        private final TextView textView;
        private final TextView dateView;
        private final TextView typeView;
        private final MessagesAdapter adapter;


        public MessageViewHolder(@NonNull View itemView, MessagesAdapter adapter) {
            super(itemView);

            this.headerView = itemView.findViewById(R.id.message_header);
            this.textView = itemView.findViewById(R.id.message_text);
            this.dateView = itemView.findViewById(R.id.message_date);
            this.typeView = itemView.findViewById(R.id.message_type);
            this.adapter = adapter;

            // The listener is set once per holder and reads whatever textView shows at tap time,
            // so after rebinding it copies the current row's text.
            itemView.setOnClickListener(this::copyMessage);
        }

        private void openLink(String link) {
            IntentNavigator.openUrl(adapter.linkContext, link);
        }

        /**
         * Shows a confirmation dialog and returns true in every case. The URL opens only if the
         * user confirms.
         */
        private boolean confirmLink(String link) {
            DialogUtils.showConfirmation(itemView.getContext(),
                    StringResources.getString(R.string.confirm_go_to_url, link),
                    () -> openLink(link),
                    null);

            return true;
        }

        private void copyMessage(View v) {
            ClipboardManager clipboard = (ClipboardManager) adapter.linkContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip has an empty label and holds the displayed text, so a promo-code row copies
            // the formatted sentence, not the raw code.
            ClipData code = ClipData.newPlainText("", textView.getText().toString());
            clipboard.setPrimaryClip(code);

            // show message
            Dialogs.showMessage(adapter.linkContext,
                    StringResources.getString(R.string.msg_copy_to_clipboard, textView.getText().toString()));
        }

        public void bind(Message message) {
            // A null item clears all four texts.
            if (message == null) {
                headerView.setText(null);
                textView.setText(null);
                dateView.setText(null);
                typeView.setText(null);
            } else {
                MessageType type = message.type;
                // With no type, only the label is set to unknown. The date below is still filled
                // in.
                if (type == null) {
                    typeView.setText(R.string.message_type_unknown);
                } else {
                    typeView.setText(message.type.nameRes);
                    // A promo row needs the PROMOCODE filter value and at least one promo code,
                    // and only the first code is shown. If daysOfValidity is null, the text
                    // without days is used. Otherwise the day count is included in the message.
                    if (message.type.filterValue == MessageType.PROMOCODE.filterValue && !StringUtils.isEmpty(message.promoCodes)) {
                        String promocode = message.promoCodes.get(0).promoCode;
                        Integer daysRest = message.promoCodes.get(0).daysOfValidity;
                        headerView.setVisibility(View.VISIBLE);
                        headerView.setText(R.string.promo_filter_title);
                        textView.setText((daysRest == null) ?
                                StringResources.getString(R.string.msg_promo_code_text_wo_days, promocode) :
                                StringResources.getString(R.string.msg_promo_code_text_with_days, promocode, daysRest));
                    } else {
                        // The header is hidden when the subject is empty or repeats the body. For
                        // example, subject "Hi" with text "Hi" shows only the body.
                        if (StringUtils.isEmpty(message.subject) || message.subject.equals(message.text)) {
                            headerView.setVisibility(View.GONE);
                        } else {
                            headerView.setVisibility(View.VISIBLE);
                            headerView.setText(message.subject);
                        }
                        textView.setText(message.text);
                        // Linkify runs first so that the movement method installed next has links
                        // to intercept and can send each tap through confirmLink.
                        Linkify.addLinks(textView, Linkify.ALL);
                        ConfirmLinkMovementMethod.OnLinkClickListener urlClickListener = this::confirmLink;
                        textView.setMovementMethod(new ConfirmLinkMovementMethod(urlClickListener));
                    }
                }
                // Every non-null message gets its creation date, whatever branch was taken above.
                dateView.setText(AddressFormatter.formatDate(message.created));
            }
        }
    }

    private class MessageDelegate extends BaseDelegate<Message, MessageViewHolder> {

        /**
         * The adapter passed to each holder, which gives access to linkContext.
         */
        MessagesAdapter parent;

        public MessageDelegate(MessagesAdapter parent) {
            this.parent = parent;
        }

        @Override
        public boolean isForViewType(int viewType, Object data) {
            // Only Message instances are claimed by this delegate.
            return data instanceof Message;
        }

        @Override
        public void bindViewHolder(@NonNull MessageViewHolder holder, Message item) {
            holder.bind(item);
        }

        @Override
        public MessageViewHolder createViewHolder(ViewGroup group) {
            return new MessageViewHolder(inflate(group), parent);
        }

        @LayoutRes
        @Override
        public int getLayoutRes() {
            return R.layout.message_li;
        }

        @LayoutRes
        @Override
        public int getPlaceholderLayoutRes() {
            // Placeholders use the same row layout as loaded messages.
            return R.layout.message_li;
        }
    }
}
