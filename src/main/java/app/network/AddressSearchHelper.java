package app.network;

import android.widget.AdapterView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;

import app.common.model.AddressInfo;
import app.profile.adapters.PlacesAdapter;

/**
 * Address search in a text field: suggestions from the places service while the user types; the
 * picked suggestion is looked up and handed to the listener as an address.
 */
public class AddressSearchHelper {

    public interface Listener {
        void onAddressSelected(AddressInfo address);
    }

    private final Listener listener;
    private final ClearableAutoCompleteTextView field;
    private final PlacesAdapter adapter;

    public AddressSearchHelper(Listener listener, ClearableAutoCompleteTextView field) {
        this.listener = listener;
        this.field = field;
        this.adapter = new PlacesAdapter(field.getContext(), PlacesService.newSessionToken());
        field.setAdapter(adapter);
        field.setOnItemClickListener(this::onSuggestionClick);
    }

    /** Shows the address in the field without searching for it. */
    public void setAddress(AddressInfo address) {
        field.setAdapter(null);
        field.setText(address != null ? AddressFormatter.format(address) : null);
        field.setAdapter(adapter);
    }

    private void onSuggestionClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        AutocompletePrediction prediction = adapter.getItem(position);
        if (prediction == null) return;
        PlacesService.fetchPlace(prediction.getPlaceId(), adapter.getSessionToken())
                .subscribe(listener::onAddressSelected, ErrorLogger::logException);
    }
}
