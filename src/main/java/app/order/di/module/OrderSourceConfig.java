/*
 * Holds the order screen's inputs and uses them to choose and build the presenter for that screen.
 */
package app.order.di.module;

import app.order.presenter.OrderPresenter;
import app.order.presenter.OrderPresenter2;
import app.order.presenter.OrderView;
import app.order.view.OrderReviewView;

public class OrderSourceConfig {

    private final OrderReviewView remote;
    private final String orderId;
    private final String storeId;
    private final boolean offline;
    private final boolean cached;
    private final String token;

    public OrderSourceConfig(OrderReviewView remote, String orderId, String storeId, boolean offline, boolean cached, String token) {
        this.remote = remote;
        this.orderId = orderId;
        this.storeId = storeId;
        this.offline = offline;
        this.cached = cached;
        this.token = token;
    }

    /**
     * The offline flag picks the presenter. When it is true, an OrderPresenter gets only the view
     * and the order id. When it is false, an OrderPresenter2 also gets storeId, cached and token.
     * Each call builds a new instance.
     */
    public OrderView create() {
        OrderView source;
        if (offline) {
            source = new OrderPresenter(remote, orderId);
        } else {
            source = new OrderPresenter2(remote, orderId, storeId, cached, token);
        }
        return source;
    }
}
