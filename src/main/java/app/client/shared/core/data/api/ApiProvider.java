package app.client.shared.core.data.api;

import android.os.Handler;
import android.os.Looper;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.homescreen.network.HomeScreenApi;
import com.mirotra.customer.core.messages.network.MessagesApi;
import com.mirotra.customer.core.news.network.NewsApi;
import com.mirotra.customer.core.order.network.OrderApi;
import com.mirotra.customer.core.payment.network.PaymentApi;
import com.mirotra.customer.core.promo.network.PromoApi;
import com.mirotra.customer.core.store.network.StoreApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit API objects, built over one OkHttp client and JsonUtils' Gson.
 *
 * <p>The API base URL is one setting. By default it is the app's URL source
 * ({@code AppComponent.urlSource().getApiUrl()}). A run or a test points it elsewhere with
 * {@link #setBaseUrl(String)}, for example {@code ApiProvider.setBaseUrl("http://127.0.0.1:8080/api/")};
 * setting it rebuilds the client, and {@code setBaseUrl(null)} returns to the URL source.
 *
 * <p>Responses are delivered on the main thread. Requests carry the headers their callers pass,
 * and the app's version (AppConfig.VERSION_CODE) as "App-Version".
 */
public final class ApiProvider {

    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private static String baseUrl;
    private static Retrofit retrofit;
    private static final Map<Class<?>, Object> apis = new HashMap<>();

    private ApiProvider() {
    }

    /**
     * Sets the API base URL (a trailing slash is added when missing) and rebuilds the client;
     * null returns to the app's URL source.
     */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        retrofit = null;
        apis.clear();
    }

    private static String baseUrl() {
        String url = baseUrl != null ? baseUrl : Application.getAppComponent().urlSource().getApiUrl();
        return url.endsWith("/") ? url : url + "/";
    }

    public static OrderApi getOrderApi() {
        return get(OrderApi.class);
    }

    public static PaymentApi getPaymentApi() {
        return get(PaymentApi.class);
    }

    public static NewsApi getNewsApi() {
        return get(NewsApi.class);
    }

    public static PromoApi getPromoApi() {
        return get(PromoApi.class);
    }

    public static HomeScreenApi getHomeScreenApi() {
        return get(HomeScreenApi.class);
    }

    public static MessagesApi getMessagesApi() {
        return get(MessagesApi.class);
    }

    public static StoreApi getStoreApi() {
        return get(StoreApi.class);
    }

    public static com.mirotra.customer.core.auth.network.AuthApi getAuthApi() {
        return get(com.mirotra.customer.core.auth.network.AuthApi.class);
    }

    public static com.mirotra.customer.core.store.network.VendingApi getVendingApi() {
        return get(com.mirotra.customer.core.store.network.VendingApi.class);
    }

    public static com.mirotra.customer.core.profile.network.ProfileApi getProfileApi() {
        return get(com.mirotra.customer.core.profile.network.ProfileApi.class);
    }

    public static com.mirotra.customer.core.store.network.TenantApi getTenantApi() {
        return get(com.mirotra.customer.core.store.network.TenantApi.class);
    }

    public static com.mirotra.customer.core.common.network.CommonApi getCommonApi() {
        return get(com.mirotra.customer.core.common.network.CommonApi.class);
    }

    public static com.mirotra.customer.core.common.location.network.LocationApi getLocationApi() {
        return get(com.mirotra.customer.core.common.location.network.LocationApi.class);
    }

    private static synchronized <T> T get(Class<T> api) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .client(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("App-Version", String.valueOf(app.config.AppConfig.VERSION_CODE)).build())).build())
                    .addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson()))
                    .callbackExecutor(MAIN_THREAD)
                    .build();
        }
        Object instance = apis.get(api);
        if (instance == null) {
            instance = retrofit.create(api);
            apis.put(api, instance);
        }
        return api.cast(instance);
    }
}
