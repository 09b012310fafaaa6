/*
 * Implements StoreNetworkService by wrapping each Retrofit call in ApiCall.execute. The store
 * endpoints come from StoreApi, and the tenant and vending endpoints come from two further
 * ApiProvider interfaces. Calls tied to the customer pass Auth.getTicket(), while reviews, menus,
 * devices and the tenant lookup go without it. Dates are turned into server strings before the
 * call is built, and null dates become omitted query parameters.
 */
package com.mirotra.customer.core.store.network;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.network.ApiCall;
import com.mirotra.customer.core.store.network.model.Device;
import com.mirotra.customer.core.store.network.model.StoresResponse;
import com.mirotra.customer.core.store.network.response.ItemsResponse;
import com.mirotra.customer.core.store.network.response.MenuResponse;
import com.mirotra.customer.core.store.network.response.MenuUpdatedResponse;
import com.mirotra.customer.core.store.network.response.ReviewsResponse;
import com.mirotra.customer.core.store.network.response.StoreResponse;
import com.mirotra.customer.core.store.network.responses.ApiResponse;

import app.client.shared.core.data.api.ApiProvider;
import app.core.result.PaymentResult;
import app.network.AddressFormatter;
import app.store.filter.StoreFilter;

import rx.Observable;
import rx.Single;

import java.util.Date;

/**
 * The store and tenant calls over the API.
 */
public class StoreNetworkServiceImpl implements StoreNetworkService {

    @Override
    public Observable<PaymentResult<StoresResponse>> getStores(StoreFilter filter, int offset, int limit) {
        // A null query leaves that parameter out of the request, so the server applies only the
        // filter.
        return searchStores(filter, offset, limit, null);
    }

    @Override
    public Observable<PaymentResult<StoresResponse>> searchStores(StoreFilter filter, int offset, int limit, String query) {
        // offset and limit are sent as skip and take. For example, offset 20 and limit 10 send
        // skip=20&take=10.
        return ApiCall.execute(() -> ApiProvider.getStoreApi().getStores(filter, offset, limit, query, Auth.getTicket()))
                .toObservable();
    }

    @Override
    public Single<StoreResponse> getStore(String storeId) {
        return ApiCall.execute(() -> ApiProvider.getStoreApi().getStore(storeId, Auth.getTicket()));
    }

    @Override
    public Single<ReviewsResponse> getStoreSummary(String storeId, int offset, int limit) {
        // Unlike getStore, this sends no ticket, because StoreApi.getReviews has no Auth header.
        return ApiCall.execute(() -> ApiProvider.getStoreApi().getReviews(storeId, offset, limit));
    }

    @Override
    public Observable<PaymentResult> favorite(String storeId) {
        return ApiCall.execute(() -> ApiProvider.getStoreApi().favorite(storeId, Auth.getTicket())).toObservable();
    }

    @Override
    public Observable<PaymentResult> unfavorite(String storeId) {
        return ApiCall.execute(() -> ApiProvider.getStoreApi().unfavorite(storeId, Auth.getTicket())).toObservable();
    }

    @Override
    public Single<MenuResponse> getStoreMenu(String storeId, Date futureDate) {
        // The date is formatted when the method is called, outside the supplier. A null date stays
        // null, so the date parameter is dropped from the request.
        String date = futureDate != null ? AddressFormatter.formatServerDate(futureDate) : null;
        return ApiCall.execute(() -> ApiProvider.getStoreApi().getMenu(storeId, date));
    }

    @Override
    public Single<MenuUpdatedResponse> getMenuUpdated(String storeId) {
        return ApiCall.execute(() -> ApiProvider.getStoreApi().getMenuUpdated(storeId));
    }

    @Override
    public Single<ItemsResponse> getMenuItems(String storeId, String menuId, Date openingTime, Date closingTime) {
        // Each bound is formatted on its own, so either one may be null; a null bound is left out
        // of the query while the other is still sent.
        String from = openingTime != null ? AddressFormatter.formatServerDate(openingTime) : null;
        String to = closingTime != null ? AddressFormatter.formatServerDate(closingTime) : null;
        return ApiCall.execute(() -> ApiProvider.getStoreApi().getMenuItems(storeId, menuId, from, to));
    }

    @Override
    public Single<Device> getDevice(String serial) {
        // Unwraps the PaymentResult to its data, so the status part of the answer is not passed
        // on.
        return ApiCall.execute(() -> ApiProvider.getStoreApi().getDevice(serial)).map(result -> result.data);
    }

    @Override
    public Single<ApiResponse> getTenant(String host, String tenantId) {
        // Goes through the tenant API rather than StoreApi. Like getDevice, it passes on only the
        // data, and no ticket is sent.
        return ApiCall.execute(() -> ApiProvider.getTenantApi().getTenant(host, tenantId)).map(result -> result.data);
    }

    @Override
    public Single<PaymentResult<Object>> openDoor(String deviceId) {
        // The full PaymentResult is returned unmapped, so its status reaches the caller.
        return ApiCall.execute(() -> ApiProvider.getVendingApi().openDoor(deviceId, Auth.getTicket()));
    }

    @Override
    public Observable<com.mirotra.customer.core.store.network.vending.VendingDeviceState> getDoorState(String deviceId) {
        // toObservable turns the single answer into a stream of one state.
        return ApiCall.execute(() -> ApiProvider.getVendingApi().getDoorState(deviceId, Auth.getTicket())).toObservable();
    }
}
