package app.order.model;

import rx.Single;
import rx.functions.Func0;

public final class OrderRefreshTask implements Func0
{

    public final Single order;


    public OrderRefreshTask(Single order)
    {
        this.order = order;
    }


    /**
     * The held Single goes to OrderModel.resolvePromise and is returned unchanged.
     */
    @Override
    public final Object call()
    {
        Single pending = this.order;
        OrderModel.resolvePromise(pending);
        return pending;
    }
}
