package com.mirotra.customer.core.common.misc;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.yumasoft.ypos.aist.customer.R;

import app.common.model.Currency;
import app.common.model.StoreMarker;
import app.deliveryzone.model.DeliveryZoneInfo;
import app.network.AddressFormatter;

/**
 * Builds the small views shown on and over maps (store pins, delivery-zone balloons, the vending
 * door state), plus two view helpers the map screens share.
 */
public final class MarkerViewFactory {

    private MarkerViewFactory() {
    }

    /** A store's pin with its name under it. */
    public static View createView(Context context, StoreMarker marker) {
        View view = LayoutInflater.from(context).inflate(R.layout.store_v_marker, null);
        ImageView icon = view.findViewById(R.id.markerIcon);
        icon.setImageResource(R.drawable.ic_pin);
        TextView text = view.findViewById(R.id.markerText);
        text.setText(TextUtils.isEmpty(marker.getAddress()) ? marker.getName() : marker.getName() + "\n" + marker.getAddress());
        return view;
    }

    /**
     * A delivery zone's balloon: its name, delivery price and minimal order amount.
     *
     * @param closable show the close button (Yandex balloons close themselves; Google ones do not)
     */
    public static View createZoneInfoView(Context context, DeliveryZoneInfo zone, Currency currency, boolean closable) {
        View view = LayoutInflater.from(context).inflate(R.layout.yandex_map_balloon_delivery_zone, null);
        ((TextView) view.findViewById(R.id.store_name)).setText(zone.name);
        ((TextView) view.findViewById(R.id.delivery_price)).setText(
                context.getString(R.string.delivery_zone_price, AddressFormatter.formatPrice(zone.price) + " " + currency.symbol));
        ((TextView) view.findViewById(R.id.min_sum_for_delivery)).setText(
                context.getString(R.string.delivery_zone_min_order, AddressFormatter.formatPrice(zone.minOrder) + " " + currency.symbol));
        view.findViewById(R.id.close_balloon).setVisibility(closable ? View.VISIBLE : View.GONE);
        return view;
    }

    /** The vending door dialog's content: "opened" or a wait indicator until it is. */
    public static View createDoorView(Activity activity, boolean opened) {
        return LayoutInflater.from(activity).inflate(
                opened ? R.layout.state_door_refrigerator_opened : R.layout.check_state_door_refrigerator, null);
    }

    /** Shows the whole text of a label shortened to a few lines. */
    public static void expand(TextView label) {
        label.setMaxLines(Integer.MAX_VALUE);
        label.setEllipsize(null);
    }

    /** Sets a click listener that ignores a second click within one second. */
    public static void debounceClick(View view, View.OnClickListener listener) {
        final long[] lastClick = {0L};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClick[0] < 1000) {
                return;
            }
            lastClick[0] = now;
            listener.onClick(v);
        });
    }

    /** Pads the view by the system bars' height at the top, plus extraTopPx. */
    public static void applyInsets(View view, int extraTopPx) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            int top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
            v.setPadding(v.getPaddingLeft(), top + extraTopPx, v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });
    }
}
