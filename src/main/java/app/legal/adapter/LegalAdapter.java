/*
 * Turns a list of legal documents into rows for a RecyclerView, with an extra version row at the
 * end. When the tenant policy is present, it comes first under its own header, and a second header
 * precedes the remaining documents; otherwise the documents are listed without headers. The
 * ViewType enum ties each row kind to a layout and a holder factory through a numeric id, which is
 * used as the RecyclerView view type. Only document rows react to clicks, and they pass the
 * document to the listener.
 */
package app.legal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

import java.util.ArrayList;
import java.util.List;

import app.widget.BaseHolder;
import app.common.util.StringResources;
import app.legal.model.LegalDocument;

public class LegalAdapter extends RecyclerView.Adapter<LegalAdapter.BaseViewHolder> {

    /**
     * Each constant supplies its layout and builds its own holder, so onCreateViewHolder needs no
     * switch.
     */
    enum ViewType {
        HEADER(R.layout.legal_li_header) {
            @Override
            BaseViewHolder getViewHolder(View view, LegalAdapter instance) {
                return new HeaderViewHolder(view);
            }
        },
        DOCUMENT(R.layout.legal_li_document) {
            @Override
            BaseViewHolder getViewHolder(View view, LegalAdapter instance) {
                return new DocumentViewHolder(view, instance);
            }
        },

        /**
         * Reuses the document row layout, but with a holder that sets the text and no click
         * handler.
         */
        VERSION_APP(R.layout.legal_li_document) {
            @Override
            BaseViewHolder getViewHolder(View view, LegalAdapter instance) {
                return new VersionViewHolder(view);
            }
        };


        /**
         * Enum instance initializers may not read the enum's own non-constant static fields, so
         * the counter sits in a nested class.
         */
        private static class IdCounter {
            public static int nextId = 0;
        }

        /**
         * Linear search over the three constants, returning null for any id that no constant
         * holds.
         */
        public static ViewType getById(int id) {
            for (ViewType item : values()) {
                if (id == item.id) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Ids follow declaration order: HEADER gets 0, DOCUMENT 1, VERSION_APP 2.
         */
        final int id = IdCounter.nextId++;
        final int layoutRes;

        ViewType(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        abstract BaseViewHolder getViewHolder(View root, LegalAdapter instance);
    }

    /**
     * Each constructor sets only the field its type needs; the other fields stay null or 0.
     */
    class Item {
        final ViewType type;
        LegalDocument document;
        int headerTitleRes;
        String versionText;

        Item(LegalDocument document) {
            this.document = document;
            this.type = ViewType.DOCUMENT;
        }

        Item(int headerTitleRes) {
            this.headerTitleRes = headerTitleRes;
            this.type = ViewType.HEADER;
        }

        Item(String version) {
            this.versionText = version;
            this.type = ViewType.VERSION_APP;
        }
    }

    private rx.functions.Action1<LegalDocument> listener;
    private List<Item> items;

    public LegalAdapter(List<LegalDocument> models, rx.functions.Action1<LegalDocument> listener) {
        this.listener = listener;
        items = new ArrayList<>();
        // The tenant policy is moved to the top, and the rest follow under a second header.
        if (containsTenantPolicy(models)) {
            items.add(new Item(R.string.legal_tenant_policy));
            LegalDocument tenantDoc = LegalDocument.TENANT_POLICY;
            items.add(new Item(tenantDoc));
            // Removing it from the caller's list keeps it from being listed twice, but it also
            // changes that list for the caller.
            models.remove(tenantDoc);
            items.add(new Item(R.string.legal_dev_policy));
            for (LegalDocument doc : models) {
                items.add(new Item(doc));
            }
        } else {
            for (LegalDocument doc : models) {
                items.add(new Item(doc));
            }
        }
        // The version row is always last, and its text comes from formatting the version string
        // resource with the values written here.
        items.add(new Item(String.format(StringResources.getString(R.string.version_application), "2.9.3", 558)));
        notifyDataSetChanged();
    }

    private boolean containsTenantPolicy(List<LegalDocument> models) {
        for (LegalDocument doc : models) {
            // Membership is tested with equals against the shared TENANT_POLICY constant.
            if (doc.equals(LegalDocument.TENANT_POLICY)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is always an id produced by getItemViewType, so the lookup finds one of the
        // three constants.
        ViewType type = ViewType.getById(viewType);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(type.layoutRes, parent, false);
        return type.getViewHolder(root, this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's enum id is the view type, so rows of the same kind share recycled holders.
        return items.get(position).type.id;
    }

    static class VersionViewHolder extends BaseViewHolder {

        TextView titleView;

        VersionViewHolder(View root) {
            super(root);
        }

        @Override
        protected void bindViews() {
            titleView = (TextView) findView(R.id.legal_documentTitle);
        }

        @Override
        void bind(Item item) {
            titleView.setText(item.versionText);
        }

    }

    static class HeaderViewHolder extends BaseViewHolder {

        TextView titleView;

        HeaderViewHolder(View root) {
            super(root);
        }

        @Override
        protected void bindViews() {
            titleView = (TextView) findView(R.id.legal_headerTitle);
        }

        @Override
        void bind(Item item) {
            // The header stores a string resource id, so the int overload of setText resolves it.
            titleView.setText(item.headerTitleRes);
        }

    }

    static class DocumentViewHolder extends BaseViewHolder {

        TextView titleView;
        private final LegalAdapter owner;

        DocumentViewHolder(View root, LegalAdapter owner) {
            super(root);
            this.owner = owner;
        }

        private void onDocumentClick(Item item, View v) {
            owner.listener.call(item.document);
        }

        @Override
        protected void bindViews() {
            titleView = (TextView) findView(R.id.legal_documentTitle);
        }

        @Override
        void bind(Item item) {
            titleView.setText(item.document.nameRes);
            // The listener is replaced on each bind, so a recycled holder reports the item it
            // currently shows.
            titleView.setOnClickListener((v) -> onDocumentClick(item, v));
        }

    }

    /**
     * Common base type, so onBindViewHolder can hand any row's Item to its holder without a cast.
     */
    static abstract class BaseViewHolder extends BaseHolder {

        BaseViewHolder(View root) {
            super(root);
        }

        abstract void bind(Item item);

    }
}
