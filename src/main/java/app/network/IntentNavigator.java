/*
 * Static helpers that build explicit Intents for the app's screens and one payment service, put
 * each argument into an extra under a string key, and either start the target or return the Intent
 * for the caller to start. Screens that report back are opened for a result with a request code,
 * either a literal 1 or 2 or one of the AppConstants codes, which the calling activity matches in
 * its result handling. The class holds no state. The deeplink helpers at the end all pass through
 * handlePromoUri, which checks the promo id and then calls openPromo or openMainDrawer.
 */
package app.network;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.common.activities.LocationPickerActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.common.network.activities.AppDeprecatedActivity;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.legal.activity.LegalInformationActivity;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.news.activities.NewsActivity;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.activities.OrderReviewActivity;
import com.mirotra.customer.core.order.services.BindingPaymentService;
import com.mirotra.customer.core.payment.activities.PaymentActivity;
import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.mirotra.customer.core.profile.activities.AddInfoActivity;
import com.mirotra.customer.core.profile.activities.EditProfileActivity;
import com.mirotra.customer.core.profile.activities.PasscodeActivty;
import com.mirotra.customer.core.profile.activities.ProfileAddressesActivity;
import com.mirotra.customer.core.profile.network.models.CustomerProfile;
import com.mirotra.customer.core.promo.activities.PromoActivity;
import com.mirotra.customer.core.store.activities.ScanningBarcodeActivity;
import com.mirotra.customer.core.store.activities.ShowListStoresActivity;
import com.mirotra.customer.core.store.activities.StoreInfoActivity;
import com.mirotra.customer.core.store.activities.StoreMenuActivity;
import com.mirotra.customer.core.store.activities.StoreOnMapActivity;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.base.BaseActivity;
import app.common.constants.AppConstants;
import app.common.util.StringResources;
import app.common.util.StringUtils;
import app.payment.details.PaymentInstrument;
import app.payment.details.CardData;
import app.menu.item.DeliveryInfo;
import app.analytics.metrica.MetricaTracker;
import app.common.section.AppSection;
import app.common.model.AddressInfo;
import app.profile.data.ProfileEntry;

import java.math.BigDecimal;

/**
 * Class collected all actions (open Activity/Service) thru Intent
 */
public class IntentNavigator
{
    /* ------ STORE & STORE MENU ------*/

    /**
     * Open information about store.
     */
    public static void openStoreInfo(FragmentActivity activity, String storeId, String storeName, boolean isBackPressedBlocked) {
        Intent intent = new Intent(activity, StoreInfoActivity.class);
        intent.putExtra("extra_store_id", storeId);
        intent.putExtra("extra_store_name", storeName);
        // The boolean is stored under this key as given, without inverting it, so the store info
        // screen reads the caller's value directly.
        intent.putExtra("back_pressed_dont_blocked", isBackPressedBlocked);
        activity.startActivity(intent);
    }

    /**
     * Open list of stores in tenant(merch)
     */
    public static void openStoreList(FragmentActivity activity, String tenantId) {
        Intent intent = new Intent(activity, ShowListStoresActivity.class);
        intent.putExtra("extra_tenant_id", tenantId);
        // Request code 1 is the same one used by openStoreMenu and openStoreMenuInCategory, so a
        // shared result handler cannot tell these screens apart by code alone.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Open menu of store.
     */
    public static void openStoreMenu(FragmentActivity activity, String storeId) {
        Intent intent = new Intent(activity, StoreMenuActivity.class);
        intent.putExtra("extra_store_id", storeId);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Open scanning bar code screen.
     */
    public static void openBarcodeScanner(FragmentActivity activity, String storeId, String vdId) {
        Intent intent = new Intent(activity, ScanningBarcodeActivity.class);
        intent.putExtra("extra_store_id", storeId);
        intent.putExtra("extra_vd_id", vdId);
        activity.startActivity(intent);
    }

    /**
     * Open store menu and show to appropriate category
     *
     * @param storeId:    Store that open
     * @param categoryId: Category that selected
     */
    public static void openStoreMenuInCategory(FragmentActivity activity, String storeId, String categoryId, String vdId) {
        Intent intent = new Intent(activity, StoreMenuActivity.class);
        intent.putExtra("extra_store_id", storeId);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_vd_id", vdId);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Show store on map
     *
     * @param store: Store that show
     */
    public static void openStoreOnMap(FragmentActivity activity, Store store) {
        Intent intent = new Intent(activity, StoreOnMapActivity.class);
        // The Store goes in as a Gson JSON string rather than a Parcelable, so the map screen has
        // to parse it back with a compatible Gson setup.
        intent.putExtra("store", JsonUtils.getGson().toJson(store));
        activity.startActivity(intent);
    }

    /**
     * Open store menu on the given category
     */
    public static void openStoreCategory(Context context, String storeId, String storeCategoryId) {
        // Returns quietly on a null context. Unlike openStoreMenu, this starts the menu with
        // startActivity, so the caller gets no result back.
        if(context == null) return;

        Intent intent = new Intent(context, StoreMenuActivity.class);
        intent.putExtra("extra_store_id", storeId);
        intent.putExtra("extra_category_id", storeCategoryId);
        context.startActivity(intent);
    }

    /* ------ PROFILE & ADDRESSES ------*/

    /**
     * Open addresses of profile.
     */
    public static void openProfileAddresses(FragmentActivity activity) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, ProfileAddressesActivity.class);
        // CLEAR_TOP reuses an addresses screen that is already in the back stack and finishes
        // every activity above it, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Add new address to profile, fields are default
     */
    public static void openAddAddress(BaseActivity activity) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        // The request code is also put in as an extra so the add-address screen can tell which
        // entry path opened it. openAddAddressWithParams uses the same 1405 code, so only the
        // extras tell those two apart.
        intent.putExtra("requestCode", AppConstants.requestCode1405);
        activity.startActivityForResult(intent, AppConstants.requestCode1405);
    }

    /**
     * Add new address to customer profile
     */
    public static void openAddAddressWithAddress(BaseActivity activity, AddressInfo address) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra("requestCode", AppConstants.requestCode1406);
        // The address is passed as an object extra here, while openAddAddressWithParams passes its
        // DeliveryInfo as a JSON string under a different key.
        intent.putExtra("address", address);
        activity.startActivityForResult(intent, AppConstants.requestCode1406);
    }

    /**
     * Add new address to profile with default params
     */
    public static void openAddAddressWithParams(BaseActivity activity, DeliveryInfo deliveryInfo) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra("requestCode", AppConstants.requestCode1405);
        intent.putExtra("ARG_ADD_NEW_ADDRESS_PARAMS", JsonUtils.toJson(deliveryInfo));
        activity.startActivityForResult(intent, AppConstants.requestCode1405);
    }

    /**
     * Show location picker activity
     */
    public static void openLocationPicker(FragmentActivity activity, CustomerAddress currentLocation, int requestCode) {
        Intent intent = new Intent(activity, LocationPickerActivity.class);
        // With no current location the extra is left out entirely, so the picker sees a missing
        // key rather than a null JSON string.
        if(currentLocation != null) {
            intent.putExtra("extra_default_location", JsonUtils.getGson().toJson(currentLocation));
        }

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Open edit profile screen
     */
    public static void openEditProfile(FragmentActivity activity, CustomerProfile customerProfile) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, EditProfileActivity.class);
        // A null profile leaves out the extra, so the edit screen opens without prefilled data.
        if (customerProfile != null) {
            intent.putExtra("profile", JsonUtils.toJson(customerProfile));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, AppConstants.requestCode1404);
    }

    /**
     * Open additional info screen
     */
    public static void openAddInfo(BaseActivity activity) {
        Intent intent = new Intent(activity, AddInfoActivity.class);
        // This uses code 1407 and openAddInfoWithProfile uses 1408, so the caller can tell from
        // the result code whether the screen was opened with a profile.
        activity.startActivityForResult(intent, AppConstants.requestCode1407);
    }

    /**
     * Open additional info screen with profile params
     */
    public static void openAddInfoWithProfile(BaseActivity activity, ProfileEntry profile) {
        Intent intent = new Intent(activity, AddInfoActivity.class);
        intent.putExtra("extra_profile_info", JsonUtils.getGson().toJson(profile));
        activity.startActivityForResult(intent, AppConstants.requestCode1408);
    }

    /**
     * Pick image
     */
    public static void pickImage(FragmentActivity activity) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser wraps a GET_CONTENT request for any image type, and the chosen item comes
        // back in the result for code 1401.
        activity.startActivityForResult(Intent.createChooser(intent, "Select picture"), AppConstants.requestCode1401);
    }

    /* ------ ORDER & ORDER REVIEW ------*/

    /**
     * Open order review
     */
    public static void openOrderReview(FragmentActivity activity, String orderId, boolean isForEdit) {
        Intent intent = new Intent(activity, OrderReviewActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("is_editable", isForEdit);
        activity.startActivityForResult(intent, AppConstants.requestCode1412);
    }

    /**
     * Open order
     */
    public static void openOrder(FragmentActivity activity, String orderId, String storeId, @Nullable Long orderNumber) {
        // Opens the order read-only. setFlags replaces any flags that createOrderIntent might have
        // set, which is currently none.
        Intent intent = createOrderIntent(activity, orderId, storeId, orderNumber, true, false, null);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Open order in a new task
     */
    public static void openOrderNewTask(FragmentActivity activity, String orderId, String storeId, @Nullable Long orderNumber) {
        Intent intent = createOrderIntent(activity, orderId, storeId, orderNumber, true, false, null);
        // addFlags keeps any flags already on the Intent and adds NEW_TASK to them.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Open repeat order
     */
    public static void openRepeatOrder(FragmentActivity activity, String oldOrderId, String storeId, boolean removeUnavailableGoods, String vdId) {
        // Passing readonly as false makes orderViewType 1. The order number is null because a
        // repeat order has none yet, and the old order's id is sent under "order_id".
        Intent intent = createOrderIntent(activity, oldOrderId, storeId, null, false, removeUnavailableGoods, vdId);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Create Intent of order
     */
    public static Intent createOrderIntent(Context context, String orderId, String storeId, @Nullable Long orderNumber, boolean readonly, boolean repeatOrder, String vdId) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("store_id", storeId);
        // A Long argument resolves to the Serializable overload of putExtra, so a null number is
        // stored as a null extra instead of being unboxed and throwing.
        intent.putExtra("order_number", orderNumber);
        // The view type is encoded as 0 for read-only and 1 for editable. For example, openOrder
        // passes true and gets 0.
        intent.putExtra("orderViewType", readonly ? 0 : 1);
        intent.putExtra("repeat_order", repeatOrder);
        intent.putExtra("vd_id", vdId);
        return intent;
    }

    /* ------ PAYMENT ------*/

    /**
     * Create Intent for make payment
     */
    public static Intent createPaymentIntent(Context context, String orderId, PaymentInstrument paymentInstrument) {
        // Only builds the Intent. The caller decides how to start the payment screen and with
        // which request code.
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("extra_payment_instrument", paymentInstrument);
        return intent;
    }

    /**
     * Create Intent for start binding payment service
     */
    public static Intent createBindingPaymentIntent(Context context, String orderId, String storeId, @Nullable BigDecimal tipsAmount, PendingIntent pendingResult,
                                                    @Nullable PaymentInstrument instrument, @Nullable CardData cardData) {
        // The Intent targets a Service, so the caller must start it as a service. The outcome is
        // delivered through the PendingIntent put in below.
        Intent intent = new Intent(context, BindingPaymentService.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("store_id", storeId);
        if (tipsAmount != null) {
            // toPlainString avoids exponent notation, so a tip of 1E+2 is sent as "100".
            intent.putExtra("ex_tips_amount", tipsAmount.toPlainString());
        }
        // An instrument takes precedence. cardData is put in only when the instrument is null, and
        // it may itself be null.
        if (instrument != null) {
            intent.putExtra("parcel_payment_instrument", instrument);
        } else {
            intent.putExtra("card_info", cardData);
        }
        intent.putExtra("payment_activty_result", pendingResult);
        return intent;
    }

    /* ------ NEWS & PROMO ------*/

    /**
     * Open promo screen
     */
    public static void openPromo(Context context, String promoId, String promoName) {
        if (context == null) {
            return;
        }
        // Passing a null promo name is allowed. handlePromoUri does this and sends only the id.
        Intent intent = new Intent(context, PromoActivity.class);
        intent.putExtra("ex_promo_id", promoId);
        intent.putExtra("ex_promo_name", promoName);
        context.startActivity(intent);
    }

    /**
     * Open news screen
     */
    public static void openNews(Context context, String newsId, String newsName) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("ex_news_id", newsId);
        intent.putExtra("ex_news_name", newsName);
        context.startActivity(intent);
    }

    /* --- SYSTEM --- */

    /**
     * Open legal information screen
     */
    public static void openLegalInfo(BaseActivity activity) {
        Intent intent = new Intent(activity, LegalInformationActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Open sing in screen
     */
    public static void openAuth(FragmentActivity activity) {
        Intent intent = new Intent(activity, AuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, AppConstants.requestCode1403);
        // The transition override has to follow the start call immediately, or it will not apply
        // to this transition. It makes the sign-in screen slide up from the bottom while the
        // current screen fades.
        activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.fade_out);
    }

    /**
     * Open PasscodeActivity
     */
    public static void openPasscode(FragmentActivity activity) {
        Intent intent = new Intent(activity, PasscodeActivty.class);
        activity.startActivity(intent);
    }

    /**
     * Open dialer with the number, only if some app can handle it
     */
    public static void dialPhone(BaseActivity activity, String fullNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + fullNumber));
        // This checks that some app can handle the dial request first, because startActivity would
        // throw ActivityNotFoundException if none can. When none can, the method does nothing.
        if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            activity.startActivity(intent);
        }
    }

    /**
     * Open URL thru browser
     */
    public static void openUrl(BaseActivity activity, String url) {
        if (activity == null)
            return;

        // Unlike dialPhone, this checks for no handler before starting, so an unhandled URL makes
        // startActivity throw.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * Open deprecated version activity
     */
    public static void openAppDeprecated() {
        // This starts from the application context, not an activity, and that is why NEW_TASK is
        // needed below. Without it, Android refuses the start from a non-activity context.
        Intent intent = new Intent(Application.getInstance(), AppDeprecatedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Application.getInstance().startActivity(intent);
    }

    /**
     * Open main activity with selected navitem
     */
    public static void openMainDrawer(Context context, AppSection section) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The section's navDrawerId goes under "extra_show_profile" whatever the section is, and
        // MainActivity uses it to pick the drawer item. CLEAR_TOP reuses an existing MainActivity
        // and finishes any screens above it.
        intent.putExtra("extra_show_profile", section.navDrawerId);
        context.startActivity(intent);
    }

    /**
     * Open main activity in a new, cleared task
     */
    public static void openMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the task's current activities first, so
        // MainActivity becomes its root and Back does not return to earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }


    /* ---- Utility methods for work with deeplinks ----*/

    /**
     * Handle deeplinks and navigate to specified section in the app
     */
    public static void handleDeeplinkIntent(Activity activity, Intent intent) {
        // Tracking runs before any filtering, so every Intent passed in is reported as an app
        // open, even those that are not promo links.
        MetricaTracker.Companion.trackAppOpen(activity, intent);

        final String action = intent.getAction();
        final Uri data = intent.getData();

        // Only VIEW Intents that carry data are handled. Any other Intent is tracked and then
        // ignored. Because data is non-null here, getDataString returns its string form.
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String dataStr = intent.getDataString();

            // The check is a plain substring match on the whole URI string against the configured
            // promo deeplink text, not a parse of the host or path.
            if (dataStr.contains(StringResources.getString(R.string.promo_deeplink))) {
                handlePromoUri(activity, dataStr, data);
            }
        }
    }

    /**
     * Handles a deeplink given as a raw string, for example one received outside an Intent. It
     * applies the same promo substring check as handleDeeplinkIntent before parsing it into a Uri.
     */
    public static void handlePromoDeeplink(Activity activityContext, String link) {
        // An empty link ends the method before the resource lookup and parsing.
        if (StringUtils.isEmpty(link))
            return;

        if (link.contains(StringResources.getString(R.string.promo_deeplink))) {
            handlePromoUri(activityContext, link, Uri.parse(link));
        }
    }

    private static void handlePromoUri(Activity activityContext, String uriStr, Uri uri) {
        // The query parameter is read only when its name appears somewhere in the raw string.
        // Otherwise promoId is null and the link is treated as an invalid promo.
        String promoId = (uriStr.contains(StringResources.getString(R.string.query_param_promo_id)) ? uri.getQueryParameter(StringResources.getString(R.string.query_param_promo_id)) : null);
        // The later checks run only if isEmpty returns false. The id must split on "-" into five
        // parts and be exactly 36 characters long. For example,
        // "123e4567-e89b-12d3-a456-426614174000" passes both checks. "abc-def" fails because it
        // has two parts. split drops trailing empty parts, so "a-b-c-d-" gives four.
        boolean invalidPromo = StringUtils.isEmpty(promoId)
                || (promoId.split("-").length != 5)
                || (promoId.length() != 36);
        if (invalidPromo) {
            // An id that fails the check falls back to the promo section of the main drawer rather
            // than to an error, so the link still lands somewhere useful.
            IntentNavigator.openMainDrawer(activityContext, AppSection.PROMO);
        } else {
            IntentNavigator.openPromo(activityContext, promoId, null);
        }
    }
}
