/*
 * Maps any Throwable to the CustomerAddress given at construction, so a failed stream emits that
 * location instead of an error.
 */
package app.location;

import com.mirotra.customer.core.profile.network.models.CustomerAddress;

import rx.functions.Func1;

public final class LocationErrorMapper implements Func1<Throwable,CustomerAddress> {
  public final CustomerAddress location;

  public LocationErrorMapper(CustomerAddress location) {
    this.location = location;
  }

  @Override
  public CustomerAddress call(Throwable t) {
    return location;
  }
}
