package com.mirotra.customer.core.common.application.injection.providers.settings;

public interface AppSettings {
    /**
     * True when sign-up asks only for the phone and the first name.
     */
    boolean isSimpleRegistration();
}
