/*
 * Wraps CommonApi's push calls as Singles: each builds its call inside ApiCall.execute, so it is
 * sent on subscription, and yields only the response envelope's data.
 */
package com.mirotra.customer.core.common.network;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.network.models.PushSettings;
import com.mirotra.customer.core.common.network.models.PushTokenRequest;

import app.client.shared.core.data.api.ApiProvider;
import rx.Single;

/**
 * The shared calls over the API.
 */
public class CommonNetworkServiceImpl implements CommonNetworkService {

    @Override
    public Single<PushSettings> getPushSettings(String tenantName) {
        return ApiCall.execute(() -> ApiProvider.getCommonApi().getPushSettings(tenantName)).map(r -> r.data);
    }

    @Override
    public Single<Object> registerPushToken(String token) {
        // The ticket is read inside the lambda, so each subscription sends the one current then.
        return ApiCall.execute(() -> ApiProvider.getCommonApi().registerPushToken(Auth.getTicket(), new PushTokenRequest(token))).map(r -> r.data);
    }
}
