package app.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * A store's currency: its ISO code (name) and the symbol prices are shown with.
 */
public class Currency {

    @SerializedName("name")
    public String name;

    @SerializedName("symbol")
    public String symbol;

    /** The Russian ruble, the currency of prices that carry none. */
    public static final Currency RUB = new Currency("RUB", "₽");

    public Currency() {
    }

    public Currency(String name, String symbol) {
        this.name = name;
        this.symbol = symbol;
    }
}
