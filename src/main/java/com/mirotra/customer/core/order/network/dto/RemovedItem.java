package com.mirotra.customer.core.order.network.dto;

import java.util.List;

/**
 * A cart line, or some modifiers of it, taken out because the store's stock no longer covers it:
 * what was removed, to tell the customer.
 */
public class RemovedItem {

    public final String name;
    public final int quantity;
    public final String details;
    /** The removed modifiers when only they went; null when the whole line went. */
    public final List<RemovedModifier> modifiers;

    public RemovedItem(String name, int quantity, String details) {
        this(name, quantity, details, null);
    }

    public RemovedItem(String name, int quantity, String details, List<RemovedModifier> modifiers) {
        this.name = name;
        this.quantity = quantity;
        this.details = details;
        this.modifiers = modifiers;
    }
}
