package app.deliveryzone.util;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.store.network.model.DeliveryZone;

import java.util.List;

import app.deliveryzone.data.model.DeliveryZoneDetails;
import app.deliveryzone.model.DeliveryZoneInfo;
import app.location.LocationProvider;

/**
 * Map helpers for delivery zones: which zone a point lies in, and the camera that shows them all.
 */
public final class DeliveryZoneUtils {

    /** Zoom when the zones give no extent (no points, or a single point). */
    public static final float DEFAULT_ZOOM = 12f;
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 17f;

    private DeliveryZoneUtils() {
    }

    /**
     * The terms of the zone holding the point, or null when no zone does. A zone without
     * details is named by its label.
     */
    public static DeliveryZoneInfo findZone(LatLng point, List<DeliveryZone> zones) {
        DeliveryZone zone = DeliveryZone.findZone(point, zones);
        if (zone == null) return null;
        if (zone.details == null || zone.details.isEmpty()) {
            return new DeliveryZoneInfo(zone.label, null, null, null);
        }
        DeliveryZoneDetails details = zone.details.get(0);
        return new DeliveryZoneInfo(details.name, details.deliveryPrice, details.minOrderAmount, details.deliveryTime);
    }

    /** The centre of the box around every zone's points; null when there are none. */
    public static Location calculateCenter(List<DeliveryZone> zones) {
        double[] box = boundingBox(zones);
        if (box == null) return null;
        return LocationProvider.createLocation((box[0] + box[1]) / 2, (box[2] + box[3]) / 2);
    }

    /**
     * The zoom at which the box around every zone's points fills the map: each zoom level halves
     * the degrees shown, from 360 at zoom 0.
     */
    public static float calculateZoom(List<DeliveryZone> zones) {
        double[] box = boundingBox(zones);
        if (box == null) return DEFAULT_ZOOM;
        double span = Math.max(box[1] - box[0], box[3] - box[2]);
        if (span <= 0) return DEFAULT_ZOOM;
        float zoom = (float) (Math.log(360.0 / span) / Math.log(2));
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** {minLat, maxLat, minLng, maxLng} of every point, or null without points. */
    private static double[] boundingBox(List<DeliveryZone> zones) {
        if (zones == null) return null;
        double[] box = null;
        for (DeliveryZone zone : zones) {
            List<List<LatLng>> polygons = zone.getPolygons();
            if (polygons == null) continue;
            for (List<LatLng> ring : polygons) {
                for (LatLng point : ring) {
                    if (box == null) {
                        box = new double[]{point.latitude, point.latitude, point.longitude, point.longitude};
                    } else {
                        box[0] = Math.min(box[0], point.latitude);
                        box[1] = Math.max(box[1], point.latitude);
                        box[2] = Math.min(box[2], point.longitude);
                        box[3] = Math.max(box[3], point.longitude);
                    }
                }
            }
        }
        return box;
    }
}
