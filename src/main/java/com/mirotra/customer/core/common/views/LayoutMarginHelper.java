package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mirotra.customer.core.common.application.Application;

import app.common.util.DimensionUtils;

/**
 * Margins and layout params given in dp.
 */
public final class LayoutMarginHelper {

    private LayoutMarginHelper() {
    }

    /** Sets the view's margins (dp); the view must already have margin layout params. */
    public static void setMargins(View view, int leftDp, int topDp, int rightDp, int bottomDp) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(px(view, leftDp), px(view, topDp), px(view, rightDp), px(view, bottomDp));
        view.setLayoutParams(params);
    }

    /** Frame layout params of the given size in dp. */
    public static FrameLayout.LayoutParams createFrame(int widthDp, float heightDp) {
        Context context = Application.getInstance();
        return new FrameLayout.LayoutParams(Math.round(DimensionUtils.dpToPx(context, widthDp)),
                Math.round(DimensionUtils.dpToPx(context, heightDp)));
    }

    private static int px(View view, int dp) {
        return Math.round(DimensionUtils.dpToPx(view.getContext(), dp));
    }
}
