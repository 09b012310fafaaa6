/*
 * Persists a single SavedLogin as JSON in the app-wide "preferences" shared preferences under the
 * key "saved_phone", using the shared Gson instance. save, get and clear all open the same file
 * and key, so they act on one stored value, and clear overwrites it with an empty string instead
 * of removing the key.
 */
package app.auth.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirotra.customer.core.auth.model.SavedLogin;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.misc.JsonUtils;

import app.common.storage.ValueStorage;

/**
 * Stores the saved login as JSON in the shared preferences.
 */
public class SavedPhonePreference implements ValueStorage<SavedLogin> {

    @Override
    public void clear() {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putString("saved_phone", "");
        prefEditor.apply();
    }

    @Override
    public SavedLogin get() {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // Before any save, or after clear, the stored string is empty, and it is passed to Gson
        // unchanged.
        String json = prefs.getString("saved_phone", "");

        return JsonUtils.getGson().fromJson(json, SavedLogin.class);
    }

    @Override
    public void save(SavedLogin profile) {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();

        prefEditor.putString("saved_phone", JsonUtils.getGson().toJson(profile));
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefEditor.apply();
    }
}
