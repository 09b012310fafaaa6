package app.network;

import android.content.Context;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.mirotra.customer.core.common.misc.CountryLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

import rx.Single;

/**
 * The countries of the world, from the device's own locale data: each with its names in the
 * languages the device is set to, and its English name as the fallback.
 */
public final class CountryRepository {

    private CountryRepository() {
    }

    /** Every ISO 3166 country; the list is built when subscribed to. */
    public static Single<List<CountryLocator>> getCountries(Context context) {
        return Single.fromCallable(() -> {
            LocaleListCompat deviceLocales = ConfigurationCompat.getLocales(context.getResources().getConfiguration());
            List<CountryLocator> countries = new ArrayList<>();
            for (String code : Locale.getISOCountries()) {
                Locale country = new Locale("", code);
                Map<String, String> names = new HashMap<>();
                for (int i = 0; i < deviceLocales.size(); i++) {
                    Locale language = deviceLocales.get(i);
                    try {
                        names.put(language.getISO3Language(), country.getDisplayCountry(language));
                    } catch (MissingResourceException e) {
                        // a language without an ISO 639-2 code names nothing
                    }
                }
                countries.add(new CountryLocator(code, names, country.getDisplayCountry(Locale.ENGLISH)));
            }
            return countries;
        });
    }
}
