/*
 * Activity-scoped graph for the order screen: it injects OrderActivity, fills an
 * OrderHolderFragment's presenter through handleData, and exposes the OrderView.
 */
package app.order.di.component;

import com.mirotra.customer.core.order.activities.OrderActivity;

import app.order.di.scope.PerActivity;
import app.order.presenter.OrderView;
import app.order.ui.OrderHolderFragment;

@PerActivity
public interface OrderComponent  {
    void inject(OrderActivity orderActivity);
    void handleData(OrderHolderFragment orderHolderFragment);

    OrderView getOrderSource();
}
