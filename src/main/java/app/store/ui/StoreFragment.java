/*
 * Store details screen: a collapsing app bar with the store's main image as backdrop, over a pager
 * of four tabs (info, opening hours, reviews, promo) built from the tabs list. Store data comes
 * from the hosting StoreDataSource activity through storeSubject. getStoreInfo hands it out, and
 * onStoreLoaded fills in the title, the backdrop and the photos list, main image first. Tapping
 * the toolbar while the bar is expanded opens the photo viewer, which animates from the backdrop
 * via photoTransition; on close, restoreBackdrop shows the backdrop again and returns to portrait.
 * Back press either defers to the base handler once after newInstance(true) or navigates by the
 * tenant's state.
 */
package app.store.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.BackPressHandler;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.common.views.PhotoViewer;
import com.mirotra.customer.core.common.views.ImageReceiver;
import com.mirotra.customer.core.store.network.dto.Store;
import com.mirotra.customer.core.store.network.model.Tenant;
import com.mirotra.customer.core.store.network.models.ImageDto;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.base.StoreDataSource;
import app.ui.fragment.BaseFragment;
import app.network.ErrorLogger;
import app.network.ImageLoader;
import app.network.IntentNavigator;
import app.common.section.AppSection;
import app.vending.StoreInfoProvider;
import app.common.util.DimensionUtils;
import app.common.analytics.Analytics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreFragment extends BaseFragment implements StoreInfoProvider, BackPressHandler, PhotoViewer.PhotoViewerListener {

    public static final int TAB_LIMIT = 2;
    private static final String TAG = "StoreFragment";

    private final List<StoreTab> tabs = new ArrayList<>();
    /**
     * Relays the store from the activity to every getStoreInfo subscriber; as a BehaviorSubject it
     * replays the latest store to late subscribers. It is replaced in subscribeStore once it has
     * ended with an error.
     */
    private rx.subjects.BehaviorSubject<Store> storeSubject;
    /**
     * Static, so it is shared by all instances and set by the latest newInstance call.
     * onBackPressed clears it after one use.
     */
    private static boolean skipBackHandling = false;
    /**
     * Positions the photo viewer reports as selected. Because this is a Set, remove(position)
     * removes that value, not an index.
     */
    private Set<Integer> photoIndices;
    /**
     * Main image first, then the store's other photos; seeded in onStoreLoaded and filled in by
     * setPhotos.
     */
    private List<ImageDto> photos;
    /**
     * Index in photos that the viewer opens at. It is 0 after loadBackdrop and set to the closed
     * photo's index in restoreBackdrop.
     */
    private int photoPosition;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private StorePagerAdapter pagerAdapter;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;

    ImageView backdrop;

    TextView placeholderText;
    private Store store;
    /**
     * Built in openPhotoViewer and reused by getPlaceForPhoto, which only refreshes its geometry.
     */
    private PhotoViewer.PhotoTransition photoTransition;
    /**
     * True while the app bar is scrolled past the scrim trigger; while it holds, the photo viewer
     * does not open.
     */
    private boolean collapsed;

    /**
     * Each subscription joins the subject and then starts a fresh read of the activity's stores,
     * delivered on the main thread into the subject. A subject that has ended with an error would
     * only replay that error, so it is renewed first.
     */
    private void subscribeStore(final Subscriber<? super Store> subscriber) {

        if (storeSubject.hasThrowable())
            storeSubject = rx.subjects.BehaviorSubject.create();

        storeSubject.subscribe(subscriber);

        ((StoreDataSource) getActivity()).observeStores().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onStoreReceived, this::onStoreFailed);
    }

    /**
     * A missing or inactive tenant leads to the store menu, an active one to the browse section.
     * Before the store has been received, a missing or inactive tenant opens nothing.
     */
    private void onTenantLoaded(Tenant tenant) {
        if (tenant == null || !tenant.isActive()) {
            if (store == null) {
                return;
            }
            IntentNavigator.openStoreMenu(getActivity(), store.id);
        } else {
            IntentNavigator.openMainDrawer(getActivity(), AppSection.BROWSE);
        }
    }

    /**
     * Runs 200 ms after the backdrop returns, the length of the fade-in, putting the screen back
     * to sensor portrait.
     */
    private void restoreOrientation() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    private void onPhotosLoadError(Throwable error) {
        showErrorMessage(ErrorMessages.getMessage(error, this));
    }

    /**
     * Fills in the title and initial and shows the main image. photos is seeded with that image,
     * so the viewer has one entry before the repository answers.
     */
    private void onStoreLoaded(Store store) {
        getActivity().setTitle(store.name);

        placeholderText.setText(store.name.substring(0, 1));

        loadBackdrop(store.mainImage);

        photos = new ArrayList<>();

        photos.add(store.mainImage);

        // A second read by id supplies the full photo list. If it fails, an error message is shown
        // and photos keeps only the main image.
        Application.getAppComponent().storeRepository().getStore(store.id).subscribe(this::setPhotos, this::onPhotosLoadError);
    }

    private void onStoreLoadError(Throwable error) {
        showErrorMessage(ErrorMessages.getMessage(error, this));
    }

    /**
     * Runs 140 ms after the viewer opens. It hides the backdrop, fades the tabs and toolbar out
     * over 200 ms and lets the activity rotate freely while photos are shown.
     */
    private void fadeOutBackdrop() {
        backdrop.setVisibility(View.INVISIBLE);

        AnimatorSet bgColorAnimator = new AnimatorSet();
        bgColorAnimator.playTogether(ObjectAnimator.ofFloat(tabLayout, "alpha", 1f, 0), ObjectAnimator.ofFloat(toolbar, "alpha", 1f, 0));
        bgColorAnimator.setDuration(200);
        bgColorAnimator.start();

        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    /**
     * skipBackHandling is stored in a static field rather than in the arguments, which only carry
     * the layout.
     */
    public static Fragment newInstance(boolean skipBackHandling) {
        Fragment fragment = new StoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.restaurants_f);
        StoreFragment.skipBackHandling = skipBackHandling;
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Close action of the viewer: main is the photo shown when it closed, which becomes both the
     * backdrop and photoPosition. A photo not found in the list falls back to index 0.
     */
    private void restoreBackdrop(ImageDto main) {

        photoPosition = photos.indexOf(main);

        if (photoPosition < 0)
            photoPosition = 0;

        ImageLoader.load(main.url, 234, true)
                .placeholder(R.color.transparent)
                .centerCrop()
                .into(backdrop);

        backdrop.setVisibility(View.VISIBLE);

        AnimatorSet bgColorAnimator = new AnimatorSet();
        bgColorAnimator.playTogether(ObjectAnimator.ofFloat(tabLayout, "alpha", 0, 1f), ObjectAnimator.ofFloat(toolbar, "alpha", 0, 1f));
        bgColorAnimator.setDuration(200);
        bgColorAnimator.start();

        new Handler().postDelayed(this::restoreOrientation, 200);
    }

    /**
     * Marks the custom view as selected by hand as well as selecting the tab, so the custom views
     * from onViewCreated must already be set. An out-of-range position does nothing.
     */
    private void selectTab(int position) {
        TabLayout.Tab target = tabLayout.getTabAt(position);
        if (target != null) {
            target.getCustomView().setSelected(true);
            target.select();
        }
    }

    /**
     * Title, icon and page factory for one pager tab; the icon resource also serves as the tab id
     * in the adapter.
     */
    abstract static class StoreTab {

        private final CharSequence title;
        private final int iconRes;

        StoreTab(CharSequence title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        CharSequence getTitle() {
            return title;
        }

        abstract Fragment createFragment();
    }

    /**
     * Pages come from the tabs list in order. getItem makes a new fragment on each call through
     * the tab's factory.
     */
    class StorePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        StorePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private int getTabId(int position) {
            return tabs.get(position).getIconRes();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).createFragment();
        }

        /**
         * Custom tab view holding the tab's title and icon; called once per tab from
         * onViewCreated.
         */
        public View createTabView(int position) {
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.common_ui_tab, null);
            TextView tabTitle = tab.findViewById(R.id.tabTitle);
            ImageView tabIcon = tab.findViewById(R.id.tabIcon);
            tabTitle.setText(getPageTitle(position));
            tabIcon.setImageResource(getTabId(position));
            return tab;
        }
    }

    /**
     * Builds the opening transition from the backdrop's window position, bitmap and crop geometry,
     * then opens the viewer at photoPosition over the photos list.
     */
    private void openPhotoViewer() {

        photoTransition = new PhotoViewer.PhotoTransition();

        int[] coord = new int[2];
        backdrop.getLocationInWindow(coord);
        photoTransition.viewX = coord[0];
        photoTransition.viewY = coord[1];

        photoTransition.parentView = collapsingToolbar;

        photoTransition.imageReceiver = new ImageReceiver(backdrop, false);
        photoTransition.thumb = ((BitmapDrawable) backdrop.getDrawable()).getBitmap();
        photoTransition.radius = 0;

        Rect imageBounds = new Rect();
        backdrop.getDrawingRect(imageBounds);

        Drawable drawable = backdrop.getDrawable();
        // Image aspect as height over width. The image overflows the view on one axis: a view of
        // 1080x600 and an image of 1000x800 give scale 0.8 > 0.556, so clipHorizontal = (0.8*1080
        // - 600)/2 = 132. The region then grows to 1080x864, starting 132 px above the view, which
        // is the image's full shape.
        float scale = (float) drawable.getBounds().height() / drawable.getBounds().width();

        int clipHorizontal = 0, clipVertical = 0;

        if (scale > (float) imageBounds.height() / (float) imageBounds.width()) {
            clipHorizontal = (int) Math.max(((scale * imageBounds.width()) - imageBounds.height()) / 2, 0);
        } else {
            // Otherwise the overflow is at the sides: clipVertical is half the extra width, and it
            // widens the region left and right.
            clipVertical = (int) Math.max(((imageBounds.height() / scale) - imageBounds.width()) / 2, 0);
        }

        imageBounds.set(imageBounds.left - clipVertical, imageBounds.top - clipHorizontal, imageBounds.right + clipVertical, imageBounds.bottom + clipHorizontal);

        photoTransition.setDrawRegion(imageBounds);

        // The same amounts tell the viewer how much of the region is hidden on each side: top and
        // bottom use clipHorizontal, left and right use clipVertical.
        photoTransition.clipTopAddition = clipHorizontal;
        photoTransition.clipBottomAddition = clipHorizontal;
        photoTransition.clipLeftAddition = clipVertical;
        photoTransition.clipRightAddition = clipVertical;
        photoTransition.onCloseAction = this::restoreBackdrop;

        // The backdrop is hidden 140 ms later, after openPhoto below has run.
        backdrop.postDelayed(this::fadeOutBackdrop, 140);

        photoTransition.imageReceiver.setImage(store.mainImage.url, true, getView().getWidth(), false);
        PhotoViewer.getInstance().setParentActivity(getActivity());
        // This fragment answers the viewer's listener calls, including getPlaceForPhoto on the way
        // back.
        PhotoViewer.getInstance().openPhoto(this, photoPosition, photos, Boolean.TRUE);
    }

    private void onBackdropClick(View view) {
        // Opens only while the app bar is expanded, a main image URL exists and the backdrop holds
        // a BitmapDrawable, because the transition reads that bitmap as its thumb.
        if (!collapsed && store != null && store.mainImage != null && store.mainImage.url != null && backdrop.getDrawable() != null && backdrop.getDrawable() instanceof BitmapDrawable) {
            openPhotoViewer();
        }
    }

    /**
     * Each new store restarts the viewer at index 0. A missing image or URL clears the backdrop.
     */
    private void loadBackdrop(ImageDto main) {

        photoPosition = 0;

        if (main == null || main.url == null) {
            backdrop.setImageDrawable(null);
        } else {
            ImageLoader.load(main.url, 234, true)
                    .placeholder(R.color.transparent)
                    .into(backdrop);
        }
    }

    /**
     * Rebuilds photos as the store's photos with the main image at index 0. remove drops the first
     * entry equal to it, so it is not listed twice when the photos contain it.
     */
    private void setPhotos(Store store) {
        photos.clear();
        photos.addAll(store.photos);
        photos.remove(store.mainImage);
        photos.add(0, store.mainImage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK)
            return;

        // Forward successful results to the tab fragments
        final List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment f : fragments) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Keeps the store for the backdrop, photo and tenant checks, then publishes it to subscribers.
     */
    private void onStoreReceived(Store store) {
        this.store = store;

        storeSubject.onNext(store);
    }

    /**
     * Ends the subject with the error; the next subscribeStore replaces it.
     */
    private void onStoreFailed(Throwable e) {
        storeSubject.onError(e);
    }

    @Override
    public void onPhotoUnselected(int position) {
        photoIndices.remove(position);
    }

    @Override
    public void onPhotoDestroyed(int position) {
        photoIndices.remove(position);
    }

    @Override
    public void onPhotoSelected(int position) {
        photoIndices.add(position);
    }

    /**
     * For any valid index the viewer returns to the backdrop, with openPhotoViewer's geometry
     * recomputed from the backdrop's current position. An index outside photos returns null. It
     * reuses photoTransition, so openPhotoViewer must have run, and the backdrop must hold a
     * bitmap.
     */
    @Override
    public PhotoViewer.PhotoTransition getPlaceForPhoto(int index) {
        if (index >= photos.size() || index <= -1) {
            return null;
        }
        int[] coord = new int[2];
        backdrop.getLocationInWindow(coord);
        photoTransition.viewX = coord[0];
        photoTransition.viewY = coord[1];
        photoTransition.parentView = collapsingToolbar;

        photoTransition.thumb = ((BitmapDrawable) backdrop.getDrawable()).getBitmap();
        photoTransition.radius = 0;

        Rect imageBounds = new Rect();
        backdrop.getDrawingRect(imageBounds);

        Drawable drawable = backdrop.getDrawable();
        float scale = (float) drawable.getBounds().height() / drawable.getBounds().width();

        int clipHorizontal = 0, clipVertical = 0;

        if (scale > (float) imageBounds.height() / (float) imageBounds.width()) {
            clipHorizontal = (int) Math.max(((scale * imageBounds.width()) - imageBounds.height()) / 2, 0);
        } else {
            clipVertical = (int) Math.max(((imageBounds.height() / scale) - imageBounds.width()) / 2, 0);
        }

        imageBounds.set(imageBounds.left - clipVertical, imageBounds.top - clipHorizontal, imageBounds.right + clipVertical, imageBounds.bottom + clipHorizontal);

        photoTransition.setDrawRegion(imageBounds);

        photoTransition.clipTopAddition = clipHorizontal;
        photoTransition.clipBottomAddition = clipHorizontal;
        photoTransition.clipLeftAddition = clipVertical;
        photoTransition.clipRightAddition = clipVertical;

        return photoTransition;
    }

    @Override
    public boolean onBackPressed() {

        // One back press after newInstance(true) goes to the base handler. The flag is then
        // cleared, so later presses route by tenant.
        if (skipBackHandling) {
            super.onBackPressed();
            skipBackHandling = false;
        } else {
            // doOnError logs a failed tenant read, and the empty error handler keeps it from
            // raising OnErrorNotImplementedException.
            Application.getAppComponent().serviceTenantProvider().getTenantObservable().doOnError(e -> {
                ErrorLogger.logDebug(TAG, "get tenant model failed");
                ErrorLogger.logException(e);
            }).subscribe(this::onTenantLoaded, e -> { });
        }

        return false;
    }

    @Override
    protected void bindViews(View v) {
        tabLayout = (TabLayout) findView(R.id.sliding_tabs);
        viewPager = (ViewPager) findView(R.id.viewpager);
        toolbar = (Toolbar) findView(R.id.main_toolbar);
        backdrop = (ImageView) findView(R.id.main_backdrop);
        placeholderText = (TextView) findView(R.id.store_placeholderText);
        collapsingToolbar = (CollapsingToolbarLayout) findView(R.id.collapsingToolbar);

        AppBarLayout appbar = (AppBarLayout) findView(R.id.store_appBarLayout);

        appbar.addOnOffsetChangedListener(new AppBarOffsetListener());

        // Photo viewer taps come from the toolbar's click, not from the backdrop view.
        toolbar.setOnClickListener(this::onBackdropClick);
    }

    class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
        @Override
        public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
            // Visible height is the height plus the negative offset: a height of 600 scrolled by
            // -450 leaves 150, which counts as collapsed when the scrim trigger is, say, 200.
            collapsed = collapsingToolbar.getHeight() + verticalOffset < collapsingToolbar.getScrimVisibleHeightTrigger();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Created in onCreate, before onViewCreated subscribes through getStoreInfo.
        storeSubject = rx.subjects.BehaviorSubject.create();
        photoIndices = new HashSet<>();

        // The order of these adds is the pager and tab order; tab 0 is selected first.
        tabs.add(new StoreTab(getString(R.string.restaurantInfoLabel), R.drawable.ic_tab_details) {
            @Override
            Fragment createFragment() {
                return StoreInfoFragment.newInstance();
            }
        });
        tabs.add(new StoreTab(getString(R.string.store_opened_tab), R.drawable.ic_tab_hours) {
            @Override
            Fragment createFragment() {
                return StoreOpenHoursFragment.newInstance();
            }
        });
        tabs.add(new StoreTab(getString(R.string.restaurantReviewsLabel), R.drawable.ic_tab_feedback) {
            @Override
            Fragment createFragment() {
                return StoreReviewsFragment.newInstance();
            }
        });
        tabs.add(new StoreTab(getString(R.string.store_promo_tab), R.drawable.ic_tab_promo) {
            @Override
            Fragment createFragment() {
                return StorePromoFragment.newInstance();
            }
        });
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        Analytics.trackScreen("mirotra.customer.store.details.common");

        getBaseActivity().setSupportActionBar(this.toolbar);

        String title = ((StoreDataSource) getActivity()).getStoreName();

        if (!TextUtils.isEmpty(title)) {
            getActivity().setTitle(title);

            placeholderText.setText(title.substring(0, 1));
        }

        viewPager.setPageMargin((int) DimensionUtils.dpToPx(getActivity(), 32));

        pagerAdapter = new StorePagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        // A limit of 3 keeps three pages on each side of the current one, so with four tabs every
        // page stays created.
        viewPager.setOffscreenPageLimit(3);

        // setupWithViewPager makes one tab per page title; the loop below gives each a custom
        // view.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.createTabView(i));
            }
        }

        selectTab(0);

        // Subscribing runs subscribeStore, which starts the activity's store read.
        subscriptions.add(getStoreInfo().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onStoreLoaded, this::onStoreLoadError));
    }

    @Override
    public Observable<Store> getStoreInfo() {
        // Deferred: nothing is read until subscription, and each subscriber starts its own read
        // through subscribeStore.
        return Observable.<Store>create(this::subscribeStore);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
