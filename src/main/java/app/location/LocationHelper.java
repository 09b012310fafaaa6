package app.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.mirotra.customer.core.base.errors.PosException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.errors.NoGeocoderResultsError;
import com.mirotra.customer.core.common.location.network.places.PlacesResult;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;

import app.common.model.AddressInfo;
import app.network.ErrorLogger;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

/**
 * Static utility-class for obtaining addresses.
 */
public class LocationHelper {

  private static final String TAG = "LocationHelper";

  private static final int GEOCODER_TIMEOUT_SEC = 15;

  /**
   * Address lookup through the local device Geocoder
   * @param latitude latitude
   * @param longitude longitude
   * @return {@link rx.Single} emitting the resolved address
   */
  public static Single<AddressInfo> getAddressGeocoder(Context context, final Double latitude, final Double longitude) {
    // Missing coordinates and 0,0 are rejected up front as no result, without touching the
    // Geocoder.
    if (latitude == null || longitude == null || (latitude==0 && longitude==0)) {
      return Single.error(new NoGeocoderResultsError());
    }

    // getFromLocation blocks, so it runs on the io scheduler. The result is delivered on the main
    // thread.
    Single<AddressInfo> addressSingle = Single.fromCallable(() -> {
      ErrorLogger.logDebug(TAG, "getAddressGeocoder with lat " + latitude + ", long " + longitude);
      Address address = null;
      // Without a Geocoder on the device, this ends in NoGeocoderResultsError.
      if (Geocoder.isPresent()) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        // Only the first match is used.
        List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
        if (list != null && !list.isEmpty()) {
          address = list.get(0);
        }
      }
      if (address == null) {
        throw new NoGeocoderResultsError();
      } else {
        return address;
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(AddressInfo::new);

    return addressSingle.doOnSuccess(addressInfo -> {
      ErrorLogger.logInfo(TAG, "getAddressGeocoder result " + addressInfo);
    }).doOnError(error -> {
      // PosException is checked first, so it is only warned even if it is also a RuntimeException.
      // Other runtime errors are reported. Checked ones, such as an IOException from the Geocoder,
      // are only warned.
      if (error instanceof PosException) {
        ErrorLogger.logWarning(TAG, error.toString());
      } else if (error instanceof RuntimeException) {
        ErrorLogger.logException(error);
      } else {
        ErrorLogger.logWarning(TAG, error.toString());
      }
    });
  }

  /**
   * Resolves address from latitude and longitude through local device Geocoder and web api
   * @param latitude latitude
   * @param longitude longitude
   * @return {@link rx.Observable} emitting resolved address
   */
  @SuppressWarnings("unused")
  public static rx.Observable<AddressInfo> getAddress(final Double latitude,
                                              final Double longitude) {
    // The Geocoder is tried first. Any error from it, including no result, falls back to the web
    // lookup.
    return getAddressGeocoder(Application.getInstance(), latitude, longitude).toObservable()
            .onErrorResumeNext(error -> getAddressPlaces(latitude, longitude));
  }

  /**
   * Places address lookup through the web api
   * @param latitude latitude
   * @param longitude longitude
   * @return {@link Observable} emitting resolved address
   */
  public static Observable<AddressInfo> getAddressPlaces(final Double latitude,
                                                         final Double longitude) {
    if (latitude == null || longitude == null || (latitude==0 && longitude==0)) {
      return rx.Observable.error(new NoGeocoderResultsError());
    }

    // Gives up after 15 seconds with a timeout error.
    rx.Observable<AddressInfo> addressObservable =
            Application.getAppComponent().serviceLocationNetwork().reverseGeocode(latitude, longitude)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .timeout(15, TimeUnit.SECONDS)
                    .map(response -> {
                      // A non-OK status or an empty result list counts as no result.
                      if (!response.status.equals(PlacesResult.Status.OK) || response.results.isEmpty()){
                        throw new NoGeocoderResultsError();
                      }else{
                        return new AddressInfo(response.results.get(0));
                      }
                    });

    return addressObservable.doOnNext(addressInfo -> {
      ErrorLogger.logInfo(TAG, "getAddressPlacesAPI result " + addressInfo);
    }).doOnError(error -> {
      if (error instanceof PosException) {
        ErrorLogger.logWarning(TAG, error.toString());
      } else if (error instanceof RuntimeException) {
        ErrorLogger.logException(error);
      } else {
        ErrorLogger.logWarning(TAG, error.toString());
      }
    });
  }

  /**
   * Resolves address from latitude and longitude through local device Geocoder and web api, but does
   * not emit onError if the resolvement fails
   * @param latitude latitude
   * @param longitude longitude
   * @return {@link rx.Observable} emitting resolved address
   */
  public static rx.Observable<AddressInfo> getAddressAny(Double latitude, Double longitude) {
    // Never errors. Any failure gives an AddressInfo built from the bare coordinates.
    return getAddress(latitude, longitude)
            .onErrorReturn(error -> AddressInfo.fromCoordinates(latitude, longitude));
  }

  /**
   * Resolves the address of the given location through {@link #getAddressAny(Double,
   * Double)} and stores it in the location
   */
  public static rx.Observable<CustomerAddress> resolveAddress(CustomerAddress location) {
    // Only a null location errors. Otherwise the mapper turns any failure back into the unchanged
    // location.
    if (location == null) {
      return rx.Observable.error(new NoGeocoderResultsError());
    }
    return getAddressAny(location.latitude, location.longitude)
            .map(new AddressApplier(location)).onErrorReturn(new LocationErrorMapper(location));
  }
}
