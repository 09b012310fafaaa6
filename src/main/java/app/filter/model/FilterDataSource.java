package app.filter.model;

import com.mirotra.customer.core.common.misc.Address2;

import j.e_2;

public interface FilterDataSource {

    /**
     * Its result type is e_2 parameterised by Address2.
     */
    e_2<Address2> loadStores();
}
