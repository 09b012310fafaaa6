package app.store.model;

import com.mirotra.customer.core.promo.network.models.Coupon;
import com.mirotra.customer.core.store.network.dto.MenuCategory;
import com.mirotra.customer.core.store.network.dto.Store;

import java.util.List;

/**
 * One load of the menu categories screen: the categories, the store's promos (null when not
 * loaded), the id of the cart order (null without one) and the store.
 */
public class MenuState {
    public final List<MenuCategory> categories;
    public final List<Coupon> promos;
    public final String orderId;
    public final Store store;

    public MenuState(List<MenuCategory> categories, List<Coupon> promos, String orderId, Store store) {
        this.categories = categories;
        this.promos = promos;
        this.orderId = orderId;
        this.store = store;
    }
}
