package app.location;

import com.mirotra.customer.core.profile.network.models.Address2;

import app.common.model.AddressInfo;
import app.network.AddressFormatter;

import rx.functions.Func1;

public final class AddressApplier implements Func1<AddressInfo,Address2> {
  public final Address2 location;

  public AddressApplier(Address2 location) {
    this.location = location;
  }

  /**
   * Writes the formatted address into the given Address2 and returns that same instance, so
   * holders of it see the change.
   */
  @Override
  public Address2 call(AddressInfo address) {
    location.fullAddress = AddressFormatter.format(address);
    return location;
  }
}
