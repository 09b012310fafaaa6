package app.order.model;

import rx.Single;
import rx.functions.Func1;

public final class OrderErrorHandler implements Func1
{

    public final Single order;


    public OrderErrorHandler(Single order)
    {
        this.order = order;
    }


    /**
     * The error must be a Throwable, or the cast throws. The held Single goes to
     * OrderModel.rejectPromise and is returned unchanged.
     */
    @Override
    public final Object call(Object error)
    {
        Single pending = this.order;
        OrderModel.rejectPromise(pending, (Throwable)error);
        return pending;
    }
}
