package com.mirotra.customer.core.auth.network.requests;

import com.mirotra.customer.core.auth.network.models.AuthMethod;

import java.util.Date;

/**
 * The body of the sign-in calls. Each call fills the fields it sends; Gson leaves out the rest.
 */
public class AuthRequest {
    public String phone;
    public String code;
    public String password;
    public String email;
    public String firstName;
    public String lastName;
    public Date birthDate;
    public AuthMethod authMethod;
    /** Registration: the server sends the customer an SMS code to sign in with. */
    public Boolean sendSms;
    /** A token from an outside sign-in service (Facebook). */
    public String externalToken;
    /** Refresh: the refresh token the new tokens are given for. */
    public String refreshToken;
}
