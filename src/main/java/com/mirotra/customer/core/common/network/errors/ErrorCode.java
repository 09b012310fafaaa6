package com.mirotra.customer.core.common.network.errors;

/**
 * The error codes the server sends in a response's error list, by name (for example
 * {@code "CONTACT_NOT_VERIFIED"}). A code this app does not know reads as null.
 */
public enum ErrorCode {
    ACCOUNT_NOT_FOUND,
    CONTACT_NOT_VERIFIED,
    INVALID_ORDER_STATUS,
    INVENTORY_ITEM_ENDED,
    ORDER_PAYMENT_INPROCESS,
    STORE_CLOSED,
    STORE_NOT_FOUND,
    USER_NOT_LOGGED_IN
}
