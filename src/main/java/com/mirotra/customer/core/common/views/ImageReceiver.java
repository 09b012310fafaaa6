package com.mirotra.customer.core.common.views;

import android.widget.ImageView;

import com.mirotra.customer.core.common.application.Application;
import com.squareup.picasso.RequestCreator;

/**
 * Puts an image from a URL into one image view, keeping what the view shows until the image has
 * arrived.
 */
public class ImageReceiver {

    private final ImageView imageView;

    /**
     * @param roundCorners clip the image to the view's rounded outline
     */
    public ImageReceiver(ImageView imageView, boolean roundCorners) {
        this.imageView = imageView;
        imageView.setClipToOutline(roundCorners);
    }

    /**
     * @param fade       fade the image in
     * @param widthPx    the width the image is loaded at (0: as it is)
     * @param centerCrop crop the image to the view's shape; otherwise it fits inside
     */
    public void setImage(String url, boolean fade, int widthPx, boolean centerCrop) {
        if (url == null || url.isEmpty()) {
            return;
        }
        RequestCreator request = Application.getPicasso().load(url);
        if (centerCrop && imageView.getWidth() > 0 && imageView.getHeight() > 0) {
            request = request.resize(imageView.getWidth(), imageView.getHeight()).centerCrop();
        } else if (widthPx > 0) {
            request = request.resize(widthPx, 0).onlyScaleDown();
        }
        if (!fade) {
            request = request.noFade();
        }
        if (imageView.getDrawable() != null) {
            request = request.placeholder(imageView.getDrawable());
        }
        request.into(imageView);
    }
}
