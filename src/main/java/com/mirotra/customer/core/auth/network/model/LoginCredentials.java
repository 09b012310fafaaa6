package com.mirotra.customer.core.auth.network.model;

import java.util.Date;

/**
 * What the server answers a successful sign-in with: the access token sent in the "Auth" header,
 * the refresh token, their expiry dates and the customer's id. login and password are the
 * credentials as the server echoes them, where it does.
 */
public class LoginCredentials {
    public String accessToken;
    public Date expiresAt;
    public String refreshToken;
    public Date refreshExpiresAt;
    public String customerId;
    public String login;
    public String password;
}
