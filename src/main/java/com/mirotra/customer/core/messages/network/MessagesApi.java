/*
 * Retrofit contract for fetching a filtered page of messages: the body carries paging, sorting and
 * filters, and the ticket goes in the Auth header.
 */
package com.mirotra.customer.core.messages.network;

import com.mirotra.customer.core.messages.network.model.MessagesFilterRequest;
import com.mirotra.customer.core.messages.network.response.MessagesResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface MessagesApi {

    @POST("events/GetFiltered")
    Call<MessagesResponse> getFilteredMessages(@Body MessagesFilterRequest request, @Header("Auth") String ticket);
}
