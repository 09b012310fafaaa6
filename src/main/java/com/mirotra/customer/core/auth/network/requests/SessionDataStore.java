package com.mirotra.customer.core.auth.network.requests;

import com.mirotra.customer.core.auth.network.models.CustomerInfo;
import app.core.result.PaymentResult;

/** Holds customer info. */
public class SessionDataStore extends PaymentResult<CustomerInfo> {}
