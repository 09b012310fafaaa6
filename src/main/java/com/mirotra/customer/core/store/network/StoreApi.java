package com.mirotra.customer.core.store.network;

import com.mirotra.customer.core.store.network.model.Device;
import com.mirotra.customer.core.store.network.model.StoresResponse;
import com.mirotra.customer.core.store.network.response.ItemsResponse;
import com.mirotra.customer.core.store.network.response.MenuResponse;
import com.mirotra.customer.core.store.network.response.MenuUpdatedResponse;
import com.mirotra.customer.core.store.network.response.ReviewsResponse;
import com.mirotra.customer.core.store.network.response.StoreResponse;

import app.core.result.PaymentResult;
import app.store.filter.StoreFilter;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for stores, their menus and reviews, favourites and vending devices. Dates
 * travel as server dates (AddressFormatter.formatServerDate); a null query parameter is left out.
 * The Auth header carries the signed-in customer's ticket where one is known.
 */
public interface StoreApi {

    /** The stores the filter selects, skip/take paged; query narrows them by name. */
    @POST("Stores/GetFiltered")
    Call<PaymentResult<StoresResponse>> getStores(@Body StoreFilter filter, @Query("skip") int skip, @Query("take") int take,
                                                  @Query("query") String query, @Header("Auth") String ticket);

    @GET("Stores/Get")
    Call<StoreResponse> getStore(@Query("storeId") String storeId, @Header("Auth") String ticket);

    @GET("Stores/GetReviews")
    Call<ReviewsResponse> getReviews(@Query("storeId") String storeId, @Query("skip") int skip, @Query("take") int take);

    @POST("Stores/Favorite")
    Call<PaymentResult> favorite(@Query("storeId") String storeId, @Header("Auth") String ticket);

    @POST("Stores/Unfavorite")
    Call<PaymentResult> unfavorite(@Query("storeId") String storeId, @Header("Auth") String ticket);

    /** The menu as it is on the date; a null date asks for today's menu. */
    @GET("Menu/Get")
    Call<MenuResponse> getMenu(@Query("storeId") String storeId, @Query("date") String date);

    @GET("Menu/GetUpdated")
    Call<MenuUpdatedResponse> getMenuUpdated(@Query("storeId") String storeId);

    /** The items of the menu sold between from and to. */
    @GET("Menu/GetItems")
    Call<ItemsResponse> getMenuItems(@Query("storeId") String storeId, @Query("menuId") String menuId,
                                     @Query("from") String from, @Query("to") String to);

    @GET("Devices/Get")
    Call<PaymentResult<Device>> getDevice(@Query("serial") String serial);
}
