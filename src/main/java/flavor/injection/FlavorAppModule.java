package flavor.injection;

import com.mirotra.customer.core.common.application.injection.AppModule;
import com.mirotra.customer.core.common.application.injection.config.urls.UkUrls;
import com.mirotra.customer.core.common.application.injection.config.urls.UrlSource;

import app.home.provider.FragmentProvider;
import app.home.provider.NetworkFragmentProvider;

/**
 * The module of this flavour (AppConfig.FLAVOR, a server-configured tenant): the first screen
 * follows the tenant's settings.
 */
public class FlavorAppModule extends AppModule {
    @Override
    public FragmentProvider provideFragmentProvider() {
        return new NetworkFragmentProvider();
    }

    /** The tenant's region is the UK (country 826): its links, the legal documents among them. */
    @Override
    public UrlSource provideLocalStore() {
        return new UkUrls();
    }
}
