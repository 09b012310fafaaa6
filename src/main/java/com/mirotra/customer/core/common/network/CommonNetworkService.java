package com.mirotra.customer.core.common.network;

/**
 * The server calls shared by all screens (AppComponent.serviceCommonNetwork()); members come with their callers.
 */
public interface CommonNetworkService {
}
