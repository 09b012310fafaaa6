package com.mirotra.customer.core.common.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.aist.customer.R;

/**
 * The device's location service (Play services) could not be reached.
 */
public class LocationServiceUnavailableException extends PosException {

    public LocationServiceUnavailableException() {
        super(R.string.local_location_unavailable_message, R.string.local_location_unavailable_details);
    }
}
