package app.network;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.mirotra.customer.core.common.errors.NoGeocoderResultsError;
import com.mirotra.customer.core.common.location.network.places.PlacePredictions;
import com.mirotra.customer.core.common.location.network.places.PlacesResult;
import com.mirotra.customer.core.common.network.ApiCall;

import java.util.ArrayList;
import java.util.List;

import app.client.shared.core.data.api.ApiProvider;
import app.common.model.AddressInfo;
import rx.Single;

/**
 * Address search as the address fields use it: suggestions for typed text and the place a picked
 * suggestion stands for, answered by the app's server (Location/Autocomplete, Location/GetPlace).
 * The suggestions and the lookup of one of them share a session token.
 */
public final class PlacesService {

    private PlacesService() {
    }

    /** A token for one search session: the suggestions asked while typing and the pick. */
    public static AutocompleteSessionToken newSessionToken() {
        return AutocompleteSessionToken.newInstance();
    }

    /**
     * The suggestions for the query, limited to the country (ISO 3166 alpha-2) when one is given.
     * Blocks until the server answers (its answer arrives on the main thread), so it is called
     * from a worker thread, such as a Filter's; a failure is thrown.
     */
    public static List<AutocompletePrediction> findPredictions(String query, AutocompleteSessionToken token, String region) {
        PlacePredictions found = ApiCall.execute(() -> ApiProvider.getLocationApi().autocomplete(query, region, token.toString()))
                .map(result -> result.data)
                .toBlocking()
                .value();
        List<AutocompletePrediction> predictions = new ArrayList<>();
        if (found == null || found.predictions == null) {
            return predictions;
        }
        for (PlacePredictions.Prediction prediction : found.predictions) {
            predictions.add(AutocompletePrediction.builder(prediction.placeId)
                    .setPrimaryText(prediction.primaryText != null ? prediction.primaryText : "")
                    .setSecondaryText(prediction.secondaryText != null ? prediction.secondaryText : "")
                    .build());
        }
        return predictions;
    }

    /** The address and coordinates of the suggested place; NoGeocoderResultsError when the server knows none. */
    public static Single<AddressInfo> fetchPlace(String placeId, AutocompleteSessionToken token) {
        return ApiCall.execute(() -> ApiProvider.getLocationApi().getPlace(placeId, token.toString()))
                .map(result -> {
                    PlacesResult places = result.data;
                    if (places == null || places.status != PlacesResult.Status.OK
                            || places.results == null || places.results.isEmpty()) {
                        throw new NoGeocoderResultsError();
                    }
                    return new AddressInfo(places.results.get(0));
                });
    }
}
