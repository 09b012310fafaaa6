package app.deliveryzone.model;

import java.math.BigDecimal;

/**
 * What the map's info window tells about a zone: its name, delivery price, smallest order and
 * delivery time in minutes.
 */
public class DeliveryZoneInfo {

    public final String name;
    public final BigDecimal price;
    public final BigDecimal minOrder;
    public final Integer time;

    public DeliveryZoneInfo(String name, BigDecimal price, BigDecimal minOrder, Integer time) {
        this.name = name;
        this.price = price;
        this.minOrder = minOrder;
        this.time = time;
    }
}
