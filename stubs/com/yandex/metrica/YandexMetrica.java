// Stand-in for Yandex AppMetrica (com.yandex.android:mobmetricalib, which no registry serves):
// analytics that records what the app reports, for a test to read back (getReports).
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.metrica.ecommerce.ECommerceEvent;
import com.yandex.metrica.profile.UserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class YandexMetrica {
    /** One thing the app reported: its kind (event, ecommerce, app_open, profile_id, profile), name and value. */
    public static final class Report {
        public final String kind;
        public final String name;
        public final Object value;

        Report(String kind, String name, Object value) {
            this.kind = kind;
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return kind + " " + name + (value == null ? "" : " " + value);
        }
    }

    private static final List<Report> reports = Collections.synchronizedList(new ArrayList<>());
    private static YandexMetricaConfig config;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        YandexMetrica.config = config;
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportEvent(String name) {
        record("event", name, null);
    }

    public static void reportEvent(String name, String value) {
        record("event", name, value);
    }

    public static void reportEvent(String name, Map<String, Object> attributes) {
        record("event", name, attributes);
    }

    public static void reportECommerce(ECommerceEvent event) {
        record("ecommerce", event.getType(), event);
    }

    public static void reportAppOpen(Activity activity) {
        record("app_open", activity.getClass().getName(), activity.getIntent() == null ? null : activity.getIntent().getData());
    }

    public static void setUserProfileID(String id) {
        record("profile_id", id, null);
    }

    public static void reportUserProfile(UserProfile profile) {
        record("profile", "profile", profile.getAttributes());
    }

    /** There is no install referrer here: the listener hears NO_REFERRER, next on the main thread. */
    public static void requestDeferredDeeplink(DeferredDeeplinkListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(DeferredDeeplinkListener.Error.NO_REFERRER, null));
    }

    /** The stand-in's own: what was reported so far, oldest first. */
    public static List<Report> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    public static void clearReports() {
        reports.clear();
    }

    /** The stand-in's own: the configuration the app activated with, or null. */
    public static YandexMetricaConfig getConfig() {
        return config;
    }

    private static void record(String kind, String name, Object value) {
        reports.add(new Report(kind, name, value));
    }
}
