/*
 * PaymentResult subclass with no type argument and no members.
 */
package com.mirotra.customer.core.auth.network.requests;

import app.core.result.PaymentResult;

public class AuthRawHolder extends PaymentResult {}
