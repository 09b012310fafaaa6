package com.mirotra.customer.core.profile.network;

/**
 * The server's profile calls (AppComponent.serviceProfileNetwork()); members come with their callers.
 */
public interface ProfileNetworkService {
}
