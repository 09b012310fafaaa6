/*
 * Lets the user pick a location on a Google map, either by tapping the map or by choosing an
 * address suggestion, and returns it as the activity result. A map tap places the marker and
 * reverse-geocodes its position into the address field. A chosen suggestion is fetched from Places
 * and places the marker with that place's address. The fields marker and selectedLocation hold the
 * pending pick together: typing in the field clears both, while suppressTextChange,
 * updatingAddress and detaching the text watcher keep the code's own text updates from doing so.
 * Confirming saves the location to the store filter repository and returns it as JSON under
 * extra_chosen_location.
 */
package app.ui.picker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.base.BaseActivity;
import app.ui.fragment.BaseFragment;
import app.common.analytics.Analytics;
import app.location.LocationHelper;
import app.location.LocationProvider;
import app.common.model.AddressInfo;
import app.profile.adapters.PlacesAdapter;
import app.network.Dialogs;
import app.network.ErrorLogger;
import app.network.IntentNavigator;
import app.network.PlacesService;
import app.network.ResourceUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.Arrays;
import java.util.List;

import rx.schedulers.Schedulers;

/** A fragment that uses GoogleMaps and Autocomplete API to determine the
 * users location.
 * The fragment may be started with a default location and returns the chosen location as the activity result.
 * The default location is taken from the intent extra "extra_default_location".
 */
public class LocationPickerFragment extends BaseFragment implements OnMapReadyCallback {

    private static final String TAG = "LocationPickerFragment";

    /**
     * Null until onMapReady; methods that draw on the map either check it or run only after it is
     * set.
     */
    private GoogleMap googleMap;
    private AutoCompleteTextView addressInput;
    private PlacesAdapter placesAdapter;

    private ImageView toolbarButton;
    private TextWatcher addressWatcher;

    /**
     * The marker and selectedLocation change together: setMarker sets both, and removeMarker
     * clears both. selectedLocation.fullAddress stays null until an address is known.
     */
    private Marker marker;
    private SupportMapFragment mapFragment;
    private CompositeSubscription subscriptions;
    private Subscription geocodeSubscription;
    private CustomerAddress defaultLocation;
    private CustomerAddress selectedLocation;
    /**
     * When true, typing no longer removes the marker. It is set after a failed reverse geocode and
     * cleared after a successful one.
     */
    private boolean suppressTextChange;

    /**
     * True only while onGeocodeResult writes the found address, so removeMarker ignores that text
     * change.
     */
    private boolean updatingAddress;
    private LocationProvider locationService;


    /* Listener that observes changes to the address field */
    private class AddressTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Any text change not made by the code's own updates discards the current pick, so an
            // edited address can't be confirmed with the old coordinates.
            if (!suppressTextChange) {
                removeMarker();
            }
        }
    }

    public static BaseFragment newInstance() {
        final LocationPickerFragment fragment = new LocationPickerFragment();

        final Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.locationpicker_f);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /** Called when the user makes a selection from the autocomplete menu.
     *
     * @param index Index of the selected suggestion in the adapter
     */
    private void selectPrediction(int index) {
        // Without a map the place could not be shown, so the suggestion is ignored.
        if (googleMap == null) {
            return; // pointless to continue without map
        }

        addressInput.setSelection(placesAdapter.getCurrentSelection());
        final AutocompletePrediction item = placesAdapter.getItem(index);
        // The adapter's session token is passed along, so the detail fetch belongs to the same
        // autocomplete session as the suggestions.
        AutocompleteSessionToken sessionToken = placesAdapter.getSessionToken();

        if (item != null) {
            subscriptions.add(PlacesService.fetchPlace(item.getPlaceId(), sessionToken)
                    .subscribe(this::onPlaceSelected, this::onPlaceLoadError));

        } else {
            ErrorLogger.logWarning(getClass().getSimpleName(), "clicked item is null");
        }
    }

    /** Called when a place's associated data has been loaded from Google Places.
     *
     */
    private void onPlaceSelected(AddressInfo place) {
        // The place arrives with its full address, so this pick can be confirmed at once, unlike a
        // map tap, which waits for geocoding.
        setMarker(place.getLatLng(), place.fullAddress);
        moveToMarker();
    }

    private void onPlaceLoadError(Throwable throwable) {
        registerDialog(ErrorMessages.createErrorDialog(throwable, this));

        ErrorLogger.logException(throwable);
    }

    /** Reverse geocodes the given location.
     *
     */
    private void reverseGeocode(LatLng location) {
        addressInput.setHint(R.string.geocoder_loading_hint);
        addressInput.setText("");
        // Detaching the watcher keeps the geocoded address, written later, from discarding the
        // marker placed below. onGeocodeResult or onGeocodeError attaches it again.
        addressInput.removeTextChangedListener(addressWatcher);

        // The address starts as null, so confirmSelection asks the user to wait until a geocode
        // result fills it. A marker always exists after this call, because this method runs only
        // as the map click listener set once googleMap is assigned.
        setMarker(location, null);

        if (geocodeSubscription != null) {
            // Removing the previous lookup from the composite also unsubscribes it, so after two
            // quick taps only the second tap's address arrives.
            subscriptions.remove(geocodeSubscription);
        }
        // Geocoding runs on the computation scheduler, and its result is delivered on the main
        // thread, where the views are changed.
        geocodeSubscription = LocationHelper.getAddress(marker.getPosition().latitude, marker.getPosition().longitude)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGeocodeResult, this::onGeocodeError);
        subscriptions.add(geocodeSubscription);
    }

    private void onGeocodeError(Throwable throwable) {
        // After a failure the address stays null and typing no longer removes the marker. The user
        // can tap again but can't confirm this point.
        suppressTextChange = true;

        addressInput.setHint(R.string.geocoder_error_hint);
        addressInput.setText("");
        addressInput.addTextChangedListener(addressWatcher);
    }

    private void onGeocodeResult(AddressInfo addressInfo) {
        // If the adapter remains attached setText will send another query request.
        addressInput.setAdapter(null);
        addressInput.setHint(R.string.address_label);
        // Set around setText so that removeMarker leaves the just-placed marker in place.
        updatingAddress = true;
        addressInput.setText(addressInfo.fullAddress);
        // selectedLocation is the object setMarker built for this tap, so the address is joined to
        // the coordinates it was looked up from.
        selectedLocation.fullAddress = addressInfo.fullAddress;
        updatingAddress = false;

        addressInput.setAdapter(placesAdapter);
        addressInput.addTextChangedListener(addressWatcher);

        suppressTextChange = false;
    }

    /** Move the map camera to the given location.
     *
     * @param pos Location to move the map to.
     */
    private void moveCamera(LatLng pos) {
        // Zoom level 13 is also used for the initial default-location view in onMapReady; this
        // path animates, while that one jumps.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(pos, 13);
        googleMap.animateCamera(update);
    }

    /** Move the map camera to the position of the marker.
     *
     */
    private void moveToMarker() {
        if (marker != null) {
            moveCamera(marker.getPosition());
        }
    }

    /** Move the map camera to the given location.
     * @param location Location to move to.
     */
    private void moveToLocation(CustomerAddress location) {
        // Location updates can arrive after the view is gone; without a view the camera is left
        // alone.
        if (getView() == null) {
            return;
        }
        final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        moveCamera(latLng);
    }

    private void removeMarker() {
        ErrorLogger.logDebug(TAG, "removeMarker");
        // Does nothing while the geocoded address is being written or when no marker exists, so
        // every text change may call it.
        if (marker != null && !updatingAddress) {
            selectedLocation = null;
            marker.remove();
            marker = null;
            ErrorLogger.logDebug(TAG, "removeMarker removed");
        }

    }

    /** Enables "My Location" on the map.
     *
     * @param map Map to enable location on.
     */
    private void enableMyLocation(GoogleMap map) {
        if (map == null) {
            return;
        }

        // Either fine or coarse location permission is enough to show the my-location layer and
        // its button.
        boolean locationPermission = ContextCompat.checkSelfPermission(
                getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                        getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

        if (locationPermission) {
            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(true);
        }
    }


    /** Sets the marker on the map to the given coordinate and address.
     *
     * @param location Map coordinate
     * @param address Street address
     */
    private void setMarker(LatLng location, String address) {

        // The confirm button is made visible once a location is placed and is not hidden again
        // here.
        if (toolbarButton.getVisibility() != View.VISIBLE) {
            toolbarButton.setVisibility(View.VISIBLE);
        }

        if (marker != null) {
            // move the marker
            marker.setPosition(location);
        } else {
            // create a new marker
            MarkerOptions options = new MarkerOptions().position(location);
            // Without a map no marker is made, and selectedLocation keeps its earlier value.
            if (googleMap == null) {
                return; // can't continue without google maps
            }
            marker = googleMap.addMarker(options);
        }

        // Rebuilt from the marker's position on every call, so no earlier address carries over. A
        // null address marks the pick as not yet confirmable.
        selectedLocation = new CustomerAddress(marker.getPosition().latitude, marker.getPosition().longitude);
        selectedLocation.fullAddress = address;
    }

    /** Called from the confirm button in the toolbar.
     * Returns the chosen location to the calling activity.
     */
    void confirmSelection() {
        // Checked in order: no marker asks for a location, a marker without a known address asks
        // the user to wait, and only a marker with an address is saved and returned.
        if (marker == null) {
            Dialogs.showMessage(this, R.string.please_chose_location);
        } else if (selectedLocation == null || selectedLocation.fullAddress == null) {
            Dialogs.showMessage(this, R.string.please_wait_until_the_address_is_determined);
        } else {
            // The location is saved to the store filter repository before the result is set and
            // the activity finishes.
            Application.getAppComponent().storeFilterRepository().saveLocation(selectedLocation);
            Intent intent = new Intent();
            intent.putExtra("extra_chosen_location", JsonUtils.getGson().toJson(selectedLocation));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }


    @Override
    public void onMapReady(GoogleMap map) {

        googleMap = map;

        this.googleMap.getUiSettings().setZoomControlsEnabled(true);

        enableMyLocation(map);

        // Every map tap moves the pick to the tapped point and starts a new reverse geocode.
        map.setOnMapClickListener(this::reverseGeocode);

        // The default marker takes the default address. If that is null, selectedLocation.address
        // stays null until the user taps the map or picks a suggestion.
        if (defaultLocation != null) {
            // A default location gets a marker and an instant camera move. Without one, the camera
            // follows the first non-null location from the provider but places no marker, so the
            // user still has to pick.
            final LatLng latLng = new LatLng(defaultLocation.latitude, defaultLocation.longitude);
            setMarker(latLng, defaultLocation.fullAddress);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));

        } else {
            // Only the first non-null location is used.
            subscriptions.add(locationService.observeLocation(getActivity())
                    .filter(l -> l != null)
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::moveToLocation, ErrorLogger::logException));
        }
    }

    @Override
    protected void bindViews(final View view) {
        addressInput = findView(R.id.picker_addressSearch);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One session token per adapter; selectPrediction reads it back from the adapter when
        // fetching the chosen place.
        AutocompleteSessionToken t = PlacesService.newSessionToken();

        placesAdapter = new PlacesAdapter(getContext(), t);
        addressInput.setAdapter(placesAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An unsubscribed CompositeSubscription can't be reused, which is why onViewCreated
        // creates a new one for each view.
        subscriptions.unsubscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The watcher is attached only while the fragment is resumed; onResume adds it back.
        addressInput.removeTextChangedListener(addressWatcher);
        hideKeyboard();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked. On a grant, location updates start and the my-location
        // layer is enabled if the map is already ready.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Application.getAppComponent().locationProvider().startLocationUpdates(getActivity(), false, true);
            enableMyLocation(googleMap);
        } else {
            Application.getAppComponent().locationProvider().onPermissionDenied();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        addressInput.addTextChangedListener(addressWatcher);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.common.address.map");
        // Created before any subscription is added; the map, geocode and Places requests all go
        // into it.
        subscriptions = new CompositeSubscription();

        final Intent intent = getActivity().getIntent();
        String json = intent.getStringExtra("extra_default_location");

        // A malformed default is logged and the main screen is opened; defaultLocation then stays
        // null, and the map falls back to the device location.
        if (!TextUtils.isEmpty(json)) {
            try {
                defaultLocation = JsonUtils.getGson().fromJson(json, CustomerAddress.class);
            } catch (JsonSyntaxException e) {
                ErrorLogger.logError(json);
                ErrorLogger.logException(e);
                IntentNavigator.openMain(getContext());
            }
        }

        // Add a button to the toolbar to confirm the location.
        getActivity().setTitle(R.string.choose_location);

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent because it is handed to the activity's toolbar; setMarker
        // makes it visible if it isn't already.
        toolbarButton = (ImageView) inflater.inflate(R.layout.common_ui_submit_button, null);
        ((BaseActivity) getActivity()).addToolbarButton(toolbarButton);
        toolbarButton.setOnClickListener(this::onConfirmClick);
        toolbarButton.setImageDrawable(ResourceUtils.getTintedDrawable(R.drawable.ic_checkmark_new, R.color.icon_color_primary));

        mapFragment = new SupportMapFragment();
        // The map is added as a child fragment, and onMapReady runs once the map is available.
        getChildFragmentManager().beginTransaction().replace(R.id.map_container, mapFragment, null).commitAllowingStateLoss();
        mapFragment.getMapAsync(this);

        // Set default address
        if (defaultLocation != null && defaultLocation.fullAddress != null) {
            // Written before the text watcher is created and attached, so this text can't trigger
            // removeMarker.
            addressInput.setText(defaultLocation.fullAddress);
        }

        addressWatcher = new AddressTextWatcher();
        addressInput.setOnItemClickListener(this::onSuggestionClick);
        addressInput.setOnEditorActionListener(this::onEditorAction);

        // Read in onMapReady when no default location is set.
        locationService = Application.getAppComponent().locationProvider();
    }

    private void onConfirmClick(View view) {
        confirmSelection();
    }

    private void onSuggestionClick(AdapterView<?> parent, View view, int position, long id) {
        selectPrediction(position);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // With suggestions showing, Done picks the first one: committing completion position 0
        // acts as a tap on that row, which reaches onSuggestionClick and selectPrediction.
        if (actionId == EditorInfo.IME_ACTION_DONE && addressInput.isPopupShowing()) {
            addressInput.setListSelection(0);
            addressInput.onCommitCompletion(new CompletionInfo(0, 0, null));
            hideKeyboard();
            handled = true;
        }
        // Returning false for any other action leaves it to the default editor handling.
        return handled;
    }
}
