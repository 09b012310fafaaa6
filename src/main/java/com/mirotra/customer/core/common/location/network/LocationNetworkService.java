package com.mirotra.customer.core.common.location.network;

/**
 * The server's location calls (AppComponent.serviceLocationNetwork()); members come with their callers.
 */
public class LocationNetworkService {
}
