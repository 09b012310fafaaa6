package com.mirotra.customer.core.auth.network;

import com.mirotra.customer.core.auth.network.requests.AuthRawHolder;
import com.mirotra.customer.core.auth.network.requests.AuthRequest;
import com.mirotra.customer.core.auth.network.requests.CredentialsValidator;
import com.mirotra.customer.core.auth.network.requests.SessionDataStore;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for signing in. A sign-in answers the LoginCredentials tokens.
 */
public interface AuthApi {

    /** Sends an SMS code to {@code phone}. */
    @POST("auth/RequestCode")
    Call<AuthRawHolder> requestCode(@Body AuthRequest request);

    /** Signs in with the phone and an SMS code (or the password, which the field also takes). */
    @POST("auth/Confirm")
    Call<CredentialsValidator> confirm(@Body AuthRequest request);

    /** What the server knows of the customer with the phone. */
    @POST("auth/GetCustomerInfo")
    Call<SessionDataStore> getCustomerInfo(@Body AuthRequest request);

    /** Registers the customer, or completes the profile of a known one. */
    @POST("auth/Register")
    Call<AuthRawHolder> register(@Body AuthRequest request);

    /** Sets a new password, proven by an SMS code. */
    @POST("auth/ResetPassword")
    Call<AuthRawHolder> resetPassword(@Body AuthRequest request);

    /** Signs in with a token of an outside sign-in service. */
    @POST("auth/Authorize")
    Call<CredentialsValidator> authorize(@Body AuthRequest request);

    /** Joins a phone to the customer an outside sign-in token stands for. */
    @POST("auth/ConfirmExternal")
    Call<AuthRawHolder> confirmExternal(@Body AuthRequest request);

    /** New tokens for a live refresh token (the access token has expired). */
    @POST("auth/Refresh")
    Call<CredentialsValidator> refresh(@Body AuthRequest request);
}
