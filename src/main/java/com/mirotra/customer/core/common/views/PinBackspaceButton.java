package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;

import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

/**
 * The PIN pad's delete key. It shows only the arrow icon the pad gives it, so it is announced
 * by its description, and a press taps like a keyboard key.
 */
public class PinBackspaceButton extends AppCompatButton {

    public PinBackspaceButton(Context context) {
        super(context);
        init();
    }

    public PinBackspaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setContentDescription(getContext().getString(R.string.pin_backspace));
    }

    @Override
    public boolean performClick() {
        performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        return super.performClick();
    }
}
