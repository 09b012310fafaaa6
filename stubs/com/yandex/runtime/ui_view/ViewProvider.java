// Stand-in for the Yandex MapKit runtime (com.yandex.android:maps.mobile, which no registry
// serves): an Android view shown as a placemark.
package com.yandex.runtime.ui_view;

import android.view.View;

public final class ViewProvider {
    private final View view;

    public ViewProvider(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
