package app.order.model;

import j.i_2;
import j.n.g_2;

public final class OrderErrorHandler implements g_2
{

    public final i_2 order;


    public OrderErrorHandler(i_2 order)
    {
        this.order = order;
    }


    /**
     * The error must be a Throwable, or the cast throws. The held i_2 goes to
     * OrderModel.rejectPromise and is returned unchanged.
     */
    @Override
    public final Object a(Object error)
    {
        i_2 pending = this.order;
        OrderModel.rejectPromise(pending, (Throwable)error);
        return pending;
    }
}
