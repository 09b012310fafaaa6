package app.core.util;

import android.content.Context;

import com.yumasoft.ypos.aist.customer.R;

/**
 * Distances as the customer reads them: metres under a kilometre, kilometres with one decimal
 * under ten, whole kilometres above.
 */
public final class DistanceFormatter {

    private DistanceFormatter() {
    }

    /** {@code meters} to "350 m", "2.4 km" or "12 km". */
    public static String format(float meters, Context context) {
        if (meters < 1000) {
            return context.getString(R.string.distance_meters, Math.round(meters));
        }
        float km = meters / 1000f;
        return km < 10
                ? context.getString(R.string.distance_km_decimal, km)
                : context.getString(R.string.distance_km, Math.round(km));
    }
}
