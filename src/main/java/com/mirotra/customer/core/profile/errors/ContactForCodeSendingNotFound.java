package com.mirotra.customer.core.profile.errors;

/**
 * A verification code was to be sent, but the profile has no contact to send it to.
 */
public class ContactForCodeSendingNotFound extends Exception {
}
