package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A key of the PIN pad: its text is the digit it types, and a press taps like a keyboard key.
 */
public class PinDigitButton extends AppCompatButton {

    public PinDigitButton(Context context) {
        super(context);
        init();
    }

    public PinDigitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setAllCaps(false);
        setGravity(Gravity.CENTER);
    }

    @Override
    public boolean performClick() {
        performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        return super.performClick();
    }
}
