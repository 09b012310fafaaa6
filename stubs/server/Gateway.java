/*
 * Stands in for the payment gateways' hosted pages (AlphaBank, MyPos, OpenBank and the others of
 * app.payment): billing services that cannot be reached here. The stand-in server asks a Gateway
 * whether a payment goes through; the one it uses by default declines every payment.
 */
package server;

import java.math.BigDecimal;

/**
 * Decides whether the card holder's bank approves a payment.
 */
public interface Gateway {

    /**
     * The server's own gateway: every payment is declined, so an order paid online stays unpaid.
     */
    Gateway DECLINING = (orderId, amount) -> false;

    boolean approves(String orderId, BigDecimal amount);
}
