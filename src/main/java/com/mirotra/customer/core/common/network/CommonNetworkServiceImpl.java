package com.mirotra.customer.core.common.network;

/**
 * The shared calls over the API.
 */
public class CommonNetworkServiceImpl implements CommonNetworkService {
}
