/*
 * Order error with fixed not-found title and detail string resources and no other data.
 */
package com.mirotra.customer.core.order.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.aist.customer.R;

public class OrderNotFoundException extends PosException {

    public OrderNotFoundException() {
        super(R.string.order_not_found_title, R.string.order_not_found_details);
    }
}
