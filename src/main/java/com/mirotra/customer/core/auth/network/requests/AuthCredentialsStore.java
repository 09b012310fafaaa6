package com.mirotra.customer.core.auth.network.requests;

import com.mirotra.customer.core.auth.network.model.LoginCredentials;
import app.core.result.PaymentResult;

/**
 * Holds login credentials.
 */
public class AuthCredentialsStore extends PaymentResult<LoginCredentials> {}
