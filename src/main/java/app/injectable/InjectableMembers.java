/*
 * Gives an Injectable its AppSettings by calling its setter. Nothing else is checked or stored.
 */
package app.injectable;

import com.mirotra.customer.core.common.application.injection.providers.settings.AppSettings;

public final class InjectableMembers {
    private InjectableMembers() {
    }

    public static void injectMembers(Injectable instance, AppSettings appSettings) {
        instance.setAppSettings(appSettings);
    }
}
