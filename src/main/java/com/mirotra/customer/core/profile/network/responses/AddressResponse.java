package com.mirotra.customer.core.profile.network.responses;

import com.mirotra.customer.core.profile.network.models.Address2;

/**
 * Response wrapper whose payload is a single address.
 */
public class AddressResponse extends app.core.result.PaymentResult<Address2> {}
