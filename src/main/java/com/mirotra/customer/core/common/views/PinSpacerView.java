package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty slot in a PIN pad row, as wide as a key: it keeps 0 under 8. It takes no touches and
 * is skipped by accessibility.
 */
public class PinSpacerView extends View {

    public PinSpacerView(Context context) {
        super(context);
        init();
    }

    public PinSpacerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Only as tall as its minimum: a plain View given wrap_content would fill the pad's height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getSuggestedMinimumHeight());
    }

    private void init() {
        setClickable(false);
        setFocusable(false);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
