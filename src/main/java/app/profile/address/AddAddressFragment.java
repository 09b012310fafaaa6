/*
 * Lets the user pick an address on a map, either by typing into an autocomplete box backed by
 * place predictions or by tapping the map and resolving the point to an address, and hands the
 * choice to the host activity. onCreate reads the delivery zones, country code and starting
 * address, onViewCreated builds the loading view and starts the map, and onActivityCreated
 * attaches the suggestion adapter and looks up the country name. setupMap does its full work once
 * per fragment, drawing zones and positioning the camera. selectedAddress is the single current
 * choice; the text watcher, map tap, suggestion and geocoder handlers that change it all end in
 * updateConfirmButton, which decides whether confirming is allowed.
 */
package app.profile.address;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.injection.AppComponent;
import com.mirotra.customer.core.common.misc.CountryLocator;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.mirotra.customer.core.store.network.model.DeliveryZone;
import com.yumasoft.ypos.aist.customer.R;

import app.common.analytics.Analytics;
import app.ui.fragment.BaseFragment;
import app.location.LocationHelper;
import app.menu.item.DeliveryInfo;
import app.network.CountryRepository;
import app.network.Dialogs;
import app.network.ErrorLogger;
import app.network.PlacesService;
import app.network.StateLayoutManager;
import app.common.model.AddressInfo;
import app.profile.adapters.PlacesAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.schedulers.Schedulers;

public class AddAddressFragment extends BaseFragment implements OnMapReadyCallback {

    /**
     * Any edit to the search text drops the chosen address and its marker, since the text no
     * longer matches them; code that sets the text itself detaches this watcher first so the
     * choice is kept.
     */
    private class AddressTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            selectedAddress = null;
            removeMarker();
            updateConfirmButton();
        }
    }

    /**
     * Zoom level used by moveCameraTo whenever it centres on a single point.
     */
    public static final int DEFAULT_ZOOM = 13;

    private static final String TAG = "AddAddressFragment";

    private ClearableAutoCompleteTextView addressSearchInput;
    private Button confirmButton;

    private GoogleMap map;
    private StateLayoutManager progressView;

    private final AppComponent appComponent = Application.getAppComponent();

    private AddressInfo selectedAddress;
    private Marker marker;

    /**
     * Created once in onCreate and kept, so the same instance can be removed and re-added:
     * attached in onResume, removed in onPause and around programmatic text changes.
     */
    private TextWatcher textWatcher;

    /**
     * setupScheduled makes scheduleSetup post its delayed hideLoading only once; mapSetUp makes
     * setupMap's body run once even though both onViewCreated and onMapReady call it.
     */
    private boolean setupScheduled;
    private boolean mapSetUp;

    private List<DeliveryZone> deliveryZones;
    private PlacesAdapter suggestionAdapter;

    /**
     * Starting address from the host activity; when confirming, only its id is kept and all other
     * data comes from selectedAddress.
     */
    private AddressInfo initialAddress;
    /**
     * countryCode comes from the delivery info, and rawAddress holds the country name
     * findCountryName resolves from it, which onAddressResolved writes into approximate results.
     */
    private String countryCode;
    private String rawAddress;


    /**
     * Logs a failed camera move instead of letting it escape; it runs inside the map-loaded
     * callback set in moveCameraTo.
     */
    private void moveCameraSafely(CameraUpdate update) {
        try {
            this.map.moveCamera(update);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Animates the camera to fit the bounds with 70 pixels of padding on each side.
     */
    private void zoomToBounds(LatLngBounds boundsFinal) {
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(boundsFinal, 70);
        map.animateCamera(update);
    }

    /**
     * Runs on the io scheduler from onActivityCreated. Finds the entry whose countryCode equals
     * this fragment's code and returns its name for the device language's three-letter ISO code,
     * falling back to defaultName when that name is missing or empty; returns null when no entry
     * matches. Example: an English device locale gives "eng", so localizedNames.get("eng") is
     * tried first.
     */
    private String findCountryName(List<CountryLocator> countries) {
        String iso3Language = Locale.getDefault().getISO3Language();
        for (CountryLocator model : countries) {
            if (!countryCode.equals(model.countryCode)) {
                continue;
            }
            String res = model.localizedNames.get(iso3Language);
            if (TextUtils.isEmpty(res)) {
                res = model.defaultName;
            }
            return res;
        }
        return null;
    }

    private void setRawAddress(String rawAddress) {
        this.rawAddress = rawAddress;
    }

    /**
     * Logs the error, then rethrows it wrapped in a RuntimeException from inside the subscriber's
     * error callback.
     */
    static void rethrowError(Throwable error) {
        ErrorLogger.logException(error);
        throw new RuntimeException(error);
    }

    /**
     * Skipped once the fragment is no longer alive, since the place request can finish after the
     * view is gone. The marker moves at once, while moveCameraTo defers the camera move to the
     * map-loaded callback.
     */
    private void onPredictionResolved(AddressInfo info) {
        if (!isAlive()) {
            return;
        }
        selectedAddress = info;
        updateMarker(info.getLatLng());
        moveCameraTo(selectedAddress.getLatLng());
        updateConfirmButton();
    }

    /**
     * Also skipped when the fragment is gone; otherwise shows a mapped message and logs, leaving
     * selectedAddress unchanged.
     */
    private void onPredictionError(Throwable error) {
        if (!isAlive()) {
            return;
        }
        showErrorMessage(ErrorMessages.getMessage(error, this));
        ErrorLogger.logWarning(TAG, error.getLocalizedMessage());
    }

    private void onConfirmClicked(View v) {
        confirmAddress();
    }

    /**
     * Runs whatever the answer is, because enableMyLocation checks the permissions itself; while
     * the map is still null it does nothing.
     */
    private void onPermissionResult(Boolean granted) {
        enableMyLocation(map);
    }

    private void onSuggestionClicked(AdapterView<?> adapterView, View view, int position, long id) {
        selectSuggestion(position);
    }

    /**
     * On the Done key with the suggestion list open, commits the first suggestion through
     * onCommitCompletion as if it had been chosen and hides the keyboard, returning true so the
     * key is consumed; otherwise returns false and the default handling runs.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean intercepted = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (addressSearchInput.isPopupShowing()) {
                addressSearchInput.setListSelection(0);
                addressSearchInput.onCommitCompletion(new CompletionInfo(0, 0, null));
                hideKeyboard();
                intercepted = true;
            }
        }
        return intercepted;
    }

    /**
     * The watcher is detached before the box is cleared so the clear doesn't trigger it;
     * onAddressResolved re-attaches it. Meanwhile the hint shows a loading text, the marker jumps
     * to the tap at once, and confirming stays disabled until an address arrives.
     */
    private void onMapClicked(LatLng latLng) {
        addressSearchInput.removeTextChangedListener(textWatcher);

        addressSearchInput.setHint(R.string.geocoder_loading_hint);
        addressSearchInput.setText("");

        selectedAddress = null; // reset address before requesting new one
        updateMarker(latLng);
        updateConfirmButton();

        // Errors are only logged, leaving the box empty with the loading hint and no address
        // selected.
        LocationHelper.getAddressAny(latLng.latitude, latLng.longitude)
                .subscribe(this::onAddressResolved, error -> ErrorLogger.logWarning(TAG, "getNoErrorAddressModel returned error"));
    }

    private void hideLoading() {
        if (!isAlive()) {
            return;
        }
        progressView.hideLoading();
    }

    /**
     * Listener for camera-move starts; the reason code is not used. The first move hides the
     * loading view 100 ms later on the main thread, and later moves do nothing.
     */
    private void scheduleSetup(int reason) {
        if (!setupScheduled) {
            setupScheduled = true;
            Application.mainThreadHandler.postDelayed(this::hideLoading, 100);
        }
    }

    /**
     * For an approximate result the country field is overwritten with rawAddress, which is null if
     * the country lookup has not finished or found nothing, and the hint warns about the address.
     * The text is set with filtering off so no suggestion popup opens, and the watcher is removed
     * around it so the fresh selection isn't cleared.
     */
    private void onAddressResolved(AddressInfo addressInfo) {
        selectedAddress = addressInfo;
        if (addressInfo.isApproximate()) {
            selectedAddress.country = rawAddress;
            addressSearchInput.setHint(R.string.address_label_selectedBadAddress);
        } else {
            addressSearchInput.setHint(R.string.address_label);
        }

        addressSearchInput.removeTextChangedListener(this.textWatcher);
        addressSearchInput.setText(addressInfo.fullAddress, false);
        addressSearchInput.addTextChangedListener(this.textWatcher);

        updateConfirmButton();
    }

    /**
     * A null target does nothing; otherwise the zoomed move is deferred to the map-loaded callback
     * through moveCameraSafely. Setting this callback replaces any earlier one, including the one
     * fitZones sets.
     */
    private void moveCameraTo(LatLng target) {
        if (target == null) {
            return;
        }
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(target, DEFAULT_ZOOM);
        map.setOnMapLoadedCallback(() -> moveCameraSafely(update));
    }

    /**
     * Builds bounds covering every vertex of every zone polygon and animates to them once the map
     * has loaded. LatLngBounds.Builder.build throws on an empty builder, which is why empty input
     * returns first.
     */
    private void fitZones(List<LatLng> allPolygons) {
        if (allPolygons == null || allPolygons.isEmpty()) {
            return;
        }

        LatLngBounds.Builder latLngBoundsBuilder = new LatLngBounds.Builder();
        for (LatLng latLng : allPolygons) {
            latLngBoundsBuilder.include(latLng);
        }

        final LatLngBounds boundsFinal = latLngBoundsBuilder.build();


        map.setOnMapLoadedCallback(() -> zoomToBounds(boundsFinal));
    }


    public static Fragment newInstance() {
        Fragment fragment = new AddAddressFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_add_address);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /**
     * Fetches full place details for the tapped prediction, passing the adapter's session token
     * along with the place id; a null item is only logged.
     */
    private void selectSuggestion(int position) {
        addressSearchInput.setSelection(suggestionAdapter.getCurrentSelection());
        AutocompletePrediction prediction = suggestionAdapter.getItem(position);
        AutocompleteSessionToken sessionToken = suggestionAdapter.getSessionToken();
        if (prediction != null) {
            PlacesService.fetchPlace(prediction.getPlaceId(), sessionToken)
                    .subscribe(this::onPredictionResolved, this::onPredictionError);
        } else {
            ErrorLogger.logWarning(TAG, "clicked item is null");
        }
    }

    private void moveToCurrentLocation(CustomerAddress location) {
        if (getView() == null) {
            return;
        }
        moveCameraTo(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    /**
     * Refuses with a toast when no complete address is selected. When editing, a new AddressInfo
     * carries the starting address's id with the selected data, so the activity receives the same
     * address updated; for a new address the selection is passed as is.
     */
    private void confirmAddress() {
        if (getView() == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (selectedAddress == null || !selectedAddress.isComplete()) {
            Dialogs.showToast(getContext(), getString(R.string.didnt_provide_address));
            return;
        }
        AddressInfo result;
        if (initialAddress == null) {
            result = selectedAddress;
        } else {
            result = new AddressInfo(initialAddress.getId(), selectedAddress);
        }
        getAddressActivity().setResultAddress(result);
    }

    private void removeMarker() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    /**
     * Turns on the my-location layer and its button when either the fine or the coarse location
     * permission is granted; otherwise leaves them off.
     */
    private void enableMyLocation(GoogleMap map) {
        if (map == null) {
            return;
        }
        boolean hasLocationPermission = androidx.core.content.ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || androidx.core.content.ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (hasLocationPermission) {
            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(true);
        }
    }

    /**
     * Called from both onViewCreated and onMapReady; does nothing until onMapReady supplies the
     * map, and after the first full run it only hides the loading view.
     */
    private void setupMap() {
        if (map == null) {
            ErrorLogger.logDebug(TAG, "skip setupMap: map is null");
            return;
        }
        if (mapSetUp) {
            progressView.hideLoading();
            ErrorLogger.logDebug(TAG, "skip setupMap due map already setup");
            return;
        }
        mapSetUp = true;
        removeMarker();
        map.getUiSettings().setZoomControlsEnabled(true);
        enableMyLocation(map);

        // The first camera move, whether from the user or from the positioning below, triggers
        // scheduleSetup's delayed hide of the loading view.
        map.setOnCameraMoveStartedListener(this::scheduleSetup);

        List<LatLng> allPolygons = null;

        // Each zone polygon is drawn filled and outlined in the zone's colour, and all its
        // vertices are gathered for fitZones.
        if (deliveryZones != null && !deliveryZones.isEmpty()) {
            allPolygons = new ArrayList<>();
            for (int i = 0; i < deliveryZones.size(); i++) {
                DeliveryZone zone = deliveryZones.get(i);
                List<List<LatLng>> polygons = zone.getPolygons();
                if (polygons != null && !polygons.isEmpty()) {
                    for (List<LatLng> polygon : polygons) {
                        allPolygons.addAll(polygon);

                        PolygonOptions polygonOptions = new PolygonOptions();
                        polygonOptions.addAll(polygon);
                        polygonOptions.fillColor(zone.color);
                        polygonOptions.strokeColor(zone.color);

                        map.addPolygon(polygonOptions);
                    }
                }

            }
        }

        map.setOnMapClickListener(this::onMapClicked);
        // The info window text is the label of the zone containing the marker, shown only for a
        // non-restricted zone with a non-empty label; when both methods return null the map uses
        // its default window.
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            private DeliveryZone getTappedZone(Marker marker) {
                LatLng position = marker.getPosition();
                return DeliveryZone.findZone(position, deliveryZones);
            }

            @Override
            public View getInfoContents(Marker marker) {
                String label = null;
                DeliveryZone tappedZone = getTappedZone(marker);
                if (tappedZone != null && !tappedZone.isRestricted()) {
                    label = tappedZone.label;
                }
                if (!TextUtils.isEmpty(label)) {
                    TextView result = new TextView(getContext());
                    result.setTextColor(getResources().getColor(R.color.text_black));
                    result.setText(label);
                    return result;
                }
                return null;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }
        });

        CustomerAddress currentLocation = appComponent.locationProvider().getLastLocation();

        // The camera target is picked by priority: the current selection with its marker, else the
        // last known location, else a fit over the delivery zones, else the first non-null
        // location update.
        if (selectedAddress != null) {
            LatLng target = selectedAddress.getLatLng();
            updateMarker(target);
            moveCameraTo(target);
            updateConfirmButton();
        } else if (currentLocation != null) {
            moveToCurrentLocation(currentLocation);
            updateConfirmButton();
        } else if (allPolygons != null && !allPolygons.isEmpty()) {
            fitZones(allPolygons);
            if (selectedAddress != null) {
                updateMarker(selectedAddress.getLatLng());
            }
            updateConfirmButton();
        } else {
            // With no target yet, the loading view is hidden at once instead of waiting for a
            // camera move, and only the first non-null location from the provider moves the
            // camera, on the main thread.
            progressView.hideLoading();
            addSubscription(appComponent.locationProvider().observeLocation(getActivity())
                    .filter(location -> location != null)
                    .take(1)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::moveToCurrentLocation, ErrorLogger::logException));
        }
    }

    /**
     * Three outcomes: no complete selection disables the button with the select-building text; a
     * selection inside a zone, or any complete selection when there are no zones, enables it, with
     * the bad-address text for approximate results; a selection outside every zone disables it
     * with the zone error. The activity's proceed action is set to confirmAddress only when
     * enabled and to null otherwise, so both ways of confirming follow the same rule.
     */
    private void updateConfirmButton() {
        if (getView() == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        boolean enabled;
        int textRes;
        if (selectedAddress == null || !selectedAddress.isComplete()) {
            enabled = false;
            textRes = R.string.address_title_selectBuilding;
        } else if (deliveryZones == null || deliveryZones.isEmpty() || DeliveryZone.findZone(selectedAddress.getLatLng(), deliveryZones) != null) {
            enabled = true;
            if (selectedAddress.isApproximate()) {
                textRes = R.string.address_label_proceedBadAddress;
            } else {
                textRes = R.string.proceed;
            }
        } else {
            enabled = false;
            textRes = R.string.delivery_zone_error;
        }
        getAddressActivity().setProceedAction(enabled ? this::confirmAddress : null);
        confirmButton.setText(textRes);
        confirmButton.setEnabled(enabled);
    }

    /**
     * Keeps a single marker: moves it if one exists, otherwise adds it to the map; a null position
     * leaves it as is.
     */
    private void updateMarker(LatLng position) {
        if (position == null) {
            return;
        }
        if (marker != null) {
            marker.setPosition(position);
        } else {
            MarkerOptions options = new MarkerOptions().position(position);
            marker = this.map.addMarker(options);
        }
    }

    private AddAddressActivity getAddressActivity() {
        return (AddAddressActivity) getActivity();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        setupMap();
    }

    @Override
    protected void bindViews(View view) {
        addressSearchInput = (ClearableAutoCompleteTextView) findView(R.id.profile_fullAddress);
        confirmButton = (Button) findView(R.id.profile_bottomButton);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Context context = requireContext();
        // The adapter holds a fresh Places session token, which selectSuggestion passes to the
        // place fetch.
        suggestionAdapter = new PlacesAdapter(context, PlacesService.newSessionToken());
        suggestionAdapter.region = appComponent.getPlacesConfig().getRegion();
        addressSearchInput.setAdapter(suggestionAdapter);
        // The country list is read and searched on the io scheduler and the name delivered on the
        // main thread; without a country code rawAddress stays null.
        if (countryCode != null) {
            CountryRepository.getCountries(context)
                    .map(this::findCountryName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::setRawAddress, AddAddressFragment::rethrowError);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the host being AddAddressActivity, which supplies the starting address and the
        // delivery info with its zones and country code.
        initialAddress = getAddressActivity().getInitialAddress();

        DeliveryInfo deliveryInfo = getAddressActivity().getDeliveryInfo();

        if (deliveryInfo != null) {
            deliveryZones = deliveryInfo.deliveryZones;
            countryCode = deliveryInfo.countryCode;
        }

        selectedAddress = initialAddress;

        // Saved state replaces the starting selection outright, even when the saved value is null.
        if (savedInstanceState != null) {
            selectedAddress = savedInstanceState.getParcelable("SAVED_STATE_ADDRESS");
            ErrorLogger.logInfo(TAG, "addressModel in saved state is " + selectedAddress);
        }

        textWatcher = new AddressTextWatcher();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached while paused and re-attached in onResume, so text set during the pause doesn't
        // clear the selection.
        addressSearchInput.removeTextChangedListener(textWatcher);
        hideKeyboard();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked; on a grant, location updates start and the my-location
        // layer is enabled.
        if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            appComponent.locationProvider().startLocationUpdates(getActivity(), false, true);
            enableMyLocation(map);
        } else {
            appComponent.locationProvider().onPermissionDenied();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        addressSearchInput.addTextChangedListener(textWatcher);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ErrorLogger.logInfo(TAG, "onSaveInstanceState addressModel is " + selectedAddress);
        outState.putParcelable("SAVED_STATE_ADDRESS", selectedAddress);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Application.getInstance().getSdkHelper().requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(this::onPermissionResult, ErrorLogger::logException);
        Analytics.logEvent("mirotra.customer.common.address.map");

        progressView = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(view.findViewById(R.id.addressFields))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        // Loading stays visible until the first camera move, or until setupMap finds no target or
        // has already run.
        progressView.showLoading();

        updateConfirmButton();

        // State saving is turned off for the box so the view does not restore its own text; the
        // text comes from selectedAddress instead, set with filtering off so no suggestions pop
        // up.
        addressSearchInput.setSaveEnabled(false);
        addressSearchInput.setText(selectedAddress != null ? selectedAddress.fullAddress : null, false);
        addressSearchInput.setOnItemClickListener(this::onSuggestionClicked);
        addressSearchInput.setOnEditorActionListener(this::onEditorAction);

        hideKeyboard();

        // A new map fragment fills the container each time the view is created and getMapAsync
        // later calls onMapReady; the direct setupMap call below only acts when a map from an
        // earlier view is still held.
        SupportMapFragment mapFragment = new SupportMapFragment();
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.mapContainer, mapFragment, null).commitAllowingStateLoss();
        mapFragment.getMapAsync(this);
        setupMap();
    }
}
