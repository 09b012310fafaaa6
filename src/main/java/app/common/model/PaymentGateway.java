/*
 * Ties each gateway to its integer raw value and to the BasePaymentProcessor subclass that handles
 * it. Gson reads and writes a gateway through its SerializedName string, fromRawValue turns a bare
 * integer back into a gateway, and createProcessor builds a processor for the chosen gateway.
 */
package app.common.model;

import com.google.gson.annotations.SerializedName;

import app.payment.processor.AlphaBankProcessor;
import app.payment.processor.AuthorizePayProcessor;
import app.payment.processor.BasePaymentProcessor;
import app.payment.processor.BccKzPaymentProcessor;
import app.payment.processor.BluePayPaymentProcessor;
import app.payment.processor.CardstreamPaymentProcessor;
import app.payment.processor.DeepStackPaymentProcessor;
import app.payment.processor.DeepStackProcessor;
import app.payment.processor.DisabledProcessor;
import app.payment.processor.EWayProcessor;
import app.payment.processor.MyPosProcessor;
import app.payment.processor.OpenBankProcessor;
import app.payment.processor.OptomanyProcessor;
import app.payment.processor.PayOnlineProcessor;
import app.payment.processor.TestProcessor;
import app.payment.processor.TrakNPayProvider;
import app.payment.processor.WorldNetProvider;

/**
 * The payment gateway a store takes online payments through. It travels as its rawValue (the
 * number of its serialized name) and makes the processor that pays through it.
 */
public enum PaymentGateway {
    /**
     * Each SerializedName must equal the constant's rawValue, so JSON and integer lookups name the
     * same gateway; DISABLED_PROCESSOR is also the fallback for any unknown value.
     */
    @SerializedName("0") DISABLED_PROCESSOR(0),
    @SerializedName("1") TEST_PROCESSOR(1),
    @SerializedName("2") ALPHA_BANK(2),
    @SerializedName("3") AUTHORIZE(3),
    @SerializedName("4") BCC_KZ_BANK(4),
    @SerializedName("5") BLUE_PAY(5),
    @SerializedName("6") CARDSTREAM(6),
    @SerializedName("7") DEEP_STACK(7),
    /**
     * DEEP_STACK and DEEP_STACK_V2 map to two different classes, DeepStackPaymentProcessor and
     * DeepStackProcessor, so the raw value picks between them.
     */
    @SerializedName("8") DEEP_STACK_V2(8),
    @SerializedName("9") E_WAY(9),
    @SerializedName("10") MY_POS(10),
    @SerializedName("11") OPEN_BANK(11),
    @SerializedName("12") OPTOMANY(12),
    @SerializedName("13") PAY_ONLINE(13),
    @SerializedName("14") TRAKN_PAY(14),
    @SerializedName("15") WORLD_NET(15);

    public final int rawValue;

    PaymentGateway(int rawValue) {
        this.rawValue = rawValue;
    }

    /** The gateway with this raw value; an unknown value gives DISABLED_PROCESSOR. */
    public static PaymentGateway fromRawValue(int value) {
        // Scans all 16 constants in order. Example: 7 returns DEEP_STACK, while 42 matches none
        // and falls through.
        for (PaymentGateway gateway : values()) {
            if (gateway.rawValue == value) return gateway;
        }
        // An unknown value does not throw; it gives DISABLED_PROCESSOR.
        return DISABLED_PROCESSOR;
    }

    /** A new processor that pays through this gateway. */
    public BasePaymentProcessor createProcessor() {
        // Every call builds a new processor, so callers never get a shared instance from this
        // method.
        switch (this) {
            case TEST_PROCESSOR: return new TestProcessor();
            case ALPHA_BANK: return new AlphaBankProcessor();
            case AUTHORIZE: return new AuthorizePayProcessor();
            case BCC_KZ_BANK: return new BccKzPaymentProcessor();
            case BLUE_PAY: return new BluePayPaymentProcessor();
            case CARDSTREAM: return new CardstreamPaymentProcessor();
            case DEEP_STACK: return new DeepStackPaymentProcessor();
            case DEEP_STACK_V2: return new DeepStackProcessor();
            case E_WAY: return new EWayProcessor();
            case MY_POS: return new MyPosProcessor();
            case OPEN_BANK: return new OpenBankProcessor();
            case OPTOMANY: return new OptomanyProcessor();
            case PAY_ONLINE: return new PayOnlineProcessor();
            case TRAKN_PAY: return new TrakNPayProvider();
            case WORLD_NET: return new WorldNetProvider();
            // Only DISABLED_PROCESSOR reaches default, since each of the other 15 constants has
            // its own case; a new constant without a case would also land here.
            default: return new DisabledProcessor();
        }
    }
}
