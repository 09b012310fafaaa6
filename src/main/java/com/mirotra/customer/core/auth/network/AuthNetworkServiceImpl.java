package com.mirotra.customer.core.auth.network;

/**
 * The sign-in calls over the API.
 */
public class AuthNetworkServiceImpl implements AuthNetworkService {
}
