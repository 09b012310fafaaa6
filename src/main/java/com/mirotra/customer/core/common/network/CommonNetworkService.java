package com.mirotra.customer.core.common.network;

import com.mirotra.customer.core.common.network.models.PushSettings;

import rx.Single;

/**
 * The server calls shared by all screens (AppComponent.serviceCommonNetwork()).
 */
public interface CommonNetworkService {

    /** The push settings of the tenant with this name. */
    Single<PushSettings> getPushSettings(String tenantName);

    /** Registers the device's push token for the signed-in customer. */
    Single<Object> registerPushToken(String token);
}
