package app.payment.config;

/**
 * What a payment processor offers: the six parts its card form shows (cardNumber ... payButton),
 * whether it is the disabled processor, and whether paying with it settles the order at once
 * (paid).
 */
public class PaymentConfig {

    public final boolean paid;
    public final boolean cardNumber;
    public final boolean cardStatus;
    public final boolean select;
    public final boolean storeDetails;
    public final boolean isDisabled;
    public final boolean uncompletedOrder;
    public final boolean payButton;

    public PaymentConfig(boolean paid, boolean cardNumber, boolean cardStatus, boolean select,
                         boolean storeDetails, boolean isDisabled, boolean uncompletedOrder, boolean payButton) {
        this.paid = paid;
        this.cardNumber = cardNumber;
        this.cardStatus = cardStatus;
        this.select = select;
        this.storeDetails = storeDetails;
        this.isDisabled = isDisabled;
        this.uncompletedOrder = uncompletedOrder;
        this.payButton = payButton;
    }
}
