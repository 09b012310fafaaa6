/*
 * Server result wrapper carrying a CustomerProfile, the same payload as CustomerProfileResponse.
 */
package com.mirotra.customer.core.profile.network.responses;

import com.mirotra.customer.core.profile.network.models.CustomerProfile;

public class ProfileResponse extends app.core.result.PaymentResult<CustomerProfile> {}
