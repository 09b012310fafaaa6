package com.mirotra.customer.core.order.network.dto;

/** A modifier taken out of a cart line because the store's stock no longer covers it. */
public class RemovedModifier {

    public final String name;

    public RemovedModifier(String name) {
        this.name = name;
    }
}
