package app.client.customer.core.common.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.store.network.models.TenantSettings;
import com.yumasoft.ypos.aist.customer.R;

import java.util.ArrayList;
import java.util.List;

import app.common.section.AppSection;
import app.network.DialogUtils;
import app.network.IntentNavigator;
import app.ui.base.BaseDrawerActivity;

/**
 * The left drawer's list: a header, the app's sections, and a sign-in or log-out row at the end.
 * The store list is offered only when the tenant has stores, and the profile only to a signed-in
 * customer. A section row opens its section through the drawer activity.
 */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ItemHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SECTION = 1;
    private static final int TYPE_LOGIN = 2;
    private static final int TYPE_LOGOUT = 3;

    private final Activity activity;
    private final List<AppSection> sections = new ArrayList<>();
    private boolean hasStores;
    private boolean authorized;

    public DrawerAdapter(Activity activity, boolean hasStores, boolean hasSubscription, boolean authorized) {
        this.activity = activity;
        this.hasStores = hasStores;
        this.authorized = authorized;
        buildSections();
    }

    /**
     * Rebuilds the list for the tenant's and the customer's state. The list depends on the stores
     * and the sign-in; the other values do not change it.
     */
    public void updateDrawerHeader(boolean hasStores, Boolean nameConfirmed, boolean hasSubscription,
                                   TenantSettings settings, Boolean authorized) {
        this.hasStores = hasStores;
        this.authorized = authorized != null && authorized;
        buildSections();
        notifyDataSetChanged();
    }

    private void buildSections() {
        sections.clear();
        if (hasStores) sections.add(AppSection.BROWSE);
        sections.add(AppSection.MENU);
        sections.add(AppSection.PROMO);
        sections.add(AppSection.DELIVERY_ZONES);
        sections.add(AppSection.HISTORY);
        sections.add(AppSection.NEWS);
        sections.add(AppSection.SCANNER);
        if (authorized) sections.add(AppSection.MESSAGES);
        if (authorized) sections.add(AppSection.PROFILE);
    }

    @Override
    public int getItemCount() {
        // header + sections + the sign-in or log-out row
        return sections.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER;
        if (position <= sections.size()) return TYPE_SECTION;
        return authorized ? TYPE_LOGOUT : TYPE_LOGIN;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout;
        switch (viewType) {
            case TYPE_HEADER:
                layout = R.layout.navdrawer_header;
                break;
            case TYPE_LOGIN:
                layout = R.layout.navdrawer_li_login;
                break;
            case TYPE_LOGOUT:
                layout = R.layout.navdrawer_li_logout;
                break;
            default:
                layout = R.layout.navdrawer_li;
        }
        return new ItemHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_SECTION:
                AppSection section = sections.get(position - 1);
                holder.bind(labelOf(section), v -> openSection(section));
                break;
            case TYPE_LOGIN:
                holder.bind(R.string.navDrawer_login, v -> IntentNavigator.openAuth((FragmentActivity) activity));
                break;
            case TYPE_LOGOUT:
                holder.bind(R.string.navDrawer_logout, v -> DialogUtils.showRemoveAccountDialog(activity));
                break;
            default:
                holder.itemView.setOnClickListener(null);
        }
    }

    private void openSection(AppSection section) {
        if (activity instanceof BaseDrawerActivity) {
            ((BaseDrawerActivity) activity).selectMenuItem(section, true);
        } else {
            IntentNavigator.openMainDrawer(activity, section);
        }
    }

    private static int labelOf(AppSection section) {
        switch (section) {
            case BROWSE:
                return R.string.navDrawer_browse;
            case HOMESCREEN:
                return R.string.navDrawer_homescreen;
            case MENU:
                return R.string.navDrawer_menu;
            case PROMO:
                return R.string.navDrawer_promo;
            case HISTORY:
                return R.string.navDrawer_history;
            case DELIVERY_ZONES:
                return R.string.navDrawer_delivery_zones;
            case NEWS:
                return R.string.newsActivityTitle;
            case MESSAGES:
                return R.string.messagesActivityTitle;
            case SCANNER:
                return R.string.navDrawer_scanner;
            default:
                return R.string.navDrawer_profile;
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView label;
        private final ImageView icon;

        ItemHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.item_label);
            icon = itemView.findViewById(R.id.icon);
        }

        void bind(int labelRes, View.OnClickListener onClick) {
            if (label != null) label.setText(labelRes);
            if (icon != null) icon.setVisibility(View.GONE);
            itemView.setOnClickListener(onClick);
        }
    }
}
