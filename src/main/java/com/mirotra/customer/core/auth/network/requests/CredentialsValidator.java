package com.mirotra.customer.core.auth.network.requests;

import android.text.TextUtils;

import com.mirotra.customer.core.auth.network.model.LoginCredentials;
import app.core.result.PaymentResult;

/**
 * Holds login credentials; {@link #isValid()} tells whether they are complete.
 */
public class CredentialsValidator extends PaymentResult<LoginCredentials> {

    /**
     * True when credentials are set and both login and password are non-empty.
     */
    public boolean isValid() {
        // Null credentials are invalid. TextUtils.isEmpty treats null and "" alike, so a missing
        // login or password also fails.
        return data != null && !TextUtils.isEmpty(data.login)
                && !TextUtils.isEmpty(data.password);
    }
}
