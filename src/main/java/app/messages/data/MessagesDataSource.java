package app.messages.data;

import androidx.annotation.NonNull;

import c.u.k;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.ApiCall;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.common.network.LoadState;
import com.mirotra.customer.core.messages.network.MessagesApi;
import com.mirotra.customer.core.messages.network.model.Message;
import com.mirotra.customer.core.messages.network.model.MessageType;
import com.mirotra.customer.core.messages.network.model.MessagesFilterRequest;
import com.mirotra.customer.core.messages.network.response.MessagesResponse;
import com.mirotra.customer.core.store.network.filter.Filter;
import com.mirotra.customer.core.store.network.filter.Filter2;
import com.mirotra.customer.core.store.network.filter.SortFilter;

import app.base.paging.BaseDataSource;
import app.network.DeviceMode;
import app.store.filter.FilterField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Provides limited {@link Message} objects.
 * Load messages from {@link MessagesApi} and converts them to {@link Message} which can
 * be presented in the UI.
 */
public class MessagesDataSource extends BaseDataSource<Message> {

    public static final String TYPE_FILTER = "Type";

    /**
     * Factory class. Creates instances of the {@link MessagesDataSource} class
     */
    public static class MessagesDataSourceFactory extends BaseLoaderFactory<MessagesDataSource, Message> {

        private final MessagesApi api;

        /**
         * Creates a Factory.
         *
         * @param api an instance of the {@link MessagesApi} interface
         */
        public MessagesDataSourceFactory(MessagesApi api) {
            this.api = api;
        }

        /**
         * Each call builds a new source over the same api.
         */
        @NonNull
        @Override
        public c.u.d_2<Integer, Message> a() {
            MessagesDataSource pagedLoader = new MessagesDataSource(api);
            dataSource.l(pagedLoader);
            return pagedLoader;
        }
    }

    private final MessagesApi api;

    /**
     * Creates data source.
     * @param api Network API to load messages from
     */
    public MessagesDataSource(MessagesApi api) {
        this.api = api;
    }

    /**
     * Repeats the first request with its original params and callback.
     */
    private void retryInitial(@NonNull k.d_2 params, @NonNull k.b_2<Message> callback) {
        n(params, callback);
    }

    private void onLoadInitialSuccess(@NonNull k.b_2<Message> callback,
                              int position,
                              MessagesResponse response) {
        // Clearing the retry action keeps a later retry from repeating a request that already
        // succeeded.
        retryAction = null;

        // A null message list becomes empty, so the callback never gets null.
        List<Message> loadedMessages = response.data.messages != null ? response.data.messages : new ArrayList<>();

        // The total is passed on only when the server sent one.
        if (response.data.total == null) {
            callback.a(loadedMessages, position);
        } else {
            callback.b(loadedMessages, position, response.data.total);
        }

        initialLoadState.l(LoadState.LOADED);
    }

    private void onLoadInitialError(@NonNull k.d_2 params, @NonNull k.b_2<Message> callback, Throwable t) {
        // Captures params and callback so a retry repeats the same request.
        retryAction = () -> retryInitial(params, callback);
        LoadState state = LoadState.error(ErrorMessages.from(t, Application.getInstance()).getMessage());
        initialLoadState.l(state);
    }

    @Override
    public void n(@NonNull k.d_2 params, @NonNull k.b_2<Message> callback) {
        // skip is also passed back as the position on success.
        int skip = params.a;
        int pageSize = params.b;

        initialLoadState.l(LoadState.LOADING);

        loadMessages(skip, pageSize, params.d, response -> onLoadInitialSuccess(callback, skip, response),
                error -> onLoadInitialError(params, callback, error));
    }

    private void retryAfter(@NonNull k.g_2 params, @NonNull k.e_2<Message> callback) {
        o(params, callback);
    }

    private void onLoadAfterSuccess(@NonNull k.e_2<Message> callback,
                                    MessagesResponse response) {
        retryAction = null;
        List<Message> loadedMessages = response.data.messages != null ? response.data.messages : new ArrayList<>();
        callback.a(loadedMessages);
        rangeLoadState.l(LoadState.LOADED);
    }

    /**
     * Captures params and callback so a retry repeats the same page request.
     */
    private void onLoadAfterError(@NonNull k.g_2 params, @NonNull k.e_2<Message> callback, @NonNull Throwable t) {
        retryAction = () -> retryAfter(params, callback);
        LoadState state = LoadState.error(ErrorMessages.from(t, Application.getInstance()).getMessage());
        rangeLoadState.l(state);
    }

    @Override
    public void o(@NonNull k.g_2 params, @NonNull k.e_2<Message> callback) {
        rangeLoadState.l(LoadState.LOADING);

        // Later pages never ask for totals.
        loadMessages(params.a, params.b, false, response -> onLoadAfterSuccess(callback, response),
                error -> onLoadAfterError(params, callback, error));
    }

    private void loadMessages(int offset, int pageSize, boolean needTotals,
                              @NonNull ApiCall.ResponseCallback<MessagesResponse> successCallback,
                              @NonNull ApiCall.ErrorCallback errorCallback) {

        SortFilter sort = new SortFilter("Created", true);

        // All filters are joined with AND.
        List<Filter2> filters = new ArrayList<>();
        // Only the message types listed below
        filters.add(new Filter2(Arrays.asList(MessageType.SYSTEM.getCode(),
                MessageType.PROMO.getCode(), MessageType.INFORMATIVE.getCode(),
                MessageType.PROMOCODE.getCode()),
                TYPE_FILTER,
                Filter.FilterOperator.WHERE_IN,
                Filter.FilterLogic.AND));

        //selected tenant id
        String tenantId = DeviceMode.getTenantId();
        // The tenant filter is added only in multi-tenant setups with a tenant selected; otherwise
        // no tenant filter is sent.
        if (Application.getAppComponent().getTenantManager().isMultiTenant() && !tenantId.equals("")) {
            //get messages only for selected tenant
            filters.add(new Filter2(tenantId, FilterField.TENANT_ID.selectorValue,
                    Filter.FilterOperator.EQUALS,
                    Filter.FilterLogic.AND));
        }

        MessagesFilterRequest filterRequest = new MessagesFilterRequest(offset, pageSize, needTotals, sort, filters);

        // The auth header is fetched anew for every page request.
        ApiCall.execute(api.getFilteredMessages(filterRequest, Auth.getAuthHeader()),
                successCallback, errorCallback);
    }
}
