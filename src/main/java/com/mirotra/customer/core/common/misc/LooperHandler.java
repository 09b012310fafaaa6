package com.mirotra.customer.core.common.misc;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs posted work on the thread of one looper: the main thread or the "Logic" thread
 * (Application.mainThreadHandler / logicHandler).
 */
public class LooperHandler extends Handler {

    public LooperHandler(Looper looper) {
        super(looper);
    }
}
