package app.injectable;

import com.mirotra.customer.core.common.application.injection.providers.settings.AppSettings;

/**
 * An object the AppComponent fills with the app's settings (AppComponent.inject(Injectable)).
 */
public interface Injectable {
    void setAppSettings(AppSettings appSettings);
}
