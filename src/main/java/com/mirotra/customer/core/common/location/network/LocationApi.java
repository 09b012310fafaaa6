package com.mirotra.customer.core.common.location.network;

import com.mirotra.customer.core.common.location.network.places.PlacePredictions;
import com.mirotra.customer.core.common.location.network.places.PlacesResult;
import com.mirotra.customer.core.store.network.model.DeliveryZonesRequest;
import com.mirotra.customer.core.store.network.model.DeliveryZonesResponse;

import app.core.result.PaymentResult;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Reverse geocoding through the server (for devices whose own Geocoder finds nothing), and the
 * tenant's delivery zones.
 */
public interface LocationApi {

    @GET("Location/ReverseGeocode")
    Call<PaymentResult<PlacesResult>> reverseGeocode(@Query("latitude") double latitude, @Query("longitude") double longitude);

    /** Address suggestions for the typed text, in the region (ISO 3166 alpha-2) when given. */
    @GET("Location/Autocomplete")
    Call<PaymentResult<PlacePredictions>> autocomplete(@Query("input") String input, @Query("region") String region,
                                                       @Query("sessionToken") String sessionToken);

    /** The place a suggestion stands for, in the reverse geocoding answer's form. */
    @GET("Location/GetPlace")
    Call<PaymentResult<PlacesResult>> getPlace(@Query("placeId") String placeId, @Query("sessionToken") String sessionToken);

    @POST("DeliveryZones/Get")
    Call<PaymentResult<DeliveryZonesResponse>> getDeliveryZones(@Body DeliveryZonesRequest request);
}
