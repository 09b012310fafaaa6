package app.order.model;

import j.i_2;
import j.n.f_2;

public final class OrderRefreshTask implements f_2
{

    public final i_2 order;


    public OrderRefreshTask(i_2 order)
    {
        this.order = order;
    }


    /**
     * The held i_2 goes to OrderModel.resolvePromise and is returned unchanged.
     */
    @Override
    public final Object call()
    {
        i_2 pending = this.order;
        OrderModel.resolvePromise(pending);
        return pending;
    }
}
