// Stand-in for the Yandex MapKit runtime (com.yandex.android:maps.mobile, which no registry
// serves): a pin image from a drawable resource.
package com.yandex.runtime.image;

import android.content.Context;

public final class ImageProvider {
    private final int resourceId;

    private ImageProvider(int resourceId) {
        this.resourceId = resourceId;
    }

    public static ImageProvider fromResource(Context context, int resourceId) {
        return new ImageProvider(resourceId);
    }

    public int getResourceId() {
        return resourceId;
    }
}
