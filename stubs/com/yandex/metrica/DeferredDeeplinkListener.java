// Stand-in for Yandex AppMetrica (com.yandex.android:mobmetricalib, which no registry serves):
// hears the deep link an install came with, or why there is none.
package com.yandex.metrica;

public interface DeferredDeeplinkListener {
    enum Error {
        NO_REFERRER("no install referrer");

        private final String description;

        Error(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    void onDeeplinkLoaded(String deeplink);

    void onError(Error error, String referrer);
}
