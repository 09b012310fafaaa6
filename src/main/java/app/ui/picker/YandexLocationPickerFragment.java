/*
 * Lets the user pick an address on a MapKit map and returns it to the calling activity. onCreate
 * initializes the map and a combined search manager and reads the last known location.
 * onViewCreated reads an optional JSON location from the activity intent and centers the map on it
 * or on the last location. Tapping a map object selects it and reverse-geocodes its point;
 * onSearchResponse turns the first result into selectedAddress and selectedLocation and enables
 * confirm. Tapping empty map clears the field and disables confirm. confirmLocation saves
 * selectedLocation, returns it as JSON in the result intent and finishes the activity.
 */
package app.ui.picker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonSyntaxException;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.GeoObjectCollection;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.layers.GeoObjectTapEvent;
import com.yandex.mapkit.layers.GeoObjectTapListener;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.GeoObjectSelectionMetadata;
import com.yandex.mapkit.map.InputListener;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.mapkit.search.Address;
import com.yandex.mapkit.search.Response;
import com.yandex.mapkit.search.SearchFactory;
import com.yandex.mapkit.search.SearchManager;
import com.yandex.mapkit.search.SearchManagerType;
import com.yandex.mapkit.search.SearchOptions;
import com.yandex.mapkit.search.Session;
import com.yandex.mapkit.search.ToponymObjectMetadata;
import com.yandex.runtime.network.NetworkError;
import com.yandex.runtime.network.RemoteError;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.common.constants.YandexMapInitializer;
import app.common.analytics.Analytics;
import app.common.model.AddressInfo;
import app.network.AddressFormatter;
import app.network.Dialogs;
import app.network.ErrorLogger;
import app.network.IntentNavigator;

import java.util.List;

public class YandexLocationPickerFragment extends BaseFragment implements Session.SearchListener, GeoObjectTapListener, InputListener {

    private static final String TAG = "LocationPickerOnYandexMapFragment";

    private MapView mapView;
    private ClearableAutoCompleteTextView addressField;
    private Button confirmButton;

    private SearchManager searchManager;

    /**
     * Last known location from the provider; it may be null, which onViewCreated checks.
     */
    private CustomerAddress defaultLocation;
    /**
     * Parsed from the activity intent's extra_default_location, if present.
     */
    private CustomerAddress extraLocation;
    private CustomerAddress selectedLocation;
    /**
     * Formatted address and coordinates from the latest search; cleared by a tap on empty map.
     */
    private AddressInfo selectedAddress;

    @Override
    protected String getScreenName() {
        return TAG;
    }

    private void onConfirmClick(View view) {
        confirmLocation();
    }

    /**
     * Zoom 16, with azimuth and tilt at 0, and a smooth one-second animation with no completion
     * callback.
     */
    private void moveCameraTo(Location location) {
        mapView.getMap().move(
                new CameraPosition(new Point(location.getLatitude(), location.getLongitude()), 16, 0, 0),
                new Animation(Animation.Type.SMOOTH, 1),
                null);
    }

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.locationpicker_on_yandex_map_f);
        Fragment fragment = new YandexLocationPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Инициализация карты
        YandexMapInitializer.init(requireContext());

        // Теперь инициализируем search manager
        searchManager = SearchFactory.getInstance().createSearchManager(SearchManagerType.COMBINED);
        defaultLocation = Application.getAppComponent().locationProvider().getLastLocation();
    }

    @Override
    public void onMapTap(com.yandex.mapkit.map.Map map, Point point) {
        // Clears the selection, the text field and selectedAddress, and disables confirm until an
        // object is tapped again.
        mapView.getMap().deselectGeoObject();
        addressField.setText("");
        confirmButton.setEnabled(false);
        selectedAddress = null;
    }

    @Override
    public void onMapLongTap(com.yandex.mapkit.map.Map map, Point point) {

    }

    @Override
    public boolean onObjectTap(@NonNull GeoObjectTapEvent event) {
        // Only objects carrying selection metadata are handled, and the return value reports
        // whether the tap was taken.
        GeoObjectSelectionMetadata selectionMetadata = event.getGeoObject().getMetadataContainer().getItem(GeoObjectSelectionMetadata.class);
        if (selectionMetadata != null) {
            mapView.getMap().selectGeoObject(selectionMetadata.getId(), selectionMetadata.getLayerId());
            if (event.getGeoObject().getGeometry().get(0) != null && event.getGeoObject().getGeometry().get(0).getPoint() != null) {
                // Reverse-geocodes the object's first point at zoom 18; the result comes back to
                // onSearchResponse or onSearchError, since this fragment is the listener.
                searchManager.submit(event.getGeoObject().getGeometry().get(0).getPoint(), 18, new SearchOptions(), YandexLocationPickerFragment.this);
            }
        }
        return selectionMetadata != null;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Any request code is treated the same; a grant starts location updates, and a denial or
        // empty result is reported to the provider.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Application.getAppComponent().locationProvider().startLocationUpdates(getActivity(), false, true);
        } else {
            Application.getAppComponent().locationProvider().onPermissionDenied();
        }
    }

    @Override
    public void onSearchError(@NonNull com.yandex.runtime.Error error) {
        // Remote and network errors get their own messages; any other error gets the unknown-error
        // text.
        String errorMessage = getString(R.string.unknown_error_message);
        if (error instanceof RemoteError) {
            errorMessage = getString(R.string.remote_error_message);
        } else if (error instanceof NetworkError) {
            errorMessage = getString(R.string.network_error_message);
        }

        Dialogs.showError(getContext(), errorMessage);

    }

    @Override
    public void onSearchResponse(@NonNull Response response) {
        // Map objects are cleared on every response, even one with no results, and only the first
        // child is used.
        mapView.getMap().getMapObjects().clear();
        GeoObjectCollection collection = response.getCollection();
        if (response.getCollection().getChildren() != null && response.getCollection().getChildren().size() > 0 &&
                response.getCollection().getChildren().get(0).getObj() != null) {
            ToponymObjectMetadata toponymObjectMetadata = response.getCollection().
                    getChildren().get(0).getObj().getMetadataContainer().getItem(ToponymObjectMetadata.class);

            List<Address.Component> components = toponymObjectMetadata.getAddress().getComponents();

            // The display text is built from the address components, and the coordinates come from
            // the first geometry point of the same child.
            selectedAddress = new AddressInfo(AddressFormatter.format(components));
            selectedAddress.latitude = response.getCollection().getChildren().get(0).getObj().getGeometry().get(0).getPoint().getLatitude();
            selectedAddress.longitude = response.getCollection().getChildren().get(0).getObj().getGeometry().get(0).getPoint().getLongitude();

            addressField.setText(selectedAddress.fullAddress);
            confirmButton.setEnabled(true);

            // selectedLocation is the value that confirmLocation saves and returns. It is assigned
            // here and from an incoming location with coordinates.
            selectedLocation = new CustomerAddress(selectedAddress.latitude, selectedAddress.longitude);
            selectedLocation.fullAddress = selectedAddress.fullAddress;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
        MapKitFactory.getInstance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
        MapKitFactory.getInstance().onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.common.address.map");

        //Initialize Data
        String extraLocationJson = getActivity().getIntent().getStringExtra("extra_default_location");
        if (!TextUtils.isEmpty(extraLocationJson)) {
            try {
                extraLocation = JsonUtils.getGson().fromJson(extraLocationJson, CustomerAddress.class);
            } catch (JsonSyntaxException e) {
                ErrorLogger.logInfo(extraLocationJson);
                ErrorLogger.logException(e);
                IntentNavigator.openMain(getContext());
            }
        }

        getActivity().setTitle(R.string.choose_location);

        mapView = (MapView) view.findViewById(R.id.mapview);

        // Registers this fragment for object taps through onObjectTap and for plain map taps
        // through onMapTap.
        mapView.getMap().addTapListener(this);
        mapView.getMap().addInputListener(this);

        addressField = (ClearableAutoCompleteTextView) view.findViewById(R.id.full_address);
        confirmButton = (Button) view.findViewById(R.id.process_button);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
        confirmButton.setEnabled(false);

        // An incoming address fills the field; confirm is enabled only when it also has
        // coordinates, and then it becomes selectedLocation without any search.
        if (extraLocation != null && extraLocation.fullAddress != null) {
            addressField.setText(extraLocation.fullAddress);

            if (extraLocation.hasCoordinates()) {
                moveCameraTo(extraLocation.getLocation());
                selectedLocation = extraLocation;
                confirmButton.setEnabled(true);
            }
        } else {
            // With no usable incoming address the camera moves to the last location, but confirm
            // stays disabled until a search succeeds.
            if (defaultLocation != null && defaultLocation.hasCoordinates()) {
                moveCameraTo(defaultLocation.getLocation());
                confirmButton.setEnabled(false);
            }
        }

    }

    void confirmLocation() {
        // Requires a location with an address; otherwise the user is asked to wait.
        if (selectedLocation == null || selectedLocation.fullAddress == null) {
            Dialogs.showMessage(this, R.string.please_wait_until_the_address_is_determined);
            return;
        }

        //save immediately
        Application.getAppComponent().storeFilterRepository().saveLocation(selectedLocation);

        Intent intent = new Intent();
        // The chosen location is returned as JSON under extra_chosen_location with RESULT_OK, and
        // the activity then finishes.
        intent.putExtra("extra_chosen_location", JsonUtils.getGson().toJson(selectedLocation));

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

}
