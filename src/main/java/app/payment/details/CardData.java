package app.payment.details;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A card the customer typed into the card form, on its way to a processor (and, for the binding
 * service, through an Intent). isDefault: the customer wants it as the default card.
 */
public class CardData implements Parcelable {

    public String number;
    public String cvn;
    public String expiryMonth;
    public String expiryYear;
    public String postalCode;
    public String address;
    public String cardholderName;
    public boolean isDefault;

    public CardData() {
    }

    /** The part [start, end) of the digits of the card number; empty when the number is shorter. */
    public String getNumberPart(int start, int end) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        if (digits.length() < end) return "";
        return digits.substring(start, end);
    }

    /** The last four digits of the card number. */
    private String lastDigits() {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        return digits.length() < 4 ? digits : digits.substring(digits.length() - 4);
    }

    /** How a saved card is named in lists: "•••• 1234". */
    public String getAlias() {
        return "\u2022\u2022\u2022\u2022 " + lastDigits();
    }

    /** The card number with all but the last four digits hidden: "**** **** **** 1234". */
    public String getMaskedNumber() {
        return "**** **** **** " + lastDigits();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(cvn);
        dest.writeString(expiryMonth);
        dest.writeString(expiryYear);
        dest.writeString(postalCode);
        dest.writeString(address);
        dest.writeString(cardholderName);
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }

    protected CardData(Parcel in) {
        number = in.readString();
        cvn = in.readString();
        expiryMonth = in.readString();
        expiryYear = in.readString();
        postalCode = in.readString();
        address = in.readString();
        cardholderName = in.readString();
        isDefault = in.readByte() != 0;
    }

    public static final Creator<CardData> CREATOR = new Creator<CardData>() {
        @Override
        public CardData createFromParcel(Parcel source) {
            return new CardData(source);
        }

        @Override
        public CardData[] newArray(int size) {
            return new CardData[size];
        }
    };
}
