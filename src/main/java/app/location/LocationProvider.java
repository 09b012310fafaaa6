/*
 * Obtains the device position through the Play Services fused location API, attaches a resolved
 * street address, and caches the result for 15 minutes. On a stale cache, observeLocation and
 * refreshLocation put a new PublishSubject in the shared pending field and subscribe it through
 * LocationHelper.resolveAddress and cacheLocation. Only then do they start a GoogleApiClient
 * connection. The connection callbacks emit the last known location, or ask for one fresh update
 * through LocationUpdateListener when none is known, then complete the subject and disconnect. The
 * requesting flag, the pending subject and the cached location and time are shared by all
 * requests, so a new request replaces the subject of an earlier one.
 */
package app.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.yandex.mapkit.geometry.Point;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.errors.LocationServiceUnavailableException;
import com.mirotra.customer.core.common.errors.PermissionDeniedException;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.yumasoft.ypos.aist.customer.R;

import app.common.constants.AppConstants;
import app.network.DialogUtils;
import app.network.ErrorLogger;
import app.common.util.StringResources;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

@SuppressWarnings({"FieldCanBeLocal","CanBeFinal"})
public class LocationProvider {

  // Not a timeout in the shown code: it is the LocationRequest interval (4000 ms) for the single
  // update asked for when no last location exists.
  private static final int LOCATION_TIMEOUT_MS = 4000;
  // 15 minutes, or 900000 ms; a fix younger than this is reused. Since lastFixTime starts at 0,
  // the first call sees the full epoch milliseconds as elapsed time and always makes a request.
  private static final long CACHE_DURATION_MS
          = TimeUnit.MILLISECONDS.convert(15, TimeUnit.MINUTES);

  // Last address that passed through cacheLocation; null until the first request completes.
  private CustomerAddress lastLocation;
  private long lastFixTime;
  // Set from the Play Services check: true when they are unavailable. While true, requestLocation
  // fails the pending subject and requestFromPlayServices returns without acting.
  private boolean requesting;
  // Subject of the request in flight, shared by the connection callbacks, the update listener and
  // onPermissionDenied. Each stale-cache call replaces it, and a cache hit in fetchLocation sets
  // it to null.
  private @Nullable PublishSubject<CustomerAddress> pending;
  private @Nullable LocationUpdateListener locationCallback;
  // Kept so showSettingsPrompt can dismiss the prompt before opening the system settings screen.
  private Dialog settingsDialog;

  /**
   * Converts a {@link Point} into a {@link LatLng} object. The returned LatLng
   * object has as latitude and longitude the latitude and longitude of the source Point.
   */
  public static LatLng toLatLng(Point point) {
    return new LatLng(point.getLatitude(), point.getLongitude());
  }

  /**
   * Creates a {@link Location} object to wrap latitude and longitude
   */
  public static Location createLocation(double latitude, double longitude) {
    Location location = new Location("");
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    return location;
  }

  // Handles the connection of the client built by requestLocation and feeds the outcome into the
  // shared subject. setClient must be called before connect, so that onConnected can use the
  // client and disconnect it.
  private class ActivityConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    private final Activity activity;
    private final PublishSubject<CustomerAddress> callback;
    private @Nullable GoogleApiClient client;

    ActivityConnectionCallbacks(Activity activity, PublishSubject<CustomerAddress> callback) {
      this.activity = activity;
      this.callback = callback;
    }

    private void releaseClient() {
      if (client != null) client.disconnect();
    }

    void setClient(GoogleApiClient client) {
      this.client = client;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnected(@Nullable Bundle bundle) {

      // A null client means setClient was not called, so no location can be read.
      if (client==null){
        callback.onError(new LocationServiceUnavailableException());
        return;
      }

      // Continues when either fine or coarse permission is granted; it stops only when both are
      // missing.
      if (ContextCompat.checkSelfPermission(activity, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED
              && ContextCompat.checkSelfPermission(activity, ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
        // Runtime permission requests exist from API 23 on. The subject gets no event here and
        // stays open until another call, such as onPermissionDenied, ends it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          ActivityCompat.requestPermissions(activity, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, AppConstants.requestCode1415);
        }
        releaseClient();
        return;
      }
      final FusedLocationProviderApi locApi = LocationServices.FusedLocationApi;
      // Reuses the fused provider's last known fix when there is one, avoiding a fresh update.
      Location location = locApi.getLastLocation(client);
      if (location == null) {
        // No known fix: asks for exactly one update. LocationUpdateListener then emits it,
        // completes the subject and disconnects, so the client is not released on this branch.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(LOCATION_TIMEOUT_MS);
        locationRequest.setNumUpdates(1);
        locationCallback = new LocationUpdateListener(client, callback);
        locApi.requestLocationUpdates(client, locationRequest, locationCallback);
      }else{
        // Emits before completing, because the subscriber chain resolves and caches this value,
        // and only then releases the connection.
        callback.onNext(new CustomerAddress(location));
        callback.onCompleted();
        releaseClient();
      }
    }

    @Override
    public void onConnectionSuspended(int i) {
      // A suspended connection ends the request with an error instead of waiting to reconnect.
      callback.onError(new LocationServiceUnavailableException());
      releaseClient();
    }
  }

  // Same flow as ActivityConnectionCallbacks but with only a Context. Missing permissions cannot
  // be requested here, so the client is released and the subject gets no event.
  private class ContextConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    private final Context context;
    private final PublishSubject<CustomerAddress> callback;
    private @Nullable GoogleApiClient client;

    ContextConnectionCallbacks(Context context, PublishSubject<CustomerAddress> callback) {
      this.context = context;
      this.callback = callback;
    }

    private void releaseClient() {
      if (client != null) client.disconnect();
    }

    void setClient(GoogleApiClient client) {
      this.client = client;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnected(@Nullable Bundle bundle) {

      if(client == null)
      {
        callback.onError(new LocationServiceUnavailableException());
        return;
      }

      if (ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED
              && ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
        releaseClient();
        return;
      }
      final FusedLocationProviderApi locApi = LocationServices.FusedLocationApi;
      Location location = locApi.getLastLocation(client);
      if (location == null) {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(LOCATION_TIMEOUT_MS);
        locationRequest.setNumUpdates(1);
        locationCallback = new LocationUpdateListener(client, callback);
        locApi.requestLocationUpdates(client, locationRequest, locationCallback);
      }else{
        callback.onNext(new CustomerAddress(location));
        callback.onCompleted();
        releaseClient();
      }
    }

    @Override
    public void onConnectionSuspended(int i) {
      callback.onError(new LocationServiceUnavailableException());
      releaseClient();
    }
  }

  // Receives the one update asked for in onConnected and closes the request afterwards.
  private class LocationUpdateListener implements LocationListener {
    private final GoogleApiClient client;
    private final PublishSubject<CustomerAddress> callback;

    LocationUpdateListener(GoogleApiClient client, PublishSubject<CustomerAddress> callback) {
      this.client = client;
      this.callback = callback;
    }

    /**
     * Completes the subject, then unregisters and disconnects, so no further update reaches a
     * closed subject.
     */
    void finish() {
      callback.onCompleted();
      LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
      if (client != null) client.disconnect();
    }

    @Override
    public void onLocationChanged(Location location) {
      callback.onNext(new CustomerAddress(location));
      finish();
    }
  }

  // Starts a Play Services connection for the current pending subject, creating one if none
  // exists, and can prompt the user to turn on location. isStore decides whether a prompt is
  // shown, and withGuide picks its text.
  private void requestLocation(Activity activity, boolean withGuide, boolean isStore) {
    if (requesting) {
      if (pending != null) pending.onError(new LocationServiceUnavailableException());
      return;
    } else {
      // requesting becomes true only when Play Services are unavailable; in that case the pending
      // request fails at once.
      requesting = !StringResources.isPlayServicesAvailable(activity);
      if (requesting) {
        if (pending != null) pending.onError(new LocationServiceUnavailableException());
        return;
      }
    }

    // When reached through startLocationUpdates, pending may still hold the subject of an earlier
    // request, which is then reused.
    if (pending == null) pending = PublishSubject.create();
    final ActivityConnectionCallbacks conCb = new ActivityConnectionCallbacks(activity, pending);
    GoogleApiClient client = new GoogleApiClient.Builder(Application.getInstance())
            .addApi(LocationServices.API)
            .addConnectionCallbacks(conCb)
            .addOnConnectionFailedListener(result -> conCb.callback.onError(new LocationServiceUnavailableException())).build();
    // The client is set before connect because onConnected treats a null client as an error.
    conCb.setClient(client);
    client.connect();

    // Boolean.FALSE.equals avoids unboxing the Boolean result. The prompt appears right after
    // connect, whether or not a location is found.
    if(Boolean.FALSE.equals(isLocationEnabled2(activity)) && isStore) {
      settingsDialog = DialogUtils.showActionDialog(activity, withGuide ? R.string.go_to_gps_settings_regions : R.string.go_to_gps_settings, () -> openLocationSettings(activity));
    }
  }

  // Used by refreshLocation. Connection failures reach this request's subject.
  private void requestFromPlayServices(final Context context) {
    // Unlike requestLocation, this path does not fail pending when requesting is true; the subject
    // simply gets no event.
    if (requesting) {
      return;
    } else {
      requesting = !StringResources.isPlayServicesAvailable(context);
      if (requesting) return;
    }

    // pending is not created here; refreshLocation sets it just before calling.
    final ContextConnectionCallbacks conCb = new ContextConnectionCallbacks(context, pending);
    GoogleApiClient client = new GoogleApiClient.Builder(Application.getInstance())
            .addApi(LocationServices.API)
            .addConnectionCallbacks(conCb)
            .addOnConnectionFailedListener(result -> conCb.callback.onError(new LocationServiceUnavailableException())).build();
    conCb.setClient(client);
    client.connect();
  }

  // API 28 and later ask LocationManager directly. Older versions read the LOCATION_MODE secure
  // setting and treat a missing value as LOCATION_MODE_OFF; for example,
  // LOCATION_MODE_HIGH_ACCURACY on API 26 gives true.
  public static Boolean isLocationEnabled2(Context context){
    if (Build.VERSION.SDK_INT  >= 28) {
      LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
      return locationManager.isLocationEnabled();
    } else {
      int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
      return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }
  }

  private void fetchLocation(Activity activity, Subscriber<? super CustomerAddress> subscriber) {
    // Example: a fix cached 10 minutes ago gives 600000 ms, below 900000, so the cached address is
    // emitted without any location request.
    long timeElapsed = System.currentTimeMillis() - lastFixTime;
    if (timeElapsed < CACHE_DURATION_MS) {
      pending = null;
      subscriber.onNext(lastLocation);
      subscriber.onCompleted();
      return;
    }

    // The chain is subscribed before the request starts, because a PublishSubject drops items
    // emitted before anyone subscribes. resolveAddress adds a street address, falling back to the
    // plain location on lookup errors, and cacheLocation then stores the result.
    pending = PublishSubject.create();
    pending.flatMap(LocationHelper::resolveAddress).map(this::cacheLocation).subscribe(subscriber);
    requestLocation(activity,false,false);
  }

  private void openLocationSettings(Activity activity) {
     showSettingsPrompt(activity);
  }

  private void showSettingsPrompt(Activity activity) {
    if (settingsDialog != null && settingsDialog.isShowing()) {
      settingsDialog.dismiss();
    }
    activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
  }

  // Last step of both request chains, so only locations that went through resolveAddress are
  // cached, together with their arrival time.
  private CustomerAddress cacheLocation(CustomerAddress result) {
    lastLocation = result;
    lastFixTime = System.currentTimeMillis();
    return result;
  }

  // May be stale or null; this call does not refresh it.
  public CustomerAddress getLastLocation() {
    return lastLocation;
  }

  public Observable<CustomerAddress> observeLocation(Activity activity) {
    // Each subscription runs fetchLocation again, and on a stale cache it replaces the shared
    // pending subject.
    return Observable.create(subscriber -> LocationProvider.this.fetchLocation(activity,subscriber));
  }

  // Background form of observeLocation: on a stale cache it resolves and caches a new location
  // without a subscriber of its own, and errors go to ErrorLogger.
  public void refreshLocation(Context context){
    long timeElapsed = System.currentTimeMillis() - lastFixTime;
    if (timeElapsed < CACHE_DURATION_MS) {
      return;
    }
    pending = PublishSubject.create();
    // The empty onNext is enough because cacheLocation in the chain already stores the result.
    // Subscribing before requestFromPlayServices keeps the first emission from being lost.
    pending.flatMap(LocationHelper::resolveAddress).map(this::cacheLocation).subscribe(new Action1<CustomerAddress>() {
      @Override
      public void call(CustomerAddress customerAddress) {

      }
    }, ErrorLogger::logException);
    requestFromPlayServices(context);
  }

  // Fails the request in flight with PermissionDeniedException, which reaches that request's
  // subscriber. pending must be non-null, which holds after a cache miss in fetchLocation or
  // refreshLocation, or after requestLocation.
  public void onPermissionDenied() {
    pending.onError(new PermissionDeniedException());
  }

  // Calls requestLocation directly: unlike observeLocation it skips the cache check and attaches
  // no new subscriber.
  public void startLocationUpdates(Activity appCompatActivity, boolean withGuide, boolean isStore) {
    requestLocation(appCompatActivity, withGuide, isStore);
  }
}
