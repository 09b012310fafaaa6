package app.deliveryzone.data.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * The delivery terms of a zone (or of a part of it): its name, the delivery price, the smallest
 * order delivered and the delivery time in minutes.
 */
public class DeliveryZoneDetails {

    @SerializedName("name")
    public String name;

    @SerializedName("deliveryPrice")
    public BigDecimal deliveryPrice;

    @SerializedName("minOrderAmount")
    public BigDecimal minOrderAmount;

    @SerializedName("deliveryTime")
    public Integer deliveryTime;
}
