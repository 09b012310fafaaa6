/*
 * Server result wrapper whose payload is a single CustomerAddress.
 */
package com.mirotra.customer.core.profile.network.responses;

import com.mirotra.customer.core.profile.network.models.CustomerAddress;

public class AddressResponse extends app.core.result.PaymentResult<CustomerAddress> {}
