package app.order.mapper;

/**
 * How long after now a take-out order is wanted, as the order-time chooser offers it.
 */
public enum DelayOption {
    MINUTES_15(15),
    MINUTES_30(30),
    MINUTES_45(45),
    MINUTES_60(60);

    public final int minutes;

    DelayOption(int minutes) {
        this.minutes = minutes;
    }

    public long getDelayAmountMs() {
        return minutes * 60_000L;
    }
}
