package com.mirotra.customer.core.common.misc;

import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Callback;

/**
 * Shows the text placeholder (an item's initial) behind an image until the image has loaded, and
 * again when it fails.
 */
public class PlaceholderCallback implements Callback {

    private final TextView placeholder;

    public PlaceholderCallback(TextView placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public void onSuccess() {
        placeholder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(Exception e) {
        placeholder.setVisibility(View.VISIBLE);
    }
}
