// Stand-in for Yandex AppMetrica (com.yandex.android:mobmetricalib, which no registry serves):
// the settings the app activates analytics with.
package com.yandex.metrica;

public final class YandexMetricaConfig {
    public final String apiKey;
    public final boolean firstActivationAsUpdate;
    public final boolean locationTracking;
    public final boolean logs;

    private YandexMetricaConfig(Builder builder) {
        apiKey = builder.apiKey;
        firstActivationAsUpdate = builder.firstActivationAsUpdate;
        locationTracking = builder.locationTracking;
        logs = builder.logs;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;
        private boolean firstActivationAsUpdate;
        private boolean locationTracking = true;
        private boolean logs;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder handleFirstActivationAsUpdate(boolean value) {
            firstActivationAsUpdate = value;
            return this;
        }

        public Builder withLocationTracking(boolean value) {
            locationTracking = value;
            return this;
        }

        /**
         * This only sets the flag; the stub writes no logs, unlike AppMetrica, which then logs its
         * own work.
         */
        public Builder withLogs() {
            logs = true;
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(this);
        }
    }
}
