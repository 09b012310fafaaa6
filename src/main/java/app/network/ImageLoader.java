package app.network;

import com.mirotra.customer.core.common.application.Application;
import com.squareup.picasso.RequestCreator;

import app.common.util.DimensionUtils;

/**
 * Picasso requests for the app's images, on the application's Picasso instance. Callers add
 * placeholder, error image and target to the returned request.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * A request for the image at the URL, scaled to a square of the given size in dp: cropped to
     * fill it when centerCrop is true, fitted inside it otherwise. A null or empty URL gives a
     * request without an image, which shows only its placeholder.
     */
    public static RequestCreator load(String url, int sizeDp, boolean centerCrop) {
        if (url == null || url.trim().isEmpty()) {
            return create();
        }
        int sizePx = Math.round(DimensionUtils.dpToPx(Application.getInstance(), sizeDp));
        RequestCreator request = Application.getPicasso().load(url).resize(sizePx, sizePx);
        return centerCrop ? request.centerCrop() : request.centerInside();
    }

    /** A request without an image: into() shows only the placeholder set on it. */
    public static RequestCreator create() {
        return Application.getPicasso().load((String) null);
    }
}
