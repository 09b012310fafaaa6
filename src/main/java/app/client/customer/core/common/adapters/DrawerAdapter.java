/*
 * Builds the navigation drawer's rows: position 0 is the header, then one row per entry of the
 * sections list, then a last row that is log-out when the customer is authorized and sign-in
 * otherwise. buildSections fills that list from the store flag, the sign-in flag and a saved
 * "qr_store_id" preference. The constructor and updateDrawerHeader both call it, and
 * updateDrawerHeader then redraws every row. Each row kind gets its own layout and click action
 * through ItemHolder, while the header shows the account state and the subscription badge.
 * nameConfirmed starts false, so until updateDrawerHeader runs, an authorized customer's header
 * shows the verify label.
 */
package app.client.customer.core.common.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.store.network.models.TenantSettings;
import com.yumasoft.ypos.aist.customer.R;

import java.util.ArrayList;
import java.util.List;

import app.common.section.AppSection;
import app.network.DialogUtils;
import app.network.IntentNavigator;
import app.network.PreferenceStore;
import app.ui.base.BaseDrawerActivity;

/**
 * The left drawer's list: a header, the app's sections, and a sign-in or log-out row at the end
 * (log-out asks first).
 * The store list is offered only when the tenant has stores, the menu only when a store QR has been
 * saved (the section opens that store), and the profile only to a signed-in customer. A section row
 * opens its section through the drawer activity.
 */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ItemHolder> {

    /**
     * View types returned by getItemViewType; onCreateViewHolder maps each to a layout, and any
     * value it does not list gets the plain section layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SECTION = 1;
    private static final int TYPE_LOGIN = 2;
    private static final int TYPE_LOGOUT = 3;

    private final Activity activity;
    /**
     * Section at index i is shown at adapter position i + 1, since the header takes position 0.
     */
    private final List<AppSection> sections = new ArrayList<>();
    private boolean hasStores;
    private boolean authorized;
    private boolean nameConfirmed;
    private boolean hasSubscription;

    public DrawerAdapter(Activity activity, boolean hasStores, boolean hasSubscription, boolean authorized) {
        this.activity = activity;
        this.hasStores = hasStores;
        this.hasSubscription = hasSubscription;
        this.authorized = authorized;
        buildSections();
    }

    /**
     * Rebuilds the list for the tenant's and the customer's state. The list depends on the stores
     * and the sign-in; the header shows the sign-in, whether the customer's contact is confirmed and
     * whether the tenant has a subscription. The settings change neither.
     */
    public void updateDrawerHeader(boolean hasStores, Boolean nameConfirmed, boolean hasSubscription,
                                   TenantSettings settings, Boolean authorized) {
        this.hasStores = hasStores;
        // A null Boolean counts as false for both flags.
        this.authorized = authorized != null && authorized;
        this.nameConfirmed = nameConfirmed != null && nameConfirmed;
        this.hasSubscription = hasSubscription;
        // The list is rebuilt before the notify, so getItemCount already reports the new size when
        // the view asks; a full refresh is used because rows can appear or vanish anywhere in the
        // list.
        buildSections();
        notifyDataSetChanged();
    }

    private void buildSections() {
        sections.clear();
        sections.add(AppSection.HOMESCREEN);
        if (hasStores) sections.add(AppSection.BROWSE);
        // The stored value is read with "" as its default, so a missing or empty key adds no menu
        // row.
        if (!TextUtils.isEmpty(PreferenceStore.getPreferences().getString("qr_store_id", ""))) sections.add(AppSection.MENU);
        sections.add(AppSection.PROMO);
        sections.add(AppSection.DELIVERY_ZONES);
        sections.add(AppSection.HISTORY);
        sections.add(AppSection.NEWS);
        sections.add(AppSection.SCANNER);
        // Messages and profile are added last and only for an authorized customer, so signing out
        // shortens the list by two rows.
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
        // Example: with 8 sections the count is 10; position 0 is the header, positions 1 to 8 are
        // sections, and position 9 is the sign-in or log-out row.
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
                // Subtracting one skips the header row, matching the offset in getItemViewType.
                AppSection section = sections.get(position - 1);
                // The click captures the section bound now, so a recycled holder gets a new
                // listener on every bind.
                holder.bind(labelOf(section), v -> openSection(section));
                break;
            case TYPE_LOGIN:
                // The activity must be a FragmentActivity, or this cast throws ClassCastException
                // when the row is clicked.
                holder.bind(R.string.navDrawer_login, v -> IntentNavigator.openAuth((FragmentActivity) activity));
                break;
            case TYPE_LOGOUT:
                holder.bind(R.string.navDrawer_logout, v -> DialogUtils.showActionDialog(activity, R.string.logout_question, Auth::logout));
                break;
            default:
                // Header rows take no clicks.
                holder.itemView.setOnClickListener(null);
                bindHeader(holder.itemView);
        }
    }

    private void openSection(AppSection section) {
        // Inside a drawer activity the section is selected in place; any other activity hands it
        // to IntentNavigator.openMainDrawer instead.
        if (activity instanceof BaseDrawerActivity) {
            ((BaseDrawerActivity) activity).selectMenuItem(section, true);
        } else {
            IntentNavigator.openMainDrawer(activity, section);
        }
    }

    private void bindHeader(View header) {
        TextView account = header.findViewById(R.id.navDrawerHeader_account);
        // Signed out shows the signed-out text; signed in shows signedIn when the contact is
        // confirmed and the verify label when it is not.
        account.setText(!authorized ? R.string.navDrawer_signedOut
                : nameConfirmed ? R.string.navDrawer_signedIn : R.string.contactVerify_label_verifySkippable);
        // GONE rather than INVISIBLE, so the header leaves no gap when there is no subscription.
        header.findViewById(R.id.navDrawerHeader_subscription).setVisibility(hasSubscription ? View.VISIBLE : View.GONE);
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
            // PROFILE and any section not listed above fall here.
            default:
                return R.string.navDrawer_profile;
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView label;
        private final ImageView icon;

        ItemHolder(View itemView) {
            super(itemView);
            // Either view can be null for a layout without that id; bind checks both before use.
            label = itemView.findViewById(R.id.item_label);
            icon = itemView.findViewById(R.id.icon);
        }

        void bind(int labelRes, View.OnClickListener onClick) {
            if (label != null) label.setText(labelRes);
            // Icons are hidden on every bound row, whatever the layout holds.
            if (icon != null) icon.setVisibility(View.GONE);
            itemView.setOnClickListener(onClick);
        }
    }
}
