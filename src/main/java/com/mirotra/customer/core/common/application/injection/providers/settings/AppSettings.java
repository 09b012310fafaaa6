package com.mirotra.customer.core.common.application.injection.providers.settings;

public interface AppSettings {
    /**
     * True when sign-up asks only for the phone and the first name.
     */
    boolean isSimpleRegistration();

    /** True when the loyalty programme (points) is off. */
    boolean isLoyaltyDisabled();

    /** True when a customer can sign in with a code sent by SMS instead of the password. */
    boolean isSmsEnabled();

    /** True when customers can mark stores as favourites (the store list's heart). */
    boolean isFavoritesEnabled();
}
