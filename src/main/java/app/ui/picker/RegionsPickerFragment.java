/*
 * Suggests a region, either the current one or one matching the device location, and lets the user
 * confirm it or open the full list. Results go back to the host activity through Listener.
 * searchRegion disables the suggestion button and zips one location with one tenant to pick a
 * region. applySuggestion then enables the button with that region's name and keeps its id.
 * Tapping the suggestion sends the id to updateField and, on success, calls onRegionPicked; the
 * list button calls onOpenRegionsList. Both calls are skipped when the activity does not implement
 * Listener.
 */
package app.ui.picker;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.store.network.model.Region;
import com.mirotra.customer.core.store.network.model.Tenant;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.common.constants.AppConstants;
import app.common.analytics.Analytics;
import app.network.ErrorLogger;

import rx.Observable;

import java.util.List;

public class RegionsPickerFragment extends BaseFragment {

    private static final String TAG = "RegionsPickerFragment";

    private Button suggestionButton;
    /**
     * Null until a suggestion arrives and cleared by each searchRegion, so a tap during a search
     * sends nothing.
     */
    private @Nullable String selectedRegionId;

    private void applySuggestion(@Nullable Region region) {
        // A null region, meaning no tenant or no match, leaves the button disabled with the
        // searching text.
        if (getView() == null || region == null) {
            return;
        }
        suggestionButton.setEnabled(true);
        suggestionButton.setText(region.name);
        selectedRegionId = region.id;
    }

    private void showSuggestionError(Throwable error) {
        View appView = getView();
        if (appView == null) {
            return;
        }
        registerDialog(ErrorMessages.createErrorDialog(error, this));
        ErrorLogger.logException(error);
    }

    private void onRegionLoaded(Tenant tenant) {
        // The tenant is ignored; success only notifies the host activity.
        Listener listener = getListener();
        if (listener != null) {
            listener.onRegionPicked();
        }
    }

    private void showRegionError(Throwable error) {
        View appView = getView();
        if (appView == null) {
            return;
        }
        registerDialog(ErrorMessages.createErrorDialog(error, this));
        ErrorLogger.logException(error);
    }

    public static RegionsPickerFragment newInstance() {
        RegionsPickerFragment fragment = new RegionsPickerFragment();

        //Set fragment arguments
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.auth_f_regions_picker);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    private void loadRegion(String externalId) {
        // A null id means no suggestion has been applied, so no request is made.
        if (externalId == null) {
            return;
        }
        Application.getAppComponent().serviceTenantProvider()
                .updateField(externalId)
                .subscribe(this::onRegionLoaded, this::showRegionError);
    }

    private Listener getListener() {
        // The host activity acts as the listener only when it implements Listener; otherwise
        // callers get null and do nothing.
        FragmentActivity parentActivity = getActivity();
        if (parentActivity instanceof Listener) {
            return (Listener) parentActivity;
        }
        return null;
    }

    private void onSuggestionClick(View v) {
        loadRegion(selectedRegionId);
    }

    private void onRegionsListClick(View v) {
        Listener listener = getListener();
        if (listener == null) {
            return;
        }
        listener.onOpenRegionsList();
    }

    public void searchRegion() {
        suggestionButton.setEnabled(false);
        suggestionButton.setText(R.string.regions_button_searching);
        selectedRegionId = null;

        // Location errors become a null address, so the zip still emits and the suggestion can
        // fall back to the current region; an address is reduced to its Location or null.
        Observable<Location> pickupAddress = Application.getAppComponent().locationProvider()
                .observeLocation(getActivity())
                .onErrorResumeNext(t -> Observable.just((CustomerAddress) null))
                .map(address -> (address != null) ? address.getLocation() : null);

        Observable<Tenant> tenant = Application.getAppComponent().serviceTenantProvider()
                .getTenantObservable()
                .toObservable();
        // Prefer the current region, otherwise the first region matching the location
        Observable<Region> region = Observable.zip(pickupAddress, tenant, (location, tenant1) -> {
            if (tenant1 == null) {
                return null;
            }
            Region suggestion = tenant1.getCurrentRegion();
            if (suggestion == null) {
                List<Region> list = tenant1.getRegions(location);
                if (list != null && !list.isEmpty()) {
                    suggestion = list.get(0);
                }
            }
            return suggestion;
        });

        // This subscription is added to subscriptions, unlike the updateField calls.
        subscriptions.add(region.subscribe(this::applySuggestion, this::showSuggestionError));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackScreen("mirotra.customer.auth.regionPicker");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only AppConstants.requestCode1415 is handled; a grant starts location updates, and an
        // empty result or a denial is reported to the location provider.
        if (requestCode == AppConstants.requestCode1415) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Application.getAppComponent().locationProvider().startLocationUpdates(getActivity(), true, true);
            } else {
                Application.getAppComponent().locationProvider().onPermissionDenied();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        suggestionButton = view.findViewById(R.id.regions_suggestion);
        suggestionButton.setOnClickListener(v -> onSuggestionClick(v));

        Button listButton = view.findViewById(R.id.regions_list);
        listButton.setOnClickListener(v -> onRegionsListClick(v));

        // The first search starts as soon as the buttons are bound.
        searchRegion();
    }

    /**
     * To be implemented by the host activity; getListener returns it only in that case.
     */
    public interface Listener {
        void onOpenRegionsList();

        void onRegionPicked();
    }
}
