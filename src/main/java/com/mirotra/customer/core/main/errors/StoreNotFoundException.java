/*
 * Error for the case where no store is selected. It passes string resources for its message and
 * details to PosException and is thrown by MainActivity.observeStores.
 */
package com.mirotra.customer.core.main.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.aist.customer.R;

public class StoreNotFoundException extends PosException {
    public StoreNotFoundException() {
        super(R.string.local_store_not_found_message, R.string.local_store_not_found_details);
    }
}
