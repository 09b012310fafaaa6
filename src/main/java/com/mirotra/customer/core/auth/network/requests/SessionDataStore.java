package com.mirotra.customer.core.auth.network.requests;

import com.mirotra.customer.core.auth.network.model.CustomerInfo;
import app.common.android.base.ui.model.PaymentResult;

/** Holds customer info. */
public class SessionDataStore extends PaymentResult<CustomerInfo> {}
