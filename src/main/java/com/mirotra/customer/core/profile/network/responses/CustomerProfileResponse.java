/*
 * Server result wrapper whose payload is a CustomerProfile.
 */
package com.mirotra.customer.core.profile.network.responses;

import com.mirotra.customer.core.profile.network.models.CustomerProfile;

public class CustomerProfileResponse extends app.core.result.PaymentResult<CustomerProfile> {}
