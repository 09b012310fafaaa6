package com.mirotra.customer.core.auth.network;

/**
 * The server's sign-in calls (AppComponent.serviceAuthNetwork()); members come with their callers.
 */
public interface AuthNetworkService {
}
