package com.mirotra.customer.core.store.network;

import com.mirotra.customer.core.store.network.model.Device;
import com.mirotra.customer.core.store.network.model.StoresResponse;
import com.mirotra.customer.core.store.network.response.ItemsResponse;
import com.mirotra.customer.core.store.network.response.MenuResponse;
import com.mirotra.customer.core.store.network.response.MenuUpdatedResponse;
import com.mirotra.customer.core.store.network.response.ReviewsResponse;
import com.mirotra.customer.core.store.network.response.StoreResponse;
import com.mirotra.customer.core.store.network.responses.ApiResponse;

import app.core.result.PaymentResult;
import app.store.filter.StoreFilter;

import rx.Observable;
import rx.Single;

import java.util.Date;

/**
 * The server's store and tenant calls (AppComponent.serviceStoreNetwork()).
 */
public interface StoreNetworkService {

    Observable<PaymentResult<StoresResponse>> getStores(StoreFilter filter, int offset, int limit);

    /** As getStores, narrowed by a name query (none when null). */
    Observable<PaymentResult<StoresResponse>> searchStores(StoreFilter filter, int offset, int limit, String query);

    Single<StoreResponse> getStore(String storeId);

    Single<ReviewsResponse> getStoreSummary(String storeId, int offset, int limit);

    Observable<PaymentResult> favorite(String storeId);

    Observable<PaymentResult> unfavorite(String storeId);

    /** The menu as it is on futureDate; null for today's. */
    Single<MenuResponse> getStoreMenu(String storeId, Date futureDate);

    Single<MenuUpdatedResponse> getMenuUpdated(String storeId);

    Single<ItemsResponse> getMenuItems(String storeId, String menuId, Date openingTime, Date closingTime);

    /** The vending device with the serial number. */
    Single<Device> getDevice(String serial);

    /** The tenant at the host; a region's id as tenantId asks for that region's tenant. */
    Single<ApiResponse> getTenant(String host, String tenantId);

    /** Opens the door of the vending fridge (the signed-in customer's). */
    Single<PaymentResult<Object>> openDoor(String deviceId);

    /** Whether the fridge's door stands open; each subscription asks again. */
    Observable<com.mirotra.customer.core.store.network.vending.VendingDeviceState> getDoorState(String deviceId);
}
