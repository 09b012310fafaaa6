/*
 * Supplies a concrete object for each type the component hands out; every provide method here
 * builds a new instance on each call. DaggerAppComponent wraps many of them in cached providers,
 * so whether callers share an object is decided there, not here. Application passes
 * FlavorAppModule to the builder, so that module's methods apply wherever it overrides these.
 */
package com.mirotra.customer.core.common.application.injection;

import com.mirotra.customer.core.auth.network.AuthNetworkService;
import com.mirotra.customer.core.auth.network.AuthNetworkServiceImpl;
import com.mirotra.customer.core.common.application.injection.providers.router.AppRouter;
import com.mirotra.customer.core.common.application.injection.providers.router.AppRouterImpl;
import com.mirotra.customer.core.common.application.injection.providers.settings.AppSettings;
import com.mirotra.customer.core.common.application.injection.providers.settings.AppSettingsImpl;
import com.mirotra.customer.core.common.application.injection.providers.settings.LocaleConfig;
import com.mirotra.customer.core.common.application.injection.providers.settings.LocaleConfigImpl;
import com.mirotra.customer.core.common.application.injection.providers.settings.PlacesConfig;
import com.mirotra.customer.core.common.application.injection.config.urls.UrlSource;
import com.mirotra.customer.core.common.application.injection.providers.urls.UrlSourceImpl;
import com.mirotra.customer.core.common.location.network.LocationNetworkService;
import com.mirotra.customer.core.common.network.CommonNetworkService;
import com.mirotra.customer.core.common.network.CommonNetworkServiceImpl;
import com.mirotra.customer.core.common.services.TenantProvider;
import com.mirotra.customer.core.common.services.TenantRepository;
import com.mirotra.customer.core.news.network.NewsService;
import com.mirotra.customer.core.news.network.NewsServiceImpl;
import com.mirotra.customer.core.order.network.OrderService;
import com.mirotra.customer.core.order.network.OrderServiceImpl;
import com.mirotra.customer.core.payment.network.PaymentNetwork;
import com.mirotra.customer.core.payment.network.PaymentNetworkService;
import com.mirotra.customer.core.profile.network.ProfileNetworkService;
import com.mirotra.customer.core.profile.network.ProfileNetworkServiceImpl;
import com.mirotra.customer.core.promo.network.PromoRepository;
import com.mirotra.customer.core.promo.network.PromoRepositoryImpl;
import com.mirotra.customer.core.store.network.StoreNetworkService;
import com.mirotra.customer.core.store.network.StoreNetworkServiceImpl;
import com.yumasoft.ypos.aist.customer.R;

import app.home.provider.DefaultFragmentProvider;
import app.home.provider.FragmentProvider;
import app.location.LocationProvider;
import app.menu.layout.MenuLayoutIds;
import app.order.mapper.OrderMapper;
import app.order.model.OrderModel;
import app.profile.model.ProfileModel;
import history.row.OrderRowLayout;
import app.store.repository.StoreFilterRepository;
import app.store.repository.StoreRepository;

public class AppModule {
    public AppRouter provideAppRouter() {
        return new AppRouterImpl();
    }

    /**
     * Returns a MenuLayoutIds; ProvideAnalyticsFactory calls it to answer menuLayoutIds().
     */
    public MenuLayoutIds provideAnalytics() {
        return new MenuLayoutIds();
    }

    public OrderRowLayout provideOrderRowLayout() {
        return new OrderRowLayout();
    }

    public OrderMapper provideOrderMapper() {
        return new OrderMapper();
    }

    /**
     * Returns the UrlSource; ProvideLocalStoreFactory calls it to answer urlSource().
     */
    public UrlSource provideLocalStore() {
        return new UrlSourceImpl();
    }

    /**
     * Builds the TenantProvider; the component keeps a single one per component through a cached
     * provider.
     */
    public TenantProvider provideAppServices() {
        return new TenantRepository();
    }

    public AuthNetworkService provideAuthService() {
        return new AuthNetworkServiceImpl();
    }

    /**
     * Builds the PaymentNetwork; the component caches it as providePaymentServiceProvider2, while
     * the next method feeds providePaymentServiceProvider.
     */
    public PaymentNetwork providePaymentService() {
        return new PaymentNetwork();
    }

    public PaymentNetworkService providePaymentNetworkService() {
        return new PaymentNetworkService();
    }

    public CommonNetworkService provideCommonNetworkService() {
        return new CommonNetworkServiceImpl();
    }

    public StoreFilterRepository provideStoreFilterRepository() {
        return new StoreFilterRepository();
    }

    public LocationNetworkService provideLocationNetworkService() {
        return new LocationNetworkService();
    }

    public LocationProvider provideLocationProvider() {
        return new LocationProvider();
    }

    public FragmentProvider provideFragmentProvider() {
        return new DefaultFragmentProvider();
    }

    public AppSettings provideAppSettings() {
        return new AppSettingsImpl();
    }

    /**
     * Called directly by the component's getLocaleConfig and by providePlacesConfig, each time
     * building a fresh LocaleConfigImpl.
     */
    public LocaleConfig provideLocaleConfig() {
        return new LocaleConfigImpl();
    }

    /** Addresses are suggested in the tenant's country, the one phone numbers are read in. */
    public PlacesConfig providePlacesConfig() {
        // The method reference calls provideLocaleConfig once, when this line runs, and then calls
        // getDefaultCca2 on that one object each time the PlacesConfig's single method is used.
        return provideLocaleConfig()::getDefaultCca2;
    }

    public NewsService provideNewsService() {
        return new NewsServiceImpl();
    }

    public OrderModel provideOrderModel() {
        return new OrderModel();
    }

    public OrderService provideOrderService() {
        return new OrderServiceImpl();
    }

    public ProfileModel provideProfileModel() {
        return new ProfileModel();
    }

    public ProfileNetworkService provideProfileNetworkService() {
        return new ProfileNetworkServiceImpl();
    }

    public PromoRepository providePromoRepository() {
        return new PromoRepositoryImpl();
    }

    public StoreNetworkService provideStoreNetworkService() {
        return new StoreNetworkServiceImpl();
    }

    public StoreRepository provideStoreRepository() {
        return new StoreRepository();
    }

    /**
     * A primitive resource id, so it has no null check; both the component and
     * ProvideIconResIdFactory read it directly.
     */
    public int pushIconResId() {
        return R.drawable.ic_push;
    }
}
