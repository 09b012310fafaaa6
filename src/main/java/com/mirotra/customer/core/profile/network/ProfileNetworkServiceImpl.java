package com.mirotra.customer.core.profile.network;

/**
 * The profile calls over the API.
 */
public class ProfileNetworkServiceImpl implements ProfileNetworkService {
}
