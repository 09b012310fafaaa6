package app.location;

import com.mirotra.customer.core.profile.network.models.CustomerAddress;

import app.common.model.AddressInfo;
import app.network.AddressFormatter;

import rx.functions.Func1;

public final class AddressApplier implements Func1<AddressInfo,CustomerAddress> {
  public final CustomerAddress location;

  public AddressApplier(CustomerAddress location) {
    this.location = location;
  }

  /**
   * Writes the formatted address into the given CustomerAddress and returns that same instance, so
   * holders of it see the change.
   */
  @Override
  public CustomerAddress call(AddressInfo address) {
    location.fullAddress = AddressFormatter.format(address);
    return location;
  }
}
