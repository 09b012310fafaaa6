package com.mirotra.customer.core.common.misc;

/**
 * The country picked in a CountryListPicker: its ISO 3166 region code (cca2, e.g. "RU"), the
 * region phone numbers are read in.
 */
public class CountryCodeSelection {

    public final String regionCode;

    public CountryCodeSelection(String regionCode) {
        this.regionCode = regionCode;
    }
}
