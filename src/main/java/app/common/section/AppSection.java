package app.common.section;

import androidx.fragment.app.Fragment;

import com.yumasoft.ypos.aist.customer.R;

import com.mirotra.customer.core.common.application.Application;

import d.e.a.a.messages.list.MessagesListFragment;
import app.deliveryzone.GoogleDeliveryZoneFragment;
import app.deliveryzone.YandexDeliveryZoneFragment;
import app.homescreen.fragment.HomeScreenFragment;
import app.profile.address.ProfileFragment;
import app.promo.ui.PromoListContainerFragment;
import app.store.browse.StoreListHolderFragment;
import app.store.ui.MenuHolderFragment;
import app.ui.picker.QrScannerFragment;
import history.ui.HistoryFragment;
import news.ui.NewsListFragment;
import rx.functions.Func0;

/**
 * The sections of the navigation drawer. Each has the fragment tag it is shown under, the id of
 * its drawer item (also sent as MainActivity's "extra_show_profile") and a factory for its
 * fragment.
 */
public enum AppSection {
    PROFILE("profile", R.id.navDrawer_profile, ProfileFragment::newInstance),
    PROMO("promo", R.id.navDrawer_promo, () -> PromoListContainerFragment.newInstance(false)),
    BROWSE("browse", R.id.navDrawer_browse, StoreListHolderFragment::newInstance),
    HOMESCREEN("homescreen", R.id.navDrawer_homescreen, HomeScreenFragment::newInstance),
    HISTORY("history", R.id.navDrawer_history, HistoryFragment::newInstance),
    NEWS("news", R.id.navDrawer_news, NewsListFragment::newInstance),
    MESSAGES("messages", R.id.navDrawer_messages, MessagesListFragment::newInstance),
    /** The store and tenant QR scanner (ypos://s/<storeId>, ypos://a/<alias>). */
    SCANNER("scanner", R.id.navDrawer_scanner, QrScannerFragment::newInstance),
    /** The menu of the selected store. */
    MENU("menu", R.id.navDrawer_menu, () -> MenuHolderFragment.newInstance(null)),
    /** The tenant's delivery zones, on Yandex maps where they serve (see TenantProvider.isCisCountry). */
    DELIVERY_ZONES("delivery_zones", R.id.navDrawer_delivery_zones, () ->
            Application.getAppComponent().serviceTenantProvider().isCisCountry()
                    ? YandexDeliveryZoneFragment.newInstance()
                    : GoogleDeliveryZoneFragment.newInstance());

    public final String tag;
    public final int navDrawerId;
    /** Makes a new fragment for the section on each call. */
    public final Func0<Fragment> optionsFragment;

    AppSection(String tag, int navDrawerId, Func0<Fragment> optionsFragment) {
        this.tag = tag;
        this.navDrawerId = navDrawerId;
        this.optionsFragment = optionsFragment;
    }

    /** The section whose drawer item has this id, or null. */
    public static AppSection getByMenuId(int menuId) {
        for (AppSection section : values()) {
            if (section.navDrawerId == menuId) return section;
        }
        return null;
    }
}
