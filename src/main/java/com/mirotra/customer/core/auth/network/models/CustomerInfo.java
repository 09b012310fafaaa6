package com.mirotra.customer.core.auth.network.models;

import java.util.List;

/**
 * What the server knows of the customer with a given phone: whether phone and e-mail are verified
 * (both: the customer signs in), and otherwise the registration form's fields.
 */
public class CustomerInfo {
    public boolean phoneVerified;
    public boolean emailVerified;
    public List<CustomerField> fields;
}
