package com.mirotra.customer.core.store.network.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import app.deliveryzone.data.model.DeliveryZoneDetails;

import java.util.List;

/**
 * An area a tenant delivers to (or, when restricted, does not): its polygons, the colour it is
 * drawn in, its label and the delivery terms of its parts.
 */
public class DeliveryZone {

    @SerializedName("id")
    public String id;

    @SerializedName("label")
    public String label;

    @SerializedName("color")
    public int color;

    @SerializedName("restricted")
    private boolean restricted;

    @SerializedName("polygons")
    private List<List<LatLng>> polygons;

    @SerializedName("details")
    public List<DeliveryZoneDetails> details;

    public List<List<LatLng>> getPolygons() {
        return polygons;
    }

    /** No delivery into this zone. */
    public boolean isRestricted() {
        return restricted;
    }

    /** The first zone with a polygon holding the position, or null. */
    public static DeliveryZone findZone(LatLng position, List<DeliveryZone> zones) {
        if (position == null || zones == null) return null;
        for (DeliveryZone zone : zones) {
            if (zone.polygons == null) continue;
            for (List<LatLng> polygon : zone.polygons) {
                if (contains(polygon, position)) return zone;
            }
        }
        return null;
    }

    /** Ray casting: a ray from the point crosses the polygon's edges an odd number of times. */
    private static boolean contains(List<LatLng> polygon, LatLng point) {
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            LatLng a = polygon.get(i);
            LatLng b = polygon.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }
}
