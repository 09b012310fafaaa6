/*
 * Implements AppComponent on top of an AppModule. initialize wraps sixteen factories in
 * DoubleCheck, so each of those bindings is built on its first get() and then returned as the same
 * object for the life of this component, even when first calls race. The other accessors call a
 * factory's static method or the module on every request and so are not cached. Inject methods
 * pass objects into member injectors. Components are built through Builder, which falls back to a
 * plain AppModule.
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
import com.mirotra.customer.core.main.activities.MainActivityMembersInjector;
import com.mirotra.customer.core.news.network.NewsService;
import com.mirotra.customer.core.order.network.OrderService;
import com.mirotra.customer.core.payment.network.PaymentNetwork;
import com.mirotra.customer.core.payment.network.PaymentNetworkService;
import com.mirotra.customer.core.profile.network.ProfileNetworkService;
import com.mirotra.customer.core.promo.network.PromoRepository;
import com.mirotra.customer.core.store.network.StoreNetworkService;

import app.injectable.Injectable;
import app.injectable.InjectableMembers;
import app.location.LocationProvider;
import app.menu.layout.MenuLayoutIds;
import app.order.mapper.OrderMapper;
import app.order.model.OrderModel;
import app.order.presenter.OrderPresenter2;
import app.order.presenter.OrderPresenterMembersInjector;
import app.profile.model.ProfileModel;
import cart.ui.OrderCartAdapter;
import cart.ui.OrderCartAdapterMembersInjector;
import history.row.OrderRowLayout;
import app.store.repository.StoreFilterRepository;
import app.store.repository.StoreRepository;
import app.store.ui.MenuItemDetailsFragment;
import app.store.ui.ShoppingCartFragment;
import app.store.ui.ShoppingCartFragmentMembersInjector;

public final class DaggerAppComponent implements AppComponent {
  private javax.inject.Provider<TenantProvider> provideAppServicesProvider;

  /**
   * The single OrderModel shared by orderModel() and by the OrderPresenter2, OrderCartAdapter and
   * ShoppingCartFragment injectors.
   */
  private javax.inject.Provider<OrderModel> provideRepositoryProvider;

  private javax.inject.Provider<ProfileModel> provideRepositoryProvider2;

  private javax.inject.Provider<StoreRepository> provideRepositoryProvider3;

  private javax.inject.Provider<StoreFilterRepository> provideRepositoryProvider4;

  private javax.inject.Provider<LocationProvider> provideRepositoryProvider5;

  private javax.inject.Provider<CommonNetworkService> provideRepositoryProvider6;

  private javax.inject.Provider<AuthNetworkService> provideAuthServiceProvider;

  private javax.inject.Provider<ProfileNetworkService> provideRepositoryProvider7;

  private javax.inject.Provider<StoreNetworkService> provideRepositoryProvider8;

  private javax.inject.Provider<OrderService> provideRepositoryProvider9;

  private javax.inject.Provider<PromoRepository> provideRepositoryProvider10;

  private javax.inject.Provider<NewsService> provideRepositoryProvider11;

  private javax.inject.Provider<LocationNetworkService> provideRepositoryProvider12;

  private javax.inject.Provider<PaymentNetworkService> providePaymentServiceProvider;

  /**
   * The two payment providers differ by type: providePaymentServiceProvider yields
   * PaymentNetworkService and providePaymentServiceProvider2 yields PaymentNetwork.
   */
  private javax.inject.Provider<PaymentNetwork> providePaymentServiceProvider2;

  /**
   * Kept for the accessors and injectors that ask the module again on each request.
   */
  private final AppModule appModule;

  private DaggerAppComponent(AppModule appModule) {
    this.appModule = appModule;
    initialize(appModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build() with no module set, so it uses a plain AppModule rather than the
   * flavor module.
   */
  public static AppComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule module) {
    this.provideAppServicesProvider =
        dagger.internal.DoubleCheck.provider(ProvideAppServicesFactory.create(module));
    this.provideRepositoryProvider =
        dagger.internal.DoubleCheck.provider(ApiConfigFactory.create(module));
    this.provideRepositoryProvider2 =
        dagger.internal.DoubleCheck.provider(ApiCacheFactory.create(module));
    this.provideRepositoryProvider3 =
        dagger.internal.DoubleCheck.provider(ApiSyncFactory.create(module));
    this.provideRepositoryProvider4 =
        dagger.internal.DoubleCheck.provider(SyncServiceFactory.create(module));
    this.provideRepositoryProvider5 =
        dagger.internal.DoubleCheck.provider(ApiClientFactory.create(module));
    this.provideRepositoryProvider6 =
        dagger.internal.DoubleCheck.provider(CommonNetworkFactory.create(module));
    this.provideAuthServiceProvider =
        dagger.internal.DoubleCheck.provider(ProvideAuthServiceFactory.create(module));
    this.provideRepositoryProvider7 =
        dagger.internal.DoubleCheck.provider(ProfileNetworkFactory.create(module));
    this.provideRepositoryProvider8 =
        dagger.internal.DoubleCheck.provider(StoreNetworkFactory.create(module));
    this.provideRepositoryProvider9 =
        dagger.internal.DoubleCheck.provider(OrderNetworkFactory.create(module));
    this.provideRepositoryProvider10 =
        dagger.internal.DoubleCheck.provider(PromoNetworkFactory.create(module));
    this.provideRepositoryProvider11 =
        dagger.internal.DoubleCheck.provider(NewsNetworkFactory.create(module));
    this.provideRepositoryProvider12 =
        dagger.internal.DoubleCheck.provider(LocationNetworkFactory.create(module));
    this.providePaymentServiceProvider =
        dagger.internal.DoubleCheck.provider(PaymentNetworkFactory.create(module));
    this.providePaymentServiceProvider2 =
        dagger.internal.DoubleCheck.provider(ProvidePaymentServiceFactory.create(module));
  }

  /**
   * The view model comes from a direct call to ApiRequestFactory on each injection, not from a
   * cached provider.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivityMembersInjector.injectViewModel(
        instance, ApiRequestFactory.provideApiRequest(appModule));
    return instance;
  }

  /**
   * AppSettings is requested through AppSettingsFactory on each injection, not from a cached
   * provider.
   */
  private Injectable injectInjectable(Injectable instance) {
    InjectableMembers.injectMembers(instance, AppSettingsFactory.provideAppSettings(appModule));
    return instance;
  }

  /**
   * Hands the shared OrderModel to the presenter as its order repository.
   */
  private OrderPresenter2 injectOrderPresenter(OrderPresenter2 instance) {
    OrderPresenterMembersInjector.injectOrderRepository(
        instance, provideRepositoryProvider.get());
    return instance;
  }

  private OrderCartAdapter injectOrderCartAdapter(OrderCartAdapter instance) {
    OrderCartAdapterMembersInjector.injectCartRepository(
        instance, provideRepositoryProvider.get());
    return instance;
  }

  private ShoppingCartFragment injectShoppingCartFragment(ShoppingCartFragment instance) {
    ShoppingCartFragmentMembersInjector.injectOrderManager(
        instance, provideRepositoryProvider.get());
    return instance;
  }

  @Override
  public TenantProvider serviceTenantProvider() {
    return provideAppServicesProvider.get();
  }

  @Override
  public void inject(MainActivity target) {
    injectMainActivity(target);
  }

  @Override
  public StoreRepository storeRepository() {
    return provideRepositoryProvider3.get();
  }

  /**
   * Not cached: each call runs provideAppRouter, which with the plain module gives a new
   * AppRouterImpl.
   */
  @Override
  public AppRouter appRouter() {
    return ProvideAppRouterFactory.provideAppRouter(appModule);
  }

  /**
   * Not cached: each call asks the module for a new OrderRowLayout.
   */
  @Override
  public OrderRowLayout orderRowLayout() {
    return ProvideHttpClientFactory.provideOrderRowLayout(appModule);
  }

  @Override
  public PaymentNetwork paymentNetwork() {
    return providePaymentServiceProvider2.get();
  }

  @Override
  public void inject(OrderPresenter2 target) {
    injectOrderPresenter(target);
  }

  @Override
  public OrderService serviceOrder() {
    return provideRepositoryProvider9.get();
  }

  @Override
  public AuthNetworkService serviceAuthNetwork() {
    return provideAuthServiceProvider.get();
  }

  @Override
  public void inject(ShoppingCartFragment target) {
    injectShoppingCartFragment(target);
  }

  @Override
  public void inject(Injectable target) {
    injectInjectable(target);
  }

  @Override
  public PromoRepository promoRepository() {
    return provideRepositoryProvider10.get();
  }

  @Override
  public AppSettings appSettings() {
    return AppSettingsFactory.provideAppSettings(appModule);
  }

  /**
   * Calls the module directly, without a factory or a null check, so each call gets a new object
   * from it.
   */
  @Override
  public LocaleConfig getLocaleConfig() {
    return appModule.provideLocaleConfig();
  }

  /**
   * Also goes straight to the module; each call builds a new LocaleConfig and a new PlacesConfig
   * bound to it.
   */
  @Override
  public PlacesConfig getPlacesConfig() {
    return appModule.providePlacesConfig();
  }

  @Override
  public PaymentNetworkService paymentNetworkService() {
    return providePaymentServiceProvider.get();
  }

  /**
   * Not cached; each call gets a new OrderMapper from the module.
   */
  @Override
  public OrderMapper orderMapper() {
    return ProvideRepositoryFactory.provideOrderMapper(appModule);
  }

  @Override
  public LocationProvider locationProvider() {
    return provideRepositoryProvider5.get();
  }

  @Override
  public NewsService serviceNews() {
    return provideRepositoryProvider11.get();
  }

  @Override
  public OrderModel orderModel() {
    return provideRepositoryProvider.get();
  }

  /**
   * Not cached; each call goes through ProvideLocalStoreFactory to the module.
   */
  @Override
  public UrlSource urlSource() {
    return ProvideLocalStoreFactory.provideUrlSource(appModule);
  }

  @Override
  public int pushIconResId() {
    return appModule.pushIconResId();
  }

  @Override
  public void inject(OrderCartAdapter target) {
    injectOrderCartAdapter(target);
  }

  @Override
  public CommonNetworkService serviceCommonNetwork() {
    return provideRepositoryProvider6.get();
  }

  @Override
  public ProfileModel profileModel() {
    return provideRepositoryProvider2.get();
  }

  @Override
  public LocationNetworkService serviceLocationNetwork() {
    return provideRepositoryProvider12.get();
  }

  @Override
  public StoreNetworkService serviceStoreNetwork() {
    return provideRepositoryProvider8.get();
  }

  /**
   * Not cached; each call goes through ProvideAnalyticsFactory to the module's provideAnalytics.
   */
  @Override
  public MenuLayoutIds menuLayoutIds() {
    return ProvideAnalyticsFactory.provideMenuLayoutIds(appModule);
  }

  @Override
  public ProfileNetworkService serviceProfileNetwork() {
    return provideRepositoryProvider7.get();
  }

  @Override
  public StoreFilterRepository storeFilterRepository() {
    return provideRepositoryProvider4.get();
  }

  @Override
  public void inject(MenuItemDetailsFragment target) {
  }

  /**
   * Setting a module is optional; build uses a plain AppModule when none was given.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // A null module throws from checkNotNull here, at once, rather than later at build.
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Each build creates a new component with its own cached providers, so two components never
     * share the objects they cache.
     */
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerAppComponent(appModule);
    }
  }
}
