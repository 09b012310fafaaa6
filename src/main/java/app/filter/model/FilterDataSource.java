package app.filter.model;

import com.mirotra.customer.core.profile.network.models.CustomerAddress;

import rx.Observable;

public interface FilterDataSource {

    /**
     * Its result type is Observable parameterised by CustomerAddress.
     */
    Observable<CustomerAddress> loadStores();
}
