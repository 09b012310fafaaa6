/*
 * Retrofit declarations of the promotion endpoints; each call sends the caller's token in the Auth
 * header. Details and personal promos are GET requests. The filtered list is a POST whose body is
 * a PromoFilterRequest carrying location, paging, filters and sorting.
 */
package com.mirotra.customer.core.promo.network;

import com.mirotra.customer.core.promo.network.models.PromoFilterRequest;
import com.mirotra.customer.core.promo.network.paging.PromoItemResponse;
import com.mirotra.customer.core.promo.network.paging.PromoListResponse;
import com.mirotra.customer.core.promo.network.paging.PromoPageResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PromoApi {

    @GET("Promo/Get")
    Call<PromoItemResponse> getPromoDetails(
            @Query("promoId") String promoId, @Header("Auth") String authToken);

    @GET("Promo/GetPersonal")
    Call<PromoListResponse> getPersonalPromos(@Header("Auth") String authToken);

    @POST("Promo/GetFiltered")
    Call<PromoPageResponse> getFilteredPromos(@Body PromoFilterRequest filterRequest,
                                                  @Header("Auth") String authToken);
}
