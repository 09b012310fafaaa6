package com.mirotra.customer.core.store.network;

/**
 * The store and tenant calls over the API.
 */
public class StoreNetworkServiceImpl implements StoreNetworkService {
}
