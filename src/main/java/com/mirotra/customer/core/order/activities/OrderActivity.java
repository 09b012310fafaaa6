/*
 * Order screen built on a layout without a toolbar; it copies the order id, store id, repeat flag,
 * view type and vd_id from the intent extras into the holder fragment, and answers getOrderSource
 * by asking its current fragment.
 */
package com.mirotra.customer.core.order.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.yumasoft.ypos.aist.customer.R;

import app.client.shared.core.base.activity.BaseFragmentActivity;
import app.order.di.OrderDependencies;
import app.order.presenter.OrderView;
import app.order.ui.OrderHolderFragment;

public class OrderActivity extends BaseFragmentActivity implements OrderDependencies {
    private static final String TAG = "OrderActivity";
    @Override
    protected int getLayoutId() {
        return R.layout.main_a_without_toolbar;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected Fragment createStartFragment() {
        // These defaults apply when the intent has no extras at all; orderViewType also falls back
        // to 1 when only its key is missing.
        String orderId = null;
        String storeId = null;
        boolean isRepeatOrder = false;
        String vdId = null;
        int orderViewType = 1;

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            orderId = extra.getString("order_id");
            storeId = extra.getString("store_id");
            isRepeatOrder = extra.getBoolean("repeat_order");
            orderViewType = extra.getInt("orderViewType", 1);
            vdId = extra.getString("vd_id");
        }

        return OrderHolderFragment.newInstance(orderId, storeId, orderViewType, isRepeatOrder, vdId);
    }

    @Override
    public OrderView getOrderSource() {
        // The current fragment must implement OrderDependencies, otherwise this cast throws
        // ClassCastException.
        Fragment fragment = getCurrentFragment();
        return ((OrderDependencies) fragment).getOrderSource();
    }
}
