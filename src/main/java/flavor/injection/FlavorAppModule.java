package flavor.injection;

import com.mirotra.customer.core.common.application.injection.AppModule;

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
}
