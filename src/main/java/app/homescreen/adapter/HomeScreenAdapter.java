/*
 * Renders the home screen as a list of containers: each HomeScreenItem's containerType picks both
 * the row layout and how its JSON content is bound. One delegate serves every row. isForViewType
 * stores the position in the static currentPosition, and the layout lookups read the item at that
 * position and map its id through HomeContainerType to a layout resource. HomeViewHolder.bind
 * re-parses the content into the matching model and fills nested carousels, grids, images, texts
 * and QR bitmaps. The adapter keeps the last location for store distances and a login flag, and
 * the QR row saves a card id in preferences that the points and small QR rows read later.
 */
package app.homescreen.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.homescreen.network.models.HomeScreenRow;
import com.mirotra.customer.core.homescreen.network.models.HomeScreenNewsItem;
import com.mirotra.customer.core.homescreen.network.models.HomeScreenItem;
import com.mirotra.customer.core.homescreen.network.models.MainStore;
import com.mirotra.customer.core.homescreen.network.models.HomeScreenCategory;
import com.mirotra.customer.core.homescreen.network.models.NewItem;
import com.mirotra.customer.core.homescreen.network.models.PersonalPromo;
import com.mirotra.customer.core.homescreen.network.models.PointsData;
import com.mirotra.customer.core.homescreen.network.models.PopularItem;
import com.mirotra.customer.core.homescreen.network.models.PromoBanner;
import com.mirotra.customer.core.homescreen.network.models.QrSettings;
import com.mirotra.customer.core.homescreen.network.models.StoreSummary;
import com.yumasoft.ypos.aist.customer.R;

import app.base.adapter.BaseAdapter;
import app.base.adapter.BaseDelegate;
import app.core.listener.NewsListener;
import app.core.util.DistanceFormatter;
import app.network.ImageLoader;
import app.network.IntentNavigator;
import app.network.PreferenceStore;
import app.location.LocationProvider;
import app.common.util.StringResources;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Built on BaseAdapter with DIFF_CALLBACK and the news listener; the base class supplies getItem
 * and the listener field that the view holder reads.
 */
public class HomeScreenAdapter extends BaseAdapter<HomeScreenItem> {

    private static final String TAG = "HomeScreenAdapter";
    /**
     * Activity handed to the nested login list, whose row uses it to open the auth screen.
     */
    private final FragmentActivity fragmentManager;
    /**
     * Screen tag forwarded when opening store categories and to the categories adapter.
     */
    private final String screenTag;
    /**
     * Static, so every adapter instance shares it; isForViewType writes it and the delegate's
     * layout lookups read it.
     */
    public static int currentPosition = 0;
    public static int lastPosition = 0;
    /**
     * Snapshot from the constructor, refreshed at the start of each bind so the login row reflects
     * the current auth state.
     */
    private boolean isLoggedIn = false;
    /**
     * Last non-null fix from setLocation; while it is null, store distances come out as 0 and the
     * label is hidden.
     */
    private Location lastLocation;

    public static final DiffUtil.ItemCallback<HomeScreenItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<HomeScreenItem>() {
        @Override
        public boolean areItemsTheSame(HomeScreenItem oldItem, HomeScreenItem newItem) {
            // Identity is the item id, compared with Objects.equals, so two null ids count as the
            // same item.
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(HomeScreenItem oldItem, HomeScreenItem newItem) {
            // Contents match only for the very same instance, so a freshly parsed list with equal
            // ids still rebinds each row.
            return oldItem == newItem;
        }
    };


    public HomeScreenAdapter(NewsListener listener, FragmentActivity fragmentManager, String screenTag) {
        super(DIFF_CALLBACK, listener);

        // Read once here; bind reads Auth again, so this value only matters until the first row
        // binds.
        this.isLoggedIn = Auth.isLoggedIn();
        this.fragmentManager = fragmentManager;
        this.screenTag = screenTag;
    }

    @Override
    protected List<BaseDelegate> createDelegates() {
        // A single delegate handles every row; rows differ through the layout it resolves, not
        // through separate delegates.
        return Collections.singletonList(new HomeItemDelegate(this));
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    public void setLocation(Location location) {
        // Null is ignored, so a previously stored fix is kept rather than cleared.
        if (location == null) {
            return;
        }

        lastLocation = location;
    }

    /**
     * Returns meters from loc to the stored fix via Location.distanceTo, or 0 when either location
     * is missing; the stores row treats 0 as no distance.
     */
    private float distanceToLastLocation(Location loc) {
        if (loc != null && lastLocation != null) {

            // Rebuilds a location from only the latitude and longitude of the stored fix before
            // measuring.
            Location homeLOc = LocationProvider.createLocation(lastLocation.getLatitude(), lastLocation.getLongitude());
            return loc.distanceTo(homeLOc);
        }

        return 0;
    }

    // Shifts the list so the first child sits in the middle, then attaches the helper once.
    private static void centerFirstItem(RecyclerView recyclerView, int itemWidth) {
        // Attaching the snap helper installs a fling listener, so after the first call this check
        // fails and later binds neither scroll nor attach again on the same RecyclerView.
        if (recyclerView.getOnFlingListener() == null) {
            // A negative dx moves the content right by half the spare width: a 1080px list with a
            // 600px first child shifts by (1080 - 600) / 2 = 240px. If the list or its first child
            // has no width yet, itemWidth is used instead.
            recyclerView.scrollBy(-(recyclerView.getWidth() == 0 || recyclerView.getChildAt(0) == null
                    || recyclerView.getChildAt(0).getWidth() == 0 ?
                    itemWidth : (recyclerView.getWidth() - recyclerView.getChildAt(0).getWidth()) / 2), 0);
            new LinearSnapHelper().attachToRecyclerView(recyclerView);
        }
    }

    /**
     * Gives the login row a vertical list holding the one-row LoginAdapter; bind calls it only
     * while logged out.
     */
    private void setupLoginList(Context context, RecyclerView recyclerView) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        LoginAdapter loginAdapter = new LoginAdapter(fragmentManager);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(loginAdapter);
    }


    /**
     * The layout choice depends on currentPosition. getLayoutRes and getPlaceholderLayoutRes are
     * only right when called after isForViewType for the same position.
     */
    private class HomeItemDelegate extends BaseDelegate<HomeScreenItem, HomeViewHolder> {

        /**
         * Outer adapter passed to each holder so it can reach the listener, screen tag, location
         * and login state.
         */
        HomeScreenAdapter homeAdapter;

        public HomeItemDelegate(HomeScreenAdapter homeAdapter) {

            this.homeAdapter = homeAdapter;
        }

        @Override
        public boolean isForViewType(int position, @NonNull Object data) {
            // Remembered so the layout lookups below can pick the item's layout.
            currentPosition = position;
            // True for any HomeScreenItem, so this delegate claims every row.
            return data instanceof HomeScreenItem;
        }

        @Override
        public int getLayoutRes() {

            // Uses the position stored by the last isForViewType call; a null item falls back to
            // id 0, which no HomeContainerType has, so the result is 0.
            HomeScreenItem item =  getItem(currentPosition);

            return HomeContainerType.getResIdByContainerId(item != null ? item.getContainerType() : 0);
        }

        @Override
        public int getPlaceholderLayoutRes() {

            // Same lookup as getLayoutRes, so a placeholder uses the row's own layout.
            HomeScreenItem item =  getItem(currentPosition);

            return HomeContainerType.getResIdByContainerId(item != null ? item.getContainerType() : 0);
        }

        @Override
        public void bindViewHolder(@NonNull HomeViewHolder vh, @NonNull HomeScreenItem item) {
            vh.bind(item);
        }

        @NonNull
        @Override
        public HomeViewHolder createViewHolder(ViewGroup parent) {
            // Passes the outer adapter so the holder can read its shared fields.
            return new HomeViewHolder(inflate(parent), homeAdapter);
        }
    }

    /**
     * Looks up the views of every container layout at once. On a given row only the views present
     * in its inflated layout are non-null, and each bind branch touches only its own set.
     */
    private static class HomeViewHolder extends RecyclerView.ViewHolder {

        private final HomeScreenAdapter homeAdapter;
        private final NewsListener listener;

        private final TextView pointsQtyText;
        private final TextView pointsText;

        private final ImageView storesImage;
        private final TextView openedStoresText;
        private final TextView distanceText;
        private final TextView nearestStoreText;
        private final TextView ourAddressText;

        private final ImageView mainStoreImage;
        private final TextView mainStoreText;

        private final RelativeLayout categoriesLayout;
        private final RecyclerView categoriesView;

        private final RecyclerView newsView;
        private final RelativeLayout newsLayout;

        private final RecyclerView promoView;
        private final RelativeLayout promoLayout;

        private final RelativeLayout persPromoLayout;
        private final RecyclerView persPromoView;

        private final ImageView newItemImage;
        private final TextView newItemText;

        private final ImageView popItemImage;
        private final TextView popItemText;

        private final ImageView newImage;
        private final ImageView popImage;

        private final CardView newCardView;
        private final CardView popCardView;

        private final ImageView barcodeImage;
        private final ImageView smallBarcodeImage;
        private final CardView smallBarcodeCard;

        private final LinearLayout barcodeLayout;
        private final CardView pointsLayout;

        private final LinearLayout loginLayout;
        private final RecyclerView loginView;
        /**
         * Grid rows and columns from the latest categories bind; they live on the holder and are
         * overwritten each time.
         */
        private int spanCount;
        private int itemColumns;

        public HomeViewHolder(@NonNull View itemView, HomeScreenAdapter homeAdapter) {

            super(itemView);

            this.homeAdapter = homeAdapter;
            // Taken from the outer adapter; when it is null, bind clears the row click handler.
            this.listener = homeAdapter.listener;

            pointsQtyText = itemView.findViewById(R.id.text_points_qty);
            pointsText = itemView.findViewById(R.id.text_points);

            storesImage = itemView.findViewById(R.id.homescreen_stores_image);
            openedStoresText = itemView.findViewById(R.id.homescreen_opened_stores);
            distanceText = itemView.findViewById(R.id.homescreen_distance);
            nearestStoreText = itemView.findViewById(R.id.homescreen_nearest_store);
            ourAddressText = itemView.findViewById(R.id.homescreen_our_address);

            mainStoreImage = itemView.findViewById(R.id.homescreen_image_main_store);
            mainStoreText = itemView.findViewById(R.id.text_main_store);

            categoriesLayout = itemView.findViewById(R.id.categories_layout);
            categoriesView = itemView.findViewById(R.id.categories_view);

            newsView = itemView.findViewById(R.id.news_view);
            newsLayout = itemView.findViewById(R.id.homescreen_layout_news);

            promoView = itemView.findViewById(R.id.promo_view);
            promoLayout = itemView.findViewById(R.id.homescreen_layout_promo);

            persPromoLayout = itemView.findViewById(R.id.homescreen_layout_pers_promo);
            persPromoView = itemView.findViewById(R.id.pers_promo_view);

            newItemImage = itemView.findViewById(R.id.homescreen_new_item_image);
            newItemText = itemView.findViewById(R.id.homescreen_new_item_text);

            popItemImage = itemView.findViewById(R.id.homescreen_pop_item_image);
            popItemText = itemView.findViewById(R.id.homescreen_pop_item_text);

            newImage = itemView.findViewById(R.id.new_image);
            popImage = itemView.findViewById(R.id.pop_image);

            newCardView = itemView.findViewById(R.id.new_card_view_item);
            popCardView = itemView.findViewById(R.id.pop_card_view_item);

            barcodeImage = itemView.findViewById(R.id.homescreen_barcode);
            smallBarcodeImage = itemView.findViewById(R.id.homescreen_small_barcode);
            smallBarcodeCard = itemView.findViewById(R.id.homescreen_small_barcode_view);

            barcodeLayout = itemView.findViewById(R.id.homescreen_barcode_layout);
            pointsLayout = itemView.findViewById(R.id.homescreen_point_layout);

            loginLayout = itemView.findViewById(R.id.homescreen_login_layout);
            loginView = itemView.findViewById(R.id.login_view);
        }

        private void scrollPromoList() {
            // Carousels fall back to a 500px shift when their widths are still 0.
            centerFirstItem(promoView, 500);
        }

        private void scrollPersPromoList() {
            centerFirstItem(persPromoView, 500);
        }

        private void scrollNewsList() {
            centerFirstItem(newsView, 500);
        }

        private void onPopularClick(View view) {
            // Opens the store category screen filtered by a fixed key, passing the outer screen
            // tag.
            IntentNavigator.openStoreCategory(view.getContext(), homeAdapter.screenTag, "is_popular");

        }

        private void onNewItemClick(View view) {
            IntentNavigator.openStoreCategory(view.getContext(), homeAdapter.screenTag, "is_new_item");
        }


        private void scrollCategoriesList(int width) {
            // The computed grid cell width serves as the fallback shift.
            centerFirstItem(categoriesView, width);
        }

        private void onItemClick(View view) {

            // Reports the absolute adapter position, read at click time so it matches the current
            // list.
            listener.onItemClick(getAbsoluteAdapterPosition());
        }

        public void bind(@NonNull HomeScreenItem item) {

            // Refreshed before the null check so the login branch sees the current auth state.
            this.homeAdapter.isLoggedIn = Auth.isLoggedIn();
            String json;

            if (item == null)
                return;

            // Each branch compares getByContainerId with a known id. An unknown id maps to 0 and
            // matches none, and TYPE_SCAN_QR has no branch, so those rows only get the click
            // handler below.
            if (item.containerType != null) {

                if (HomeContainerType.getByContainerId(item.containerType) == HomeContainerType.TYPE_POINTS.getContainerId()) {

                    if (item.content != null) {

                        // Points arrive as a number and are cast to int, so 12.9 shows as 12.
                        PointsData data = JsonUtils.fromJson(item.content.toString(), PointsData.class);
                        SharedPreferences preferences = PreferenceStore.getPreferences();

                        // Shows the points block, which the small QR row hides in the same shared
                        // layout.
                        pointsLayout.setVisibility(View.VISIBLE);
                        pointsQtyText.setText(String.valueOf((int) data.points));
                        pointsText.setText(StringResources.getString(R.string.yours_points));

                        if (data.hasCard) {
                            // The card id exists only after a type 2 QR row has been bound and
                            // saved it, so a points row bound before that shows no small QR.
                            if (preferences.contains("card_id")) {
                                smallBarcodeCard.setVisibility(View.VISIBLE);
                                String cardId = preferences.getString("card_id", "");
                                // Encodes the stored card id behind a fixed prefix into a QR
                                // bitmap, the same string the QR row draws.
                                smallBarcodeImage.setImageBitmap(StringResources.createQrBitmap("ypos://c/" + cardId));
                            } else {
                                smallBarcodeCard.setVisibility(View.GONE);
                            }
                        } else {
                            smallBarcodeCard.setVisibility(View.GONE);
                        }
                    }

                } else if (HomeContainerType.getByContainerId(item.containerType) == HomeContainerType.TYPE_PROMO.getContainerId()) {

                    if (item.content != null) {

                        // Content is turned back into JSON and parsed with a TypeToken, because a
                        // generic List type reaches Gson only through a reflected Type.
                        json = JsonUtils.toJson(item.content);
                        Type type = new TypeToken<List<PromoBanner>>() {
                        }.getType();
                        List<PromoBanner> data = JsonUtils.fromJson(json, type);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(promoLayout.getContext(), RecyclerView.HORIZONTAL, false);
                        PromoAdapter promoAdapter = new PromoAdapter(data);

                        promoView.setLayoutManager(layoutManager);
                        promoView.setAdapter(promoAdapter);

                        // Posted so centering runs after this bind, when the list may have a
                        // width; if it still has none, centerFirstItem shifts by the 500px
                        // fallback.
                        promoView.post(this::scrollPromoList);
                    }

                } else if (HomeContainerType.getByContainerId(item.containerType) == HomeContainerType.TYPE_PERSONAL_PROMO.getContainerId()) {

                    if (item.content != null) {

                        json = JsonUtils.toJson(item.content);
                        Type type = new TypeToken<List<PersonalPromo>>() {
                        }.getType();
                        List<PersonalPromo> data = JsonUtils.fromJson(json, type);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(persPromoLayout.getContext(), RecyclerView.HORIZONTAL, false);
                        PersonalPromoAdapter promoAdapter = new PersonalPromoAdapter(data);

                        persPromoView.setLayoutManager(layoutManager);
                        persPromoView.setAdapter(promoAdapter);

                        // Same posted centering as the promo carousel.
                        persPromoView.post(() -> scrollPersPromoList());
                    }
                } else if (HomeContainerType.getByContainerId(item.containerType) == HomeContainerType.TYPE_STORES.getContainerId()) {


                    if (item.content != null) {

                        json = JsonUtils.toJson(item.content);
                        StoreSummary data = JsonUtils.fromJson(json, StoreSummary.class);

                        nearestStoreText.setText(R.string.nearest_store);
                        ourAddressText.setText(R.string.our_address);

                        // The opened store count is cast to int before it is formatted into the
                        // localized template.
                        openedStoresText.setText(String.format(StringResources.getString(R.string.opened_now), (int) data.openedStores));


                        // Distance from the store's coordinates to the last fix, 0 when no fix is
                        // known, which hides the label below.
                        float distance = homeAdapter.distanceToLastLocation(LocationProvider.createLocation(data.latitude, data.longitude));

                        if (distance > 0) {
                            distanceText.setVisibility(View.VISIBLE);
                            distanceText.setText(DistanceFormatter.format(distance, itemView.getContext()));
                        } else {
                            distanceText.setVisibility(View.GONE);
                        }

                        if (data.image != null) {
                            // Loads the store image at size 300; without an image, a light grey
                            // placeholder goes into the view instead.
                            ImageLoader.load(data.image.url, 300, true).into(storesImage);
                        } else {
                            ImageLoader.create().placeholder(R.color.grey_light).into(storesImage);
                        }
                    }
                } else if (HomeContainerType.getByContainerId(item.containerType) == HomeContainerType.TYPE_NEWS.getContainerId()) {

                    if (item.content != null) {

                        json = JsonUtils.toJson(item.content);
                        Type type = new TypeToken<List<HomeScreenNewsItem>>() {
                        }.getType();
                        List<HomeScreenNewsItem> data = JsonUtils.fromJson(json, type);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(newsLayout.getContext(), RecyclerView.HORIZONTAL, false);
                        NewsAdapter newsAdapter = new NewsAdapter(data);

                        newsView.setLayoutManager(layoutManager);
                        newsView.setAdapter(newsAdapter);

                        newsView.post(this::scrollNewsList);
                    }
                } else if (HomeContainerType.getByContainerId(item.containerType) == HomeContainerType.TYPE_NEW_ITEM.getContainerId()) {

                    if (item.content != null) {

                        json = JsonUtils.toJson(item.content);
                        NewItem data = JsonUtils.fromJson(json, NewItem.class);

                        newItemText.setText(R.string.new_products);

                        // Loads only when both the parsed model and its URL exist; otherwise the
                        // view is left as it was.
                        if (data != null && data.imageUrl != null) {
                            ImageLoader.load(data.imageUrl, 100, true).into(newItemImage);
                        }

                    }
                } else if (HomeContainerType.getByContainerId(item.containerType) == HomeContainerType.TYPE_POPULAR_ITEMS.getContainerId()) {

                    if (item.content != null) {

                        json = JsonUtils.toJson(item.content);
                        PopularItem data = JsonUtils.fromJson(json, PopularItem.class);

                        popItemText.setText(R.string.popular_products);

                        if (data != null && data.imageUrl != null) {
                            ImageLoader.load(data.imageUrl, 100, true).into(popItemImage);
                        }

                    }
                } else if (HomeContainerType.getByContainerId(item.containerType) == HomeContainerType.TYPE_NEW_AND_POP_ITEMS.getContainerId()) {

                    if (item.content != null) {

                        // Both strings stay empty when serialization yields null, which skips the
                        // image step below.
                        json = "";
                        String json2 = "";

                        // Content is read as a map from container id to a JSON string. The entry
                        // under 6 holds the new item and the one under 7 the popular item, and
                        // each is parsed separately below.
                        Type type = new TypeToken<HashMap<Integer, String>>() {}.getType();
                        String responseRaw = JsonUtils.toJson(item.content, type);

                        if (responseRaw != null) {
                            HashMap<Integer, String> response = JsonUtils.fromJson(responseRaw, type);
                            json = response.get(HomeContainerType.TYPE_NEW_ITEM.getContainerId());
                            json2 = response.get(HomeContainerType.TYPE_POPULAR_ITEMS.getContainerId());
                        }

                        // Images load only when both entries are present; the card click handlers
                        // are set either way.
                        if (!TextUtils.isEmpty(json2) && !TextUtils.isEmpty(json)) {

                            NewItem data = JsonUtils.fromJson(json, NewItem.class);
                            PopularItem data2 = JsonUtils.fromJson(json2, PopularItem.class);

                            ImageLoader.load(data.imageUrl, 300, true).into(newImage);
                            ImageLoader.load(data2.imageUrl, 300, true).into(popImage);

                        }

                        // Each card opens the store category with its own filter key.
                        popCardView.setOnClickListener(this::onPopularClick);
                        newCardView.setOnClickListener(this::onNewItemClick);
                    }
                } else if (HomeContainerType.getByContainerId(item.containerType) == HomeContainerType.TYPE_CATEGORIES.getContainerId()) {

                    if (item.content != null) {

                        json = JsonUtils.toJson(item.content);
                        HomeScreenRow data = JsonUtils.fromJson(json, HomeScreenRow.class);

                        // itemsPerRow is a number cast to int before the grid choice below.
                        int in_rows = (int) data.itemsPerRow;
                        int count = data.items != null ? data.items.size() : 0;

                        List<HomeScreenCategory> holder = new ArrayList<>();
                        int k = 0;
                        int j = 0;

                        // i and k both start at 0 and advance together, so this copies data.items
                        // into holder in order; with no items, holder stays empty.
                        for (int i = j; i < count; i++) {

                            if (data.items != null) {
                                holder.add(i, data.items.get(k));
                            }

                            k += 1;
                        }

                        // Screen width in pixels comes from the default display's metrics.
                        WindowManager windowManager = (WindowManager) categoriesLayout.getContext().getSystemService(Context.WINDOW_SERVICE);
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        windowManager.getDefaultDisplay().getMetrics(displayMetrics);


                        // itemsPerRow maps to rows × columns as 3 → 1×3, 6 → 2×3, 8 → 2×4 and 12 →
                        // 3×4. spanCount is the row count because the grid scrolls horizontally.
                        // Any other value (the seed's 2, say) gets the 1 × 3 grid, not zero columns.
                        if (in_rows != 6 && in_rows != 8 && in_rows != 12) {
                            this.spanCount = 1;
                            this.itemColumns = 3;
                        } else if (in_rows == 6) {
                            this.spanCount = 2;
                            this.itemColumns = 3;
                        } else if (in_rows == 8) {
                            this.spanCount = 2;
                            this.itemColumns = 4;
                        } else if (in_rows == 12) {
                            this.spanCount = 3;
                            this.itemColumns = 4;
                        }

                        // Cell width: screen width minus 48px per column, split between the columns.
                        int screenWidth = displayMetrics.widthPixels;
                        // For example, a 1080px screen with 3 columns gives (1080 - 144) / 3 =
                        // 312px, and with 4 columns (1080 - 192) / 4 = 222px.
                        int width = (screenWidth - 16 * this.itemColumns * 3) / itemColumns;

                        // Horizontal grid with spanCount rows, so the categories scroll sideways
                        // one column at a time.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(categoriesLayout.getContext(), this.spanCount, GridLayoutManager.HORIZONTAL, false);
                        CategoriesAdapter categoriesAdapter = new CategoriesAdapter(holder, width, homeAdapter.screenTag);

                        categoriesView.setLayoutManager(gridLayoutManager);
                        categoriesView.setAdapter(categoriesAdapter);

                        // Height is spanCount cells plus 32px per row: 2 rows of 312px give 624 +
                        // 64 = 688px.
                        int height = (width) * this.spanCount + (2 * 16) * spanCount;

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, height
                        );

                        // Fixes the categories container to that height so the grid area matches
                        // the computed rows.
                        categoriesLayout.setLayoutParams(layoutParams);

                        // Only 3 and 6 are centered; other values, including those that fell back
                        // to the 1 × 3 grid, keep the default scroll position.
                        if (in_rows == 3 || in_rows == 6) {
                            categoriesView.post(() -> scrollCategoriesList(width));
                        }
                    }

                } else if (HomeContainerType.getByContainerId(item.containerType) == HomeContainerType.TYPE_MAIN_STORE.getContainerId()) {

                    if (item.content != null) {

                        json = JsonUtils.toJson(item.content);
                        MainStore data = JsonUtils.fromJson(json, MainStore.class);

                        mainStoreText.setText(R.string.homescreen_menu);

                        // Loads only when both the model and its URL exist.
                        if (data != null && data.imageUrl != null)
                            ImageLoader.load(data.imageUrl, 300, true).into(mainStoreImage);
                    }
                } else if (HomeContainerType.getByContainerId(item.containerType) == HomeContainerType.TYPE_QR.getContainerId()) {

                    if (item.content != null) {

                        json = item.content.toString();
                        QrSettings data = JsonUtils.fromJson(json, QrSettings.class);

                        // Type 2 draws the card QR and saves the id under "card_id" for the points
                        // and small QR rows, and type 1 hides the block; any other type changes
                        // nothing here.
                        if (data.type == 2) {

                            if (data.cardId != null) {
                                barcodeLayout.setVisibility(View.VISIBLE);
                                barcodeImage.setVisibility(View.VISIBLE);
                                barcodeImage.setImageBitmap(StringResources.createQrBitmap("ypos://c/" + data.cardId));
                                // Saving the id here is what lets other rows show the small card
                                // QR later.
                                PreferenceStore.put("card_id", data.cardId);
                            } else {
                                barcodeLayout.setVisibility(View.GONE);
                                barcodeImage.setVisibility(View.GONE);
                            }
                        } else if (data.type == 1) {

                            barcodeLayout.setVisibility(View.GONE);
                            barcodeImage.setVisibility(View.GONE);
                        }
                    }

                } else if (HomeContainerType.getByContainerId(item.containerType) == HomeContainerType.TYPE_LOGIN.getContainerId()) {

                    // Logged out shows the nested login list; logged in hides only loginView and
                    // leaves loginLayout as inflated.
                    if (!homeAdapter.isLoggedIn) {
                        loginView.setVisibility(View.VISIBLE);
                        homeAdapter.setupLoginList(loginLayout.getContext(), loginView);
                    } else {
                        loginView.setVisibility(View.GONE);
                    }

                } else if (HomeContainerType.getByContainerId(item.containerType) == HomeContainerType.TYPE_SMALL_QR.getContainerId()) {

                    // Shares the points layout: the points block is hidden, and the small card QR
                    // shows only if a card id was saved earlier.
                    SharedPreferences preferences = PreferenceStore.getPreferences();

                    pointsLayout.setVisibility(View.GONE);

                    if (preferences.contains("card_id")) {
                        smallBarcodeCard.setVisibility(View.VISIBLE);
                        String cardId = preferences.getString("card_id", "");
                        smallBarcodeImage.setImageBitmap(StringResources.createQrBitmap("ypos://c/" + cardId));
                    } else {
                        smallBarcodeCard.setVisibility(View.GONE);
                    }
                }
            }

            // Applied after every branch, including rows with unknown or null container types.
            if (listener != null) {
                itemView.setOnClickListener(this::onItemClick);
            } else {
                itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * Ties each server container id to the layout its row inflates; TYPE_SMALL_QR shares the
     * points layout, which is why its bind branch hides the points block.
     */
    public enum HomeContainerType {

        TYPE_POINTS(1, R.layout.home_screen_points_li),
        TYPE_PROMO(2, R.layout.home_screen_promo),
        TYPE_PERSONAL_PROMO(3, R.layout.home_screen_pers_promo),
        TYPE_STORES(4, R.layout.home_screen_stores_li),
        TYPE_NEWS(5, R.layout.home_screen_news),
        TYPE_NEW_ITEM(6, R.layout.home_sreen_new_items),
        TYPE_POPULAR_ITEMS(7, R.layout.home_sreen_pop_items),
        TYPE_CATEGORIES(8, R.layout.home_screen_categories_li),
        TYPE_MAIN_STORE(9, R.layout.home_screen_mainstore_li),
        TYPE_QR(10, R.layout.home_screen_qr_li),
        TYPE_SCAN_QR(11, R.layout.home_screen_scan_qr_li),
        TYPE_LOGIN(100011, R.layout.home_screen_login),
        TYPE_NEW_AND_POP_ITEMS(100012, R.layout.home_sreen_new_and_pop_items),
        TYPE_SMALL_QR(100013, R.layout.home_screen_points_li);

        public int containerId;
        public int resId;

        HomeContainerType(int containerId, int resId) {
            this.containerId = containerId;
            this.resId = resId;
        }

        public final int getContainerId() {
            return this.containerId;
        }

        /**
         * Returns the id itself when a constant has it and 0 otherwise, so callers use it as a
         * known-id check: 8 returns 8, and 42 returns 0.
         */
        public static int getByContainerId(int containerId) {

            HomeContainerType[] sortModes = HomeContainerType.values();

            for (HomeContainerType sortMode : sortModes) {
                if (sortMode.getContainerId() == containerId) {
                    return sortMode.getContainerId();
                }
            }

            return 0;
        }

        /**
         * Linear scan over the constants; returns 0 when none matches, for example for the id 0
         * used when an item is null.
         */
        public static int getResIdByContainerId(int containerId) {

            for (HomeContainerType homeContainerType : HomeContainerType.values()) {

                if (homeContainerType.getContainerId() == containerId) {

                    return homeContainerType.resId;
                }

            }

            return 0;
        }
    }

}
