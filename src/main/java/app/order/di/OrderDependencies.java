/*
 * Declares a single accessor that hands out the order screen's OrderView.
 */
package app.order.di;

import app.order.presenter.OrderView;

public interface OrderDependencies {
    OrderView getOrderSource();
}
