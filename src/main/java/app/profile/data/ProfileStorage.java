/*
 * Persists one customer profile per account as JSON under the "profile" account key, using the
 * shared Gson instance from JsonUtils. Every method synchronizes on the instance, so a save, read
 * or clear on the same storage object never interleaves with another.
 */
package app.profile.data;

import com.google.gson.Gson;
import com.mirotra.customer.core.auth.PosAccountNotExistsException;
import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.profile.network.models.CustomerProfile;

import app.common.storage.KeyValueStore;

public class ProfileStorage implements KeyValueStore<CustomerProfile> {

    @Override
    public synchronized void clear() throws PosAccountNotExistsException {
        // Clearing writes an empty string under the same key instead of deleting it, so the key
        // keeps existing for the account.
        Auth.putAccountValue("profile", "");
    }

    @Override
    public synchronized CustomerProfile get() throws PosAccountNotExistsException {
        String narrowedSettingsJson = Auth.getAccountValue("profile");

        Gson gson = JsonUtils.getGson();
        return gson.fromJson(narrowedSettingsJson, CustomerProfile.class);
    }

    @Override
    public synchronized void save(CustomerProfile narrowedSettings) throws PosAccountNotExistsException {
        Gson gson = JsonUtils.getGson();

        // The whole profile is serialized, so each save replaces the previous stored JSON
        // entirely.
        String stringValue = gson.toJson(narrowedSettings);
        Auth.putAccountValue("profile", stringValue);
    }

}
