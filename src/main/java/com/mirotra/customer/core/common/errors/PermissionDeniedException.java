package com.mirotra.customer.core.common.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.aist.customer.R;

/**
 * The customer did not allow the app to use the location.
 */
public class PermissionDeniedException extends PosException {

    public PermissionDeniedException() {
        super(R.string.local_location_permission_message, R.string.local_location_permission_details);
    }
}
