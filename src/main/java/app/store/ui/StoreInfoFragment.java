/*
 * Shows one store's details (name, initial letter, rating, logo, contact rows, address,
 * description and points) inside a parent fragment that supplies the store. onViewCreated builds
 * the state layout and subscribes to the parent's getStoreInfo stream. Each emitted store goes
 * through setStore into bindStore, which fills the views and switches to the content state. An
 * error goes to showError, which fills the error label and switches to the error state. The
 * binding methods use the view fields that bindViews assigns, and the two clickable rows act on
 * the store held in the store field.
 */
package app.store.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.PlaceholderCallback;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.store.network.models.ImageDto;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.network.AddressFormatter;
import app.network.ImageLoader;
import app.network.IntentNavigator;
import app.network.ResourceUtils;
import app.network.StateLayoutManager;
import app.vending.StoreInfoProvider;
import app.ui.base.BaseActivity;
import app.ui.base.StoreDataSource;
import app.ui.fragment.BaseFragment;

import rx.schedulers.Schedulers;

public class StoreInfoFragment extends BaseFragment {

    private static final String TAG = "StoreInfoFragment";

    private TextView nameView;
    private TextView placeholderView;
    private RatingBar ratingBar;
    private ImageView iconView;
    private TextView phoneView;
    private TextView emailView;
    private TextView websiteView;
    private TextView addressView;
    private TextView descriptionView;
    private View aboutUsLayout;
    private TextView pointsView;

    /**
     * Last store emitted by the parent; null until the first emission, which dialPhone and
     * onAddressClicked must allow for.
     */
    private Store store;

    private StateLayoutManager stateLayout;
    private TextView errorLabel;

    /**
     * Takes its text from ErrorMessages for the throwable and replaces whatever state is shown,
     * including loaded content, with the error view.
     */
    private void showError(Throwable throwable) {
        String errorLabelText = ErrorMessages.getMessage(throwable, this);

        errorLabel.setText(errorLabelText);
        stateLayout.showError();
    }


    /**
     * Carries only the layout resource id; the store itself arrives later through the parent's
     * stream, not through arguments.
     */
    public static Fragment newInstance() {
        StoreInfoFragment instance = new StoreInfoFragment();

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.store_f_info);
        instance.setArguments(args);
        return instance;
    }

    private void dialPhone() {
        // Does nothing before a store has loaded or when it has no phone, so a tap on the phone
        // row then has no effect.
        if (store == null || store.phone == null) {
            return;
        }

        BaseActivity activity = (BaseActivity) requireActivity();
        IntentNavigator.dialPhone(activity, store.phone);
    }

    /**
     * Requires a non-null store with at least a one-character name and non-null media:
     * substring(0, 1) and media.logo would throw otherwise. Rows hidden here are shown again by a
     * later call whose store has their data.
     */
    private void bindStore() {

        bindPoints(store.points);

        nameView.setText(store.name);
        // Same initial letter that onViewCreated may already have set from the intent extra; the
        // placeholder view is also handed to PlaceholderCallback with the logo load.
        placeholderView.setText(store.name.substring(0, 1));

        // The rating is scaled by the bar's star count: a rating of 0.8 on a 5-star bar sets 4.0
        // stars.
        float ratingValue = store.rating * ratingBar.getNumStars();
        ratingBar.setRating(ratingValue);

        ImageDto storeImage = store.media.logo;
        if (storeImage != null && storeImage.url != null) {
            // Loads the logo into iconView with a transparent placeholder while the image is
            // loading.
            ImageLoader.load(storeImage.url, 84, true)
                    .placeholder(R.color.transparent)
                    .into(iconView, new PlaceholderCallback(placeholderView));
        } else {
            // Clears any logo from an earlier store, so a later store without one shows no stale
            // image.
            iconView.setImageDrawable(null);
        }

        // A null phone and an empty phone both hide the row; the tinted icon is set again on every
        // bind.
        if (store.phone != null && !TextUtils.isEmpty(store.phone)) {
            phoneView.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getTintedDrawable(R.drawable.ic_phone, R.color.icon_color_primary), null, null, null);
            phoneView.setText(AddressFormatter.formatPhone(store.phone));
            phoneView.setVisibility(View.VISIBLE);
        } else {
            phoneView.setVisibility(View.GONE);
        }

        if (store.email != null && !TextUtils.isEmpty(store.email)) {
            emailView.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getTintedDrawable(R.drawable.ic_email, R.color.icon_color_primary), null, null, null);
            emailView.setText(store.email);
            emailView.setVisibility(View.VISIBLE);
        } else {
            emailView.setVisibility(View.GONE);
        }

        if (store.website != null && !TextUtils.isEmpty(store.website)) {
            websiteView.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getTintedDrawable(R.drawable.ic_website, R.color.icon_color_primary), null, null, null);
            websiteView.setText(store.website);
            websiteView.setVisibility(View.VISIBLE);
        } else {
            websiteView.setVisibility(View.GONE);
        }

        addressView.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getTintedDrawable(R.drawable.ic_location_24, R.color.icon_color_primary), null, null, null);
        // Missing location parts become empty strings but the separators stay: street S, zip Z and
        // city C give "S, Z C", and a null location gives a comma followed by two spaces.
        addressView.setText(String.format("%s, %s %s",
                store.location != null && store.location.street != null && !store.location.street.isEmpty() ? store.location.street : "",
                store.location != null && store.location.zipCode != null ? store.location.zipCode : "",
                store.location != null && store.location.city != null ? store.location.city : ""));

        // Hides the whole about-us block, not just the text, when the description is null or
        // empty.
        if (!TextUtils.isEmpty(store.description)) {
            descriptionView.setText(store.description);
            aboutUsLayout.setVisibility(View.VISIBLE);

        } else {
            aboutUsLayout.setVisibility(View.GONE);
        }

        // Called on every emission, so a store arriving after an error replaces the error view
        // with content.
        stateLayout.showContent();
    }

    /**
     * Writes the formatted points only when the fragment is alive, the tenant does not hide
     * points, and points is positive. On any early return pointsView keeps whatever text it
     * already holds, so a count of 0, null or a negative number sets nothing.
     */
    private void bindPoints(Integer points) {
        if (!isAlive()
                || Application.getAppComponent().serviceTenantProvider().isPointsHidden()
                || points == null || points <= 0) {
            return;
        }

        pointsView.setText(AddressFormatter.formatPoints(points, requireContext()));
    }

    /**
     * The parent fragment must implement StoreInfoProvider, or the cast throws ClassCastException;
     * a null parent makes the getStoreInfo call in onViewCreated fail.
     */
    private StoreInfoProvider getParentListener() {
        return (StoreInfoProvider) getParentFragment();
    }

    /**
     * Passes the current store, which may still be null before loading, to the host activity; the
     * activity must implement StoreDataSource or the cast throws.
     */
    private void onAddressClicked(View view) {
        StoreDataSource storeDataSource = (StoreDataSource) requireActivity();
        storeDataSource.setStore(store);
    }

    private void onPhoneClicked(View view) {
        dialPhone();
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    private void setStore(Store store) {
        this.store = store;
        bindStore();
    }

    @Override
    protected void bindViews(View v) {
        nameView = (TextView) findView(R.id.store_name);
        placeholderView = (TextView) findView(R.id.store_placeholder);
        ratingBar = (RatingBar) findView(R.id.store_ratingBar);
        iconView = (ImageView) findView(R.id.store_infoIcon);
        phoneView = (TextView) findView(R.id.store_infoPhone);
        emailView = (TextView) findView(R.id.store_infoEmail);
        websiteView = (TextView) findView(R.id.store_infoWebSite);
        addressView = (TextView) findView(R.id.store_infoAddress);
        descriptionView = (TextView) findView(R.id.store_infoDescriptionFulltext);
        aboutUsLayout = findView(R.id.store_aboutUsLayout);
        errorLabel = (TextView) findView(R.id.error_label);
        pointsView = (TextView) findView(R.id.store_points);

        // Listeners go on the separate clickable containers, not on the address and phone text
        // views themselves.
        setClickListener(R.id.store_infoAddressClickable, v1 -> onAddressClicked(v1));
        setClickListener(R.id.store_infoPhoneClickable, v1 -> onPhoneClicked(v1));
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses a name passed to the host activity to show the initial letter before the store
        // stream emits; an absent or empty extra leaves the placeholder as it is.
        String storeName = requireActivity()
                .getIntent().getStringExtra("extra_store_name");

        if (!TextUtils.isEmpty(storeName)) {
            placeholderView.setText(storeName.substring(0, 1));
        }

        // Built before the subscription below, because both result handlers call into stateLayout.
        stateLayout = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(view.findViewById(R.id.content_ui))
                .errorView(view.findViewById(R.id.error_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        // The store stream runs on the computation scheduler and its results arrive on the main
        // thread, where the views may be touched; the subscription is added to subscriptions.
        subscriptions.add(getParentListener().getStoreInfo()
                .subscribeOn(Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::setStore, this::showError));
    }

}
