/*
 * Describes one way to pay: a payment type, a processor, an optional display alias and an id that
 * belongs either to a saved instrument or to a placeholder built from a fixed prefix and the
 * type's value. Instances come from the constructor and its two factories, from Gson under either
 * the long or the one-letter field names, or from a Parcel. Icons, names and titles derive from
 * the alias and payment type, and isPlaceholder tells generated ids apart by their prefix.
 */
package app.payment.details;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.order.network.dto.OrderDto.PaymentType;
import com.yumasoft.ypos.aist.customer.R;

import app.client.shared.core.data.model.Identifiable;
import app.common.model.PaymentGateway;
import app.network.AddressFormatter;

public class PaymentInstrument implements Identifiable, Parcelable {

    private static final String PLACEHOLDER_PREFIX = "com.mirotra.placeholder.";

    @SerializedName(value="instrumentId", alternate={"f"})
    private final String instrumentId;

    @SerializedName(value="paymentType", alternate={"a"})
    public final PaymentType paymentType;

    @SerializedName(value="processorType", alternate={"b"})
    public final PaymentGateway processorType;

    @SerializedName(value="alias", alternate={"c"})
    public final String alias;

    @SerializedName(value="clientSideId", alternate={"d"})
    public final String clientSideId;

    @SerializedName(value="isDefault", alternate={"e"})
    public boolean isDefault;

    // region [Constructors

    public PaymentInstrument(String instrumentId, PaymentType paymentType, PaymentGateway processorType, String alias, String clientSideId) {
        // Placeholders pass this check because placeholderId always returns a non-empty string.
        if (TextUtils.isEmpty(instrumentId))
            throw new IllegalArgumentException("instrumentId is a required value");

        this.instrumentId = instrumentId;
        this.paymentType = paymentType;
        this.alias = alias;
        this.clientSideId = clientSideId;
        // Must run after paymentType is assigned, since isOnline reads it. A null processor, or
        // any payment type that is not online, is stored as DISABLED_PROCESSOR.
        this.processorType = (processorType == null || !isOnline()) ? PaymentGateway.DISABLED_PROCESSOR : processorType;
    }

    public static PaymentInstrument create(String instrumentId, PaymentGateway processorType, String alias, String clientSideId)
    {
        return new PaymentInstrument(instrumentId, PaymentType.MOBILE, processorType, alias, clientSideId);
    }

	public static PaymentInstrument createPlaceholder(PaymentType paymentType, PaymentGateway processorType)
	{
		return new PaymentInstrument(placeholderId(paymentType), paymentType, processorType, null, null);
	}

	// endregion

    private static String placeholderId(PaymentType paymentType) {
        // A null type falls back to UNKNOWN, so the id is the prefix followed by that type's
        // value.
        return PLACEHOLDER_PREFIX + (paymentType == null ? PaymentType.UNKNOWN : paymentType).getValue();
    }

    public int getIconResource() {
        // Placeholders and instruments without an alias use the payment type's icon; otherwise the
        // icon is resolved from the alias text.
        return isPlaceholder() || TextUtils.isEmpty(alias) ?
        	paymentType.getIconRes() :
			AddressFormatter.resolveIconRes(alias);
    }

    public String getDisplayName(Context ctx) {
        return TextUtils.isEmpty(alias) ? ctx.getString(paymentType.getNameRes()) : alias;
    }

    public String getTitle(Context ctx) {
        return isOnline() ? ctx.getString(R.string.pay_online) : ctx.getString(R.string.pay_later);
    }

    @Override
    public String getId() {
        // Falls back to the placeholder id when instrumentId is empty, which the Parcel
        // constructor can produce because it skips the constructor's check.
        return TextUtils.isEmpty(instrumentId) ? placeholderId(paymentType) : instrumentId;
    }

    public boolean isOnline() {
        return paymentType.isOnline();
    }

    public boolean isPlaceholder() {
        // Finds the prefix anywhere in the id, and an empty id also counts as a placeholder.
        return TextUtils.isEmpty(instrumentId) || instrumentId.contains(PLACEHOLDER_PREFIX);
    }

    // region [Debug

    @NonNull @Override public String toString() {
        return "{ \"paymentType\": " + paymentType.getValue() + ", \"processorType\": " + processorType.rawValue + ", \"isDefault\": " + isDefault +  " }";
    }

    // endregion

    // region [Parcelable Implementation

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor; both enums travel as
        // ints and isDefault as one byte.
        dest.writeString(instrumentId);
        dest.writeInt(paymentType.getValue());
        dest.writeInt(processorType.rawValue);
        dest.writeString(alias);
        dest.writeString(clientSideId);
        dest.writeByte((byte) (isDefault ? 0x01 : 0x00));
    }

    public static final Creator<PaymentInstrument> CREATOR = new Creator<PaymentInstrument>() {
        @Override
        public PaymentInstrument createFromParcel(Parcel source) {
            return new PaymentInstrument(source);
        }

        @Override
        public PaymentInstrument[] newArray(int size) {
            return new PaymentInstrument[size];
        }
    };

    protected PaymentInstrument(Parcel in) {
        this.instrumentId = in.readString();
        // The processor is restored as written, without reapplying the constructor's
        // DISABLED_PROCESSOR rule.
        this.paymentType = PaymentType.fromRawValue(in.readInt());
        this.processorType = PaymentGateway.fromRawValue(in.readInt());
        this.alias = in.readString();
        this.clientSideId = in.readString();
        this.isDefault = in.readByte() != 0x00;
    }

    // endregion
}
