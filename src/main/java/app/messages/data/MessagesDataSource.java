/*
 * Pages messages from MessagesApi into the Paging library's positional model. The factory builds a
 * new source each time Paging asks for one and publishes it through sourceLiveData, so observers
 * can reach the current source for state and retry. loadInitial and loadRange both call
 * loadMessages, which builds one filtered, sorted request and enqueues it asynchronously. Progress
 * is reported on initialState for the first page and on afterState for later ranges. A failure
 * stores a retryAction that repeats the same load with the original params and callback, and a
 * success clears it.
 */
package app.messages.data;

import androidx.annotation.NonNull;

import androidx.paging.PositionalDataSource;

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
import com.mirotra.customer.core.store.network.model.Filter;
import com.mirotra.customer.core.store.network.model.SortFilter;

import app.mobile.customer.core.base.paging.BaseDataSource;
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

    /**
     * Field name under which the message-type filter is sent to the server.
     */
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

        @NonNull
        @Override
        public androidx.paging.DataSource<Integer, Message> create() {
            MessagesDataSource pagedLoader = new MessagesDataSource(api);
            // postValue allows create to run off the main thread. Observers see the new source
            // only after the main thread handles the post.
            sourceLiveData.postValue(pagedLoader);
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
     * Calls loadInitial again with the same params, so the same position and size are requested
     * and LOADING is posted again.
     */
    private void retryInitial(@NonNull PositionalDataSource.LoadInitialParams params, @NonNull PositionalDataSource.LoadInitialCallback<Message> callback) {
        loadInitial(params, callback);
    }

    private void onLoadInitialSuccess(@NonNull PositionalDataSource.LoadInitialCallback<Message> callback,
                              int position,
                              MessagesResponse response) {
        // A success drops any retry left over from an earlier failure.
        retryAction = null;

        // A response with no messages list still completes the load, using an empty page.
        List<Message> loadedMessages = response.data.messages != null ? response.data.messages : new ArrayList<>();

        // Without a count, the two-argument form is used and no total is reported. With a count,
        // the total lets the list size itself: for example, skip 0, 20 messages and count 57 give
        // a list of 57 positions.
        if (response.data.count == null) {
            callback.onResult(loadedMessages, position);
        } else {
            callback.onResult(loadedMessages, position, response.data.count);
        }

        // LOADED is posted only after Paging has received the page.
        initialState.postValue(LoadState.LOADED);
    }

    private void onLoadInitialError(@NonNull PositionalDataSource.LoadInitialParams params, @NonNull PositionalDataSource.LoadInitialCallback<Message> callback, Throwable t) {
        // The retry captures these exact params and callback, so retrying repeats this same
        // first-page request.
        retryAction = () -> retryInitial(params, callback);
        // The error state carries a readable message built from the throwable and the application
        // context.
        LoadState state = LoadState.error(ErrorMessages.getMessage(t, Application.getInstance()));
        initialState.postValue(state);
    }

    @Override
    public void loadInitial(@NonNull PositionalDataSource.LoadInitialParams params, @NonNull PositionalDataSource.LoadInitialCallback<Message> callback) {
        // The requested start position is used both as the server offset and as the position
        // reported back in onLoadInitialSuccess.
        int skip = params.requestedStartPosition;
        int pageSize = params.requestedLoadSize;

        initialState.postValue(LoadState.LOADING);

        // Totals are requested only when placeholders are enabled, because only then is a total
        // count useful.
        loadMessages(skip, pageSize, params.placeholdersEnabled, response -> onLoadInitialSuccess(callback, skip, response),
                error -> onLoadInitialError(params, callback, error));
    }

    private void retryAfter(@NonNull PositionalDataSource.LoadRangeParams params, @NonNull PositionalDataSource.LoadRangeCallback<Message> callback) {
        loadRange(params, callback);
    }

    private void onLoadAfterSuccess(@NonNull PositionalDataSource.LoadRangeCallback<Message> callback,
                                    MessagesResponse response) {
        retryAction = null;
        List<Message> loadedMessages = response.data.messages != null ? response.data.messages : new ArrayList<>();
        // Later ranges report only their items, since the total was settled by the initial load.
        callback.onResult(loadedMessages);
        afterState.postValue(LoadState.LOADED);
    }

    private void onLoadAfterError(@NonNull PositionalDataSource.LoadRangeParams params, @NonNull PositionalDataSource.LoadRangeCallback<Message> callback, @NonNull Throwable t) {
        retryAction = () -> retryAfter(params, callback);
        LoadState state = LoadState.error(ErrorMessages.getMessage(t, Application.getInstance()));
        afterState.postValue(state);
    }

    @Override
    public void loadRange(@NonNull PositionalDataSource.LoadRangeParams params, @NonNull PositionalDataSource.LoadRangeCallback<Message> callback) {
        afterState.postValue(LoadState.LOADING);

        // needTotals is always false here, so range requests never ask the server for a count.
        loadMessages(params.startPosition, params.loadSize, false, response -> onLoadAfterSuccess(callback, response),
                error -> onLoadAfterError(params, callback, error));
    }

    private void loadMessages(int offset, int pageSize, boolean needTotals,
                              @NonNull ApiCall.ResponseCallback<MessagesResponse> successCallback,
                              @NonNull ApiCall.ErrorCallback errorCallback) {

        // Results are sorted on the "Created" field with the flag set to true, so pages stay in a
        // consistent order across offsets.
        SortFilter sort = new SortFilter("Created", true);

        List<Filter> filters = new ArrayList<>();
        // Only the message types listed below
        filters.add(new Filter(Arrays.asList(MessageType.SYSTEM.getCode(),
                MessageType.PROMO.getCode(), MessageType.INFORMATIVE.getCode(),
                MessageType.PROMOCODE.getCode()),
                TYPE_FILTER,
                Filter.FilterOperator.WHERE_IN,
                Filter.FilterLogic.AND));

        //selected tenant id
        String tenantId = DeviceMode.getTenantId();
        // The tenant filter is added only in multi-tenant setups and only when a non-empty tenant
        // id is selected. Otherwise, messages from every tenant that match the type filter are
        // returned.
        if (Application.getAppComponent().serviceTenantProvider().isMultiTenant() && !tenantId.equals("")) {
            //get messages only for selected tenant
            filters.add(new Filter(tenantId, FilterField.TENANT_ID.selectorValue,
                    Filter.FilterOperator.EQUALS,
                    Filter.FilterLogic.AND));
        }

        // One request carries the paging window, the totals flag, the sort and the filters joined
        // with AND.
        MessagesFilterRequest filterRequest = new MessagesFilterRequest(offset, pageSize, needTotals, sort, filters);

        // The call runs asynchronously with the current auth ticket, and the result reaches one of
        // the two callbacks passed in.
        ApiCall.enqueue(api.getFilteredMessages(filterRequest, Auth.getTicket()),
                successCallback, errorCallback);
    }
}
