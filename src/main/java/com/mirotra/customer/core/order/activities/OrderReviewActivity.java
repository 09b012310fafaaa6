/*
 * Hosts the review fragment with back navigation allowed; finishWithResultOk closes it and reports
 * RESULT_OK to the caller.
 */
package com.mirotra.customer.core.order.activities;

import androidx.fragment.app.Fragment;

import app.ui.base.BaseDrawerActivity;
import app.order.ui.ReviewFragment;

public class OrderReviewActivity extends BaseDrawerActivity {
    private static final String TAG = "OrderReviewActivity";

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public boolean canGoBack() {
        return true;
    }

    @Override
    protected Fragment createStartFragment() {
        return ReviewFragment.newInstance();
    }

    public void finishWithResultOk() {
        // The result has to be set before finish so that the starting activity receives it.
        setResult(RESULT_OK);
        finish();
    }
}
