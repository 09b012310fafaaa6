package com.mirotra.customer.core.store.network;

/**
 * The server's store and tenant calls (AppComponent.serviceStoreNetwork()); members come with their callers.
 */
public interface StoreNetworkService {
}
