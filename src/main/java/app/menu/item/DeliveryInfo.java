/*
 * Holds the delivery zones and the country code that Gson reads from the JSON fields of the same
 * names.
 */
package app.menu.item;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.model.DeliveryZone;

import java.util.List;

public class DeliveryInfo {

    @SerializedName("deliveryZones")
    public List<DeliveryZone> deliveryZones;

    @SerializedName("countryCode")
    public String countryCode;
}
