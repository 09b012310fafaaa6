package com.mirotra.customer.core.common.misc;

import java.util.Map;

/**
 * One country as CountryRepository lists it: its ISO 3166 alpha-2 code, its names keyed by ISO 639-2
 * language code ("eng", "rus", ...) and the name to fall back on when the wanted language is absent.
 */
public class CountryLocator {

    public final String countryCode;
    public final Map<String, String> localizedNames;
    public final String defaultName;

    public CountryLocator(String countryCode, Map<String, String> localizedNames, String defaultName) {
        this.countryCode = countryCode;
        this.localizedNames = localizedNames;
        this.defaultName = defaultName;
    }
}
