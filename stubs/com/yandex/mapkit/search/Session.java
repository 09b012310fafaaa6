// Stand-in for Yandex MapKit search (com.yandex.android:maps.mobile, which no registry serves):
// one submitted search; its answer goes to the listener unless cancelled first.
package com.yandex.mapkit.search;

import android.os.Handler;
import android.os.Looper;

import com.yandex.runtime.Error;

public final class Session {
    public interface SearchListener {
        void onSearchResponse(Response response);

        void onSearchError(Error error);
    }

    private boolean cancelled;

    Session(SearchListener listener, Response response) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!cancelled) listener.onSearchResponse(response);
        });
    }

    public void cancel() {
        cancelled = true;
    }
}
