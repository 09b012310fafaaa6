package app.mobile.customer.core.promo.source;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.ApiCall;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.common.network.LoadState;
import com.mirotra.customer.core.promo.network.PromoApi;
import com.mirotra.customer.core.promo.network.models.Promo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.mobile.customer.core.base.paging.BaseDataSource;

/**
 * The signed-in customer's personal promos (Promo/GetPersonal). The server answers them all at
 * once, so the first load holds the whole list and later loads are empty.
 */
public class PersonalPromoDataSource extends BaseDataSource<Promo> {

    /** Makes a source per list (re)load over the same API. */
    public static class Factory extends BaseLoaderFactory<PersonalPromoDataSource, Promo> {

        private final PromoApi api;

        public Factory(PromoApi api) {
            this.api = api;
        }

        @NonNull
        @Override
        public DataSource<Integer, Promo> create() {
            PersonalPromoDataSource source = new PersonalPromoDataSource(api);
            sourceLiveData.postValue(source);
            return source;
        }
    }

    private final PromoApi api;

    public PersonalPromoDataSource(PromoApi api) {
        this.api = api;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<Promo> callback) {
        initialState.postValue(LoadState.LOADING);
        ApiCall.enqueue(api.getPersonalPromos(Auth.getTicket()), response -> {
            retryAction = null;
            List<Promo> items = response.data != null && response.data.results != null
                    ? response.data.results : new ArrayList<>();
            callback.onResult(items, 0, items.size());
            initialState.postValue(LoadState.LOADED);
        }, error -> {
            retryAction = () -> loadInitial(params, callback);
            initialState.postValue(LoadState.error(ErrorMessages.getMessage(error, Application.getInstance())));
        });
    }

    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<Promo> callback) {
        callback.onResult(Collections.emptyList());
    }
}
