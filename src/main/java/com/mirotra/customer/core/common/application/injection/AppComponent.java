/*
 * Lists what the app's dependency graph hands out. Accessor methods return services, repositories,
 * models and config objects, and the inject methods fill fields of an object passed in.
 * Application builds one component through DaggerAppComponent and reaches it through
 * getAppComponent. DaggerAppComponent decides, accessor by accessor, whether a call reuses one
 * shared object or asks the module again.
 */
package com.mirotra.customer.core.common.application.injection;

import com.mirotra.customer.core.auth.network.AuthNetworkService;
import com.mirotra.customer.core.common.application.injection.providers.router.AppRouter;
import com.mirotra.customer.core.common.application.injection.providers.settings.AppSettings;
import com.mirotra.customer.core.common.application.injection.providers.settings.LocaleConfig;
import com.mirotra.customer.core.common.application.injection.providers.settings.PlacesConfig;
import com.mirotra.customer.core.common.application.injection.config.urls.UrlSource;
import com.mirotra.customer.core.common.location.network.LocationNetworkService;
import com.mirotra.customer.core.common.network.CommonNetworkService;
import com.mirotra.customer.core.common.services.TenantProvider;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.news.network.NewsService;
import com.mirotra.customer.core.order.network.OrderService;
import com.mirotra.customer.core.payment.network.PaymentNetwork;
import com.mirotra.customer.core.payment.network.PaymentNetworkService;
import com.mirotra.customer.core.profile.network.ProfileNetworkService;
import com.mirotra.customer.core.promo.network.PromoRepository;
import com.mirotra.customer.core.store.network.StoreNetworkService;

import app.injectable.Injectable;
import app.location.LocationProvider;
import app.menu.layout.MenuLayoutIds;
import app.order.mapper.OrderMapper;
import app.order.model.OrderModel;
import app.order.presenter.OrderPresenter2;
import app.profile.model.ProfileModel;
import cart.ui.OrderCartAdapter;
import history.row.OrderRowLayout;
import app.store.repository.StoreFilterRepository;
import app.store.repository.StoreRepository;
import app.store.ui.MenuItemDetailsFragment;
import app.store.ui.ShoppingCartFragment;

public interface AppComponent {
    TenantProvider serviceTenantProvider();

    /**
     * Sets the view model on the given MainActivity.
     */
    void inject(MainActivity target);

    StoreRepository storeRepository();

    AppRouter appRouter();

    OrderRowLayout orderRowLayout();

    PaymentNetwork paymentNetwork();

    /**
     * The presenter, the cart adapter and the cart fragment injected below all receive the same
     * OrderModel that orderModel() returns.
     */
    void inject(OrderPresenter2 target);

    OrderService serviceOrder();

    AuthNetworkService serviceAuthNetwork();

    void inject(ShoppingCartFragment target);

    void inject(MenuItemDetailsFragment target);

    /**
     * Fills any Injectable with an AppSettings.
     */
    void inject(Injectable target);

    PromoRepository promoRepository();

    AppSettings appSettings();

    LocaleConfig getLocaleConfig();

    PlacesConfig getPlacesConfig();

    PaymentNetworkService paymentNetworkService();

    OrderMapper orderMapper();

    LocationProvider locationProvider();

    NewsService serviceNews();

    OrderModel orderModel();

    UrlSource urlSource();

    /**
     * A drawable resource id for push notifications, passed straight through from AppModule.
     */
    int pushIconResId();

    void inject(OrderCartAdapter target);

    CommonNetworkService serviceCommonNetwork();

    ProfileModel profileModel();

    LocationNetworkService serviceLocationNetwork();

    StoreNetworkService serviceStoreNetwork();

    MenuLayoutIds menuLayoutIds();

    ProfileNetworkService serviceProfileNetwork();

    StoreFilterRepository storeFilterRepository();
}
