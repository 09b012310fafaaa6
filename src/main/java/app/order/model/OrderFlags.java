/*
 * Read-only status checks on an order, plus a getter and setter for its PaymentInstrument, which
 * this interface calls status.
 */
package app.order.model;

import app.payment.details.PaymentInstrument;

public interface OrderFlags
{

    boolean isClosed();

    boolean isDelivery();

    boolean isPaid();

    boolean isPending();

    boolean isEditable();

    boolean isCancelled();

    boolean isReady();

    PaymentInstrument getStatus();

    void setStatus(PaymentInstrument status);
}
