package com.mirotra.customer.core.auth.network;

import com.mirotra.customer.core.auth.network.models.AuthMethod;
import com.mirotra.customer.core.auth.network.requests.AuthRawHolder;
import com.mirotra.customer.core.auth.network.requests.CredentialsValidator;
import com.mirotra.customer.core.auth.network.requests.SessionDataStore;

import java.util.Date;

import reactive.Promise;

/**
 * The server's sign-in calls (AppComponent.serviceAuthNetwork()).
 */
public interface AuthNetworkService {

    /** Sends an SMS code to the phone (to sign in with, or to reset the password with). */
    Promise<AuthRawHolder> requestCode(String phone);

    /** Sets a new password for the phone, proven by the SMS code. */
    Promise<AuthRawHolder> register(String phone, String code, String newPassword);

    /** Signs in with the phone and a password or SMS code. */
    Promise<CredentialsValidator> login(String phone, String password);

    Promise<AuthRawHolder> saveProfile(String email, String password, String phone, String firstName,
                                       String lastName, Date birthDate, AuthMethod method, boolean sendSms);

    Promise<SessionDataStore> getCustomerInfo(String phone);

    /** Signs in with a token of an outside sign-in service (Facebook). */
    Promise<CredentialsValidator> authorize(String externalToken);

    /** Joins the phone to the customer the outside token stands for. */
    Promise<AuthRawHolder> confirm(String externalToken, String phone);
}
