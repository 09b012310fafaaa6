package com.mirotra.customer.core.common.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.aist.customer.R;

/**
 * No address was found for the coordinates (or none were given).
 */
public class NoGeocoderResultsError extends PosException {

    public NoGeocoderResultsError() {
        super(R.string.geocoder_error_hint, R.string.local_geocoder_no_results_details);
    }
}
