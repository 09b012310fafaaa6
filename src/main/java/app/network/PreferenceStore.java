package app.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirotra.customer.core.common.application.Application;

/**
 * The app's own small values that outlive a session (the loyalty card number "card_id", the
 * scanned store "qr_store_id", ...), in one SharedPreferences file.
 */
public final class PreferenceStore {

    private static final String FILE = "app_preferences";

    private PreferenceStore() {
    }

    public static SharedPreferences getPreferences() {
        return Application.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
