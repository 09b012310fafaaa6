package app.location;

import com.mirotra.customer.core.profile.network.models.Address2;

import rx.functions.Func1;

/**
 * Any error is mapped back to the unresolved location, so the stream still emits it.
 */
public final class LocationErrorMapper implements Func1<Throwable,Address2> {
  public final Address2 location;

  public LocationErrorMapper(Address2 location) {
    this.location = location;
  }

  @Override
  public Address2 call(Throwable t) {
    return location;
  }
}
