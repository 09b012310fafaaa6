/*
 * Holds the app's shared constants in one place as static members: string keys, small integer
 * codes, time spans, distance factors and fixed text prefixes. Values are set when the class is
 * initialized, and static fields are initialized in the order they appear. That order matters for
 * the two private counters near the end. Each code drawn from a counter takes its value from its
 * position in the sequence, while every other constant is a literal or is computed once with
 * TimeUnit. Several constants share the same value, so callers cannot tell them apart by value.
 */
package app.common.constants;

import java.util.concurrent.TimeUnit;

public class AppConstants {

    /**
     * Keys match by exact string content, so changing a key's text stops code from finding
     * anything stored or passed under the old text.
     */
    public static final String isLoggedIn = "is_logged_in";

    public static final String phoneNumber = "phone_number";

    public static final String extraTenantId = "extra_tenant_id";

    public static final String isOptional = "is_optional";

    public static final String date = "date";

    public static final String backPressedDontBlocked = "back_pressed_dont_blocked";

    public static final String logout = "logout";

    public static final String title = "title";

    /**
     * Literal int constants like this one are compile-time constants, so callers get the value
     * copied in when they are compiled, and a change needs those callers to be recompiled.
     */
    public static final int codeOne = 1;

    public static final String maxPointsUse = "max_points_use";

    public static final String menuDate = "menu_date";

    public static final int codeTwo = 2;

    public static final String menuItem = "menuItem";

    public static final String currency = "currency";

    public static final int codeThree = 3;

    public static final String menuModifier = "menuModifier";

    public static final String storeListFilter = "store_list_filter";

    /**
     * 100,000,000 fits in an int, but multiplying it by 22 or more overflows (22 × 100,000,000 =
     * 2,200,000,000, above 2,147,483,647), so products need long arithmetic.
     */
    public static final int codeBase100M = 100000000;

    public static final String isRelatedModifier = "is_related_modifier";

    public static final String categoryId = "category_id";

    public static final int codeZero = 0;

    public static final String isPlural = "is_plural";

    public static final String vdId = "vd_id";

    /**
     * Has the same value, 1, as codeOne and valueOne, so a comparison against any one of them also
     * matches the other two.
     */
    public static final int codeOneAlt = 1;

    public static final String notes = "notes";

    public static final String categoryParentId = "category_parent_id";

    public static final int code201 = 201;

    public static final String order = "order";

    public static final String categoryName = "category_name";

    public static String placeholder = "placeholder";

    public static final String orderDate = "order_date";

    public static final String partySize = "party_size";

    public static final String orderId = "order_id";

    public static final String changeFrom = "change_from";

    public static final String orderNumber = "order_number";

    public static final String nameDivided = "name_divided";

    public static final String orderType = "order_type";

    public static final String titleRequired = "title_required";

    public static final String orderViewType = "orderViewType";

    public static final String orderItem = "order_item";

    public static final String repeatOrder = "repeat_order";

    public static final String promoListFilter = "promo_list_filter";

    public static final String parcelPaymentInstrument = "parcel_payment_instrument";

    public static final String promoId = "promo_id";

    public static final String passcodeOpen = "passcode_open";

    public static final String newsId = "news_id";

    public static final String paymentActivityResult = "payment_activty_result";

    public static final String postalRequired = "postal_required";

    public static final String paymentEmail = "payment_email";

    public static final String isPrePayment = "is_pre_payment";

    public static final String paymentSuccess = "payment_success";

    public static final String preventAsap = "prevent_asap";

    public static final String profile = "profile";

    public static final String startSearch = "start_search";

    public static final String promoCodes = "promo_codes";

    public static final String savedStateAddress = "SAVED_STATE_ADDRESS";

    public static final String requestCode = "requestCode";

    public static final String extraDefaultLocation = "extra_default_location";

    public static final String selectPersonal = "select_personal";

    public static final String extraChosenLocation = "extra_chosen_location";

    public static final String store = "store";

    public static final String exCustomerAvatarId = "ex_customer_avatar_id";

    public static final String appUuid = "00000000-0000-0000-0000-000000000000";

    public static final String storeId = "store_id";

    public static final String exCustomerFullName = "ex_customer_full_name";

    /**
     * convert(15, MINUTES) turns the given duration into the receiver's unit: 15 × 60 × 1000 =
     * 900,000 milliseconds.
     */
    public static final long fifteenMinutesMillis = TimeUnit.MILLISECONDS.convert(15, TimeUnit.MINUTES);

    public static final String storeDto = "store_dto";

    public static final String exCustomerInfo = "ex_customer_info";

    /**
     * The same idea, written in the other direction: 1 minute is 60,000 milliseconds.
     */
    public static final long oneMinuteMillis = TimeUnit.MINUTES.toMillis(1);

    public static final String storeListDto = "store_list_dto";

    public static final String extraShowProfile = "extra_show_profile";

    /**
     * Stored as a float, so results keep only about seven significant digits. For example,
     * 3218.688 meters divided by this gives 2 miles.
     */
    public static final float metersPerMile = 1609.344f;

    public static final String tableId = "table_id";

    public static final String extraPaymentInstrument = "extra_payment_instrument";

    /**
     * Combined with metersPerMile it gives 5280 / 1609.344 ≈ 3.2808 feet per meter; mixing float
     * and double here widens the float to double.
     */
    public static final double feetPerMile = 5280.0;

    public static final String isOrderHasDate = "is_order_has_date";

    public static final String extraOldPaymentInstrument = "extra_old_payment_instrument";

    public static final int spanCount = 4;

    public static final String tenantId = "tenant_id";

    public static final String extraProfileInfo = "extra_profile_info";

    public static final String isFirstLaunch = "is_first_launch";

    /**
     * Measured in seconds, not milliseconds: 3 × 86,400 = 259,200. Comparing it with the
     * millisecond spans above without converting would be off by a factor of 1000.
     */
    public static final long threeDaysSeconds = TimeUnit.DAYS.toSeconds(3);

    public static final String cardId = "card_id";

    public static final String extraProfileAddress = "extra_profile_address";

    public static final String pendingPhotoPath = "pending_photo_path";

    public static final String isPopular = "is_popular";

    public static final String exTipsAmount = "ex_tips_amount";

    public static final int limit1904 = 1904;

    public static final String isNewItem = "is_new_item";

    public static final String extraStoreId = "extra_store_id";

    /**
     * The four prefixes share a scheme and differ only in the letter before the final slash, so a
     * startsWith check against each one tells them apart.
     */
    public static final String customerUrlPrefix = "ypos://c/";

    public static final String openMenu = "open_menu";

    public static final String extraVdId = "extra_vd_id";

    public static final String tableUrlPrefix = "ypos://t/";

    public static final String qrStoreId = "qr_store_id";

    public static final String extraCategoryId = "extra_category_id";

    public static final String storeUrlPrefix = "ypos://s/";

    public static final String qrAlias = "qr_alias";

    /**
     * Has the same text as store, so both constants name the same entry, and writing under one
     * overwrites the other.
     */
    public static final String storeKey = "store";

    public static final String addressUrlPrefix = "ypos://a/";

    public static final String qrSavedInPreferences = "qr_saved_in_preferences";

    public static final String extraStoreName = "extra_store_name";

    public static final String paymentCompleteUrl = "https://www.payments.example/paymentComplete/";

    public static final int valueZero = 0;

    public static final String errorClassSimpleName = "error_class_simple_name";

    public static final String preferencesName = "preferences";

    public static final int valueOne = 1;

    public static final String errorCode = "error_code";

    public static final String userConfig = "user_config";

    public static final String deviceId = "device_id";

    public static final String errorText = "error_text";

    public static final String tenantDtos = "tenant_dtos";

    public static final String savedPhone = "saved_phone";

    public static final String extraSearchFilter = "extra_search_filter";

    public static final String menuState = "menu_state";

    public static final String storesMenu = "stores_menu";

    public static final String extraAuthWebViewParams = "extra_auth_web_view_params";

    public static final String actionOnCreate = "action_on_create";

    public static final String orders = "orders";

    public static final String orderCanceled = "order_canceled";

    public static final String argAddNewAddressParams = "ARG_ADD_NEW_ADDRESS_PARAMS";

    public static final String modernPaymentInstruments = "modern_payment_instruments";

    /**
     * Unlike the other keys it contains spaces, so it has to be copied exactly rather than retyped
     * in snake case.
     */
    public static final String keyStartApplication = "key start application";

    public static final String address = "address";

    public static final String extraWeight = "extra_weight";

    public static final String exPromoId = "ex_promo_id";

    public static final String associatedId = "associated_id";

    public static final String addressRequired = "address_required";

    public static final String exPromoName = "ex_promo_name";

    public static final String cardInfo = "card_info";

    public static final String measureAmount = "measure_amount";

    public static final String exNewsId = "ex_news_id";

    public static final String category = "category";

    public static final String cardNameRequired = "card_name_required";

    public static final String exHomeScreenName = "ex_home_screen_name";

    public static final String errorMessage = "error_message";

    public static final String cvvRequired = "cvv_required";

    public static final String exNewsName = "ex_news_name";

    public static final String isEditable = "is_editable";

    public static final String externalToken = "external_token";

    public static final String exWebPaymentInProgress = "ex_web_payment_in_progress";

    // Sequential codes handed out from 1400 upwards.
    private static int codeCounter = 1400;
    /**
     * codeCounter is already 1400 here, because it is declared above. The post-increment hands out
     * the current value and then adds one, so this gets 1400, requestCode1401 gets 1401, and so on
     * through requestCode1417.
     */
    public static final int code1400 = codeCounter++;
    public static final int requestCode1401 = codeCounter++;
    public static final int code1402 = codeCounter++;
    public static final int requestCode1403 = codeCounter++;
    public static final int requestCode1404 = codeCounter++;
    public static final int requestCode1405 = codeCounter++;
    public static final int requestCode1406 = codeCounter++;
    public static final int requestCode1407 = codeCounter++;
    /**
     * These fields are final but are not constant expressions, because they come from
     * codeCounter++. They cannot be used as switch case labels, and callers read them at run time
     * instead of having them copied in.
     */
    public static final int requestCode1408 = codeCounter++;
    public static final int requestCode1409 = codeCounter++;
    public static final int requestCode1410 = codeCounter++;
    public static final int requestCode1411 = codeCounter++;
    public static final int requestCode1412 = codeCounter++;
    public static final int requestCode1413 = codeCounter++;
    /**
     * Inserting, removing or reordering any counter line shifts every later value, so names like
     * this one would stop matching their numbers.
     */
    public static final int code1414 = codeCounter++;
    public static final int requestCode1415 = codeCounter++;
    public static final int code1416 = codeCounter++;
    /**
     * After this line codeCounter holds 1418. Two more counter-based codes would take 1418 and
     * 1419, and a third would take 1420, the same value as REQUEST_TAKE_PHOTO.
     */
    public static final int requestCode1417 = codeCounter++;
    /** Profile picture: the camera, the crop screen and the storage permission. */
    public static final int REQUEST_TAKE_PHOTO = 1420;
    /**
     * These photo codes are fixed literals rather than counter values, so they stay put when the
     * counter sequence above changes.
     */
    public static final int REQUEST_CROP_PHOTO = 1421;
    public static final int REQUEST_READ_STORAGE = 1422;
    // Sequential codes handed out from 3000 upwards.
    private static int secondCodeCounter = 3000;
    /**
     * secondCodeCounter starts at 3000 just above, so this gets 3000 and leaves the counter at
     * 3001 for any code added after it; the counter is private, so only lines in this class can
     * draw from it.
     */
    public static final int code3000 = secondCodeCounter++;
}
