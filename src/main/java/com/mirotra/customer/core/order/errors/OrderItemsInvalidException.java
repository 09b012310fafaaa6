/*
 * Order error with fixed title and detail resources that also carries the caller's list of
 * unavailable items.
 */
package com.mirotra.customer.core.order.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.aist.customer.R;

import java.util.List;

public class OrderItemsInvalidException extends PosException {

    public final List<String> unavailableItems;

    public OrderItemsInvalidException(List<String> unavailableItems) {
        super(R.string.items_unavailable_title, R.string.items_unavailable_details);
        this.unavailableItems = unavailableItems;
    }
}
