package com.mirotra.customer.core.common.location.network;

import com.mirotra.customer.core.common.location.network.places.PlacesResult;
import com.mirotra.customer.core.common.network.ApiCall;
import com.mirotra.customer.core.store.network.model.DeliveryZonesRequest;
import com.mirotra.customer.core.store.network.model.DeliveryZonesResponse;

import app.client.shared.core.data.api.ApiProvider;
import app.core.result.PaymentResult;
import rx.Observable;
import rx.Single;

/**
 * The server's location calls (AppComponent.serviceLocationNetwork()).
 */
public class LocationNetworkService {

    /** The places at the coordinates, as the server's geocoder finds them. */
    public Observable<PlacesResult> reverseGeocode(double latitude, double longitude) {
        return ApiCall.execute(() -> ApiProvider.getLocationApi().reverseGeocode(latitude, longitude))
                .map(r -> r.data)
                .toObservable();
    }

    /** The tenant's delivery zones as they stand at the request's date. */
    public Single<PaymentResult<DeliveryZonesResponse>> getDeliveryZones(DeliveryZonesRequest request) {
        return ApiCall.execute(() -> ApiProvider.getLocationApi().getDeliveryZones(request));
    }
}
