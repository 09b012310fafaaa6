/*
 * Returns the Android location service from the application instance, cast to LocationManager.
 */
package app.store.list.module;

import android.content.Context;
import android.location.LocationManager;

import com.mirotra.customer.core.common.application.Application;

public class LocationServiceProvider {

  LocationManager getLocationManager() {
    return (LocationManager) Application.getInstance().getSystemService(Context.LOCATION_SERVICE);
  }
}
