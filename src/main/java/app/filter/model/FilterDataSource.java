package app.filter.model;

import com.mirotra.customer.core.profile.network.models.Address2;

import rx.Observable;

public interface FilterDataSource {

    /**
     * Its result type is Observable parameterised by Address2.
     */
    Observable<Address2> loadStores();
}
