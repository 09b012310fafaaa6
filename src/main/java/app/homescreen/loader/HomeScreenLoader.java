/*
 * Loads the home-screen container list for a positional paging source and reshapes it before
 * paging sees it. loadInitial posts LOADING and fetchHomeScreen sends the request. onLoadSuccess
 * then adjusts the containers (small QR form, merged new-and-popular container, inserted login
 * row) and hands the list to the callback. Errors post an error LoadState and store a retryAction
 * that repeats the same load; success clears it. The factory builds a new loader on each create
 * call and publishes it through sourceLiveData.
 */
package app.homescreen.loader;

import android.text.TextUtils;

import androidx.paging.DataSource;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.ApiCall;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.common.network.LoadState;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.homescreen.network.HomeScreenApi;
import com.mirotra.customer.core.homescreen.network.models.HomeScreenItem;
import com.mirotra.customer.core.homescreen.network.models.QrSettings;
import com.mirotra.customer.core.homescreen.network.responses.HomeScreenResponse;

import app.homescreen.adapter.HomeScreenAdapter.HomeContainerType;
import app.mobile.customer.core.base.paging.BaseDataSource;
import app.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class HomeScreenLoader extends BaseDataSource<HomeScreenItem> {

    private static final int LOAD_MODE_PARTIAL = 1;

    private static final int LOAD_MODE_FULL = 2;

    private final HomeScreenApi api;

    public HomeScreenLoader(HomeScreenApi api) {
        this.api = api;
    }

    private void onLoadSuccess(LoadInitialCallback<HomeScreenItem> callback, int requestedInitialKey,
                               HomeScreenResponse response) {
        // After a success, any stored retry no longer applies.
        retryAction = null;

        List<HomeScreenItem> tempResults = new ArrayList<>();

        // A null response or data leaves an empty list, and null data.results is replaced by an
        // empty list.
        if (response!=null && response.data!=null){
            tempResults = response.data.results != null ? response.data.results : new ArrayList<>();
        }

        // results and tempResults are the same list, so every change below also changes what the
        // callback receives.
        List<HomeScreenItem> results = tempResults;

        int newItemPos = 0;
        int popularItemsPos = 0;
        int newAndPopularCount = 0;
        boolean containsPoints = false;
        boolean containsQr = false;
        // One pass counts new and popular containers and keeps the last index of each. It also
        // notes whether a points container and a qualifying QR container exist.
        for (int i = 0; i < results.size(); i++) {
            if(results.get(i).containerType.equals(HomeContainerType.TYPE_NEW_ITEM.getContainerId())){
                newAndPopularCount ++;
                newItemPos = i;
            }
            if(results.get(i).containerType.equals(HomeContainerType.TYPE_POPULAR_ITEMS.getContainerId())){
                newAndPopularCount ++;
                popularItemsPos = i;
            }
            if(results.get(i).containerType.equals(HomeContainerType.TYPE_POINTS.getContainerId())){
                containsPoints = true;
            }
            if(results.get(i).containerType.equals(HomeContainerType.TYPE_QR.getContainerId())){
                // QR content is parsed from its JSON text, and only settings with type 1 set
                // containsQr.
                QrSettings settings = JsonUtils.fromJson(results.get(i).content.toString(), QrSettings.class);
                if (settings.type == 1){
                    containsQr = true;
                }
            }
        }

        // Without a points container the QR container is shown in its small form
        if (!containsPoints & containsQr) {
            for (HomeScreenItem el: results) {
                if (el.containerType.equals(HomeContainerType.TYPE_QR.getContainerId())) {
                    el.containerType =HomeContainerType.TYPE_SMALL_QR.getContainerId();
                }
            }
        }

        // New and popular items are merged into a single container
        if(newAndPopularCount == 2){
            // Example: containers [banner, new, popular, news] give positions 1 and 2, so the
            // combined item goes in at 1. After the removals below, the list is [banner, combined,
            // news].
            int pos = Math.min(newItemPos, popularItemsPos);

            HomeScreenItem newOptionItem = new HomeScreenItem();
            newOptionItem.setContainerType(HomeContainerType.TYPE_NEW_AND_POP_ITEMS.getContainerId());

            results.add(pos, newOptionItem);


            HashMap<Integer, String> map = new HashMap<Integer, String>() {};

            // Removal goes through the iterator, because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException.
            for(Iterator<HomeScreenItem> iterator = results.iterator();iterator.hasNext();){
                HomeScreenItem next = iterator.next();
                if (next.containerType.equals(HomeContainerType.TYPE_NEW_ITEM.getContainerId())) {
                    // Each merged container's content is stored as its string form, keyed by
                    // container id. The map then becomes the combined item's content.
                    map.put(HomeContainerType.TYPE_NEW_ITEM.getContainerId(),next.content.toString());
                    iterator.remove();
                }
                if (next.containerType.equals(HomeContainerType.TYPE_POPULAR_ITEMS.getContainerId())) {
                    map.put(HomeContainerType.TYPE_POPULAR_ITEMS.getContainerId(), next.content.toString());
                    iterator.remove();
                }
            }

            newOptionItem.content = map;
        }

        HomeScreenItem authOption = new HomeScreenItem();
        authOption.setContainerType(HomeContainerType.TYPE_LOGIN.getContainerId());

        // The login row goes at index 2 when the server count is 3 or more, otherwise at index 1.
        // For example, count 5 makes it the third row, and count 0 adds no login row.
        if(response!=null && response.data!=null && response.data.count > 0){
            results.add(response.data.count >= 3 ? 2 : 1, authOption);
        }

        // Paging gets the rows once rearranged (a list handed over must not change), counted with
        // the rows added here.
        if (response!=null && response.data!=null && response.data.results==null && StringUtils.isEmpty(tempResults)){
            // This branch covers a response whose results were null and whose list stayed empty;
            // no total is passed.
            callback.onResult(tempResults, requestedInitialKey);

        } else if (response!=null && response.data!=null ) {
            // The total is the larger of the server count and the reshaped size, because the added
            // rows can push the list past count.
            callback.onResult(tempResults, requestedInitialKey, Math.max(response.data.count, results.size()));
        }

        // LOADED is posted even when response or data was null and no callback ran.
        initialState.postValue(LoadState.LOADED);
    }

    private void onRefreshSuccess(LoadRangeCallback<HomeScreenItem> callback, HomeScreenResponse response) {
        retryAction = null;

        // A range response with null results is delivered as an empty page.
        callback.onResult(response.data.results != null ? response.data.results : new ArrayList<>());

        afterState.postValue(LoadState.LOADED);
    }

    private void onLoadError(LoadInitialParams params, LoadInitialCallback<HomeScreenItem> callback, Throwable error) {
        retryAction = () -> retryLoad(params, callback);

        // ErrorMessages turns the throwable into the text carried by the error state.
        LoadState loadState = LoadState.error(ErrorMessages.getMessage(error, Application.getInstance()));

        this.initialState.postValue(loadState);
    }

    private void onRefreshError(LoadRangeParams params, LoadRangeCallback<HomeScreenItem> callback, Throwable error) {
        retryAction = () -> retryRefresh(params, callback);

        LoadState loadState = LoadState.error(ErrorMessages.getMessage(error, Application.getInstance()));

        this.afterState.postValue(loadState);
    }

    private void retryLoad(LoadInitialParams params, LoadInitialCallback<HomeScreenItem> callback) {
        loadInitial(params, callback);
    }

    private void retryRefresh(LoadRangeParams params, LoadRangeCallback<HomeScreenItem> callback) {
        loadRange(params, callback);
    }

    private void fetchHomeScreen(int offset, int limit, boolean placeholdersEnabled,
                                 ApiCall.ResponseCallback<HomeScreenResponse> onSuccess,
                                 ApiCall.ErrorCallback onError) {
        // With placeholders enabled, no request is sent: afterState is set to LOADED and neither
        // callback runs.
        if(!placeholdersEnabled){
            String companyId = Application.getAppComponent().serviceTenantProvider().getMainStoreId();
            String locationId = Application.getAppComponent().serviceTenantProvider().getRegionId();

            // When both the main store id and the region id are set, the scoped endpoint is called
            // with the region first and the store second; otherwise the general endpoint is used.
            // Both calls pass the auth ticket.
            ApiCall.enqueue(!TextUtils.isEmpty(companyId) && !TextUtils.isEmpty(locationId)
                    ? api.getHomeScreen(locationId, companyId, Auth.getTicket())
                    : api.getHomeScreen(Auth.getTicket()), onSuccess, onError);
        } else {
            afterState.postValue(LoadState.LOADED);
        }

    }

    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<HomeScreenItem> callback) {
        int requestedStartPosition = params.requestedStartPosition;
        int requestedLoadSize = params.requestedLoadSize;
        initialState.postValue(LoadState.LOADING);
        fetchHomeScreen(requestedStartPosition, requestedLoadSize, params.placeholdersEnabled,
                response -> onLoadSuccess(callback, requestedStartPosition, response),
                error -> onLoadError(params, callback, error));
    }

    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<HomeScreenItem> callback) {
        int requestedStartPosition = params.startPosition;
        int requestedLoadSize = params.loadSize;
        afterState.postValue(LoadState.LOADING);
        // loadRange always passes true here, so fetchHomeScreen sends no request for a range.
        fetchHomeScreen(requestedStartPosition, requestedLoadSize, true,
                response -> onRefreshSuccess(callback, response),
                error -> onRefreshError(params, callback, error));
    }

    public static class HomeScreenLoaderFactory extends BaseLoaderFactory<HomeScreenLoader, HomeScreenItem> {

        private final HomeScreenApi api;

        public HomeScreenLoaderFactory(HomeScreenApi api) {
            this.api = api;
        }

        @Override
        public DataSource<Integer, HomeScreenItem> create() {
            // postValue publishes the new loader to observers and can be called off the main
            // thread.
            HomeScreenLoader newsLoader = new HomeScreenLoader(api);
            sourceLiveData.postValue(newsLoader);
            return newsLoader;
        }
    }
}
