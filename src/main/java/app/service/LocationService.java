/*
 * Tracks the device position by registering with LocationManager for GPS, passive and network
 * updates. It caches the latest fix and its coordinates and forwards listener callbacks to an
 * optional listener. The constructor looks up LocationManager and runs updateLocation at once.
 * Callers then read coordinates or the Location, and call removeUpdates to stop every registration
 * made with this object as the listener.
 */
package app.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

/**
 * Service Class for user location receiving and updating.
 */
public class LocationService extends Service implements LocationListener {

  private static final String TAG = LocationService.class.getSimpleName();
  private Context context;
  /**
   * Stays null until setLocationListener is called; callbacks that arrive meanwhile are not
   * forwarded.
   */
  private LocationListener locationListener;

  // Location Provider State Flags:
  boolean permissionGranted = true;
  /**
   * canGetLocation becomes true once updateLocation finds GPS or network enabled and a permission
   * granted. A later call that finds both disabled resets it to false, but a missing permission
   * leaves it unchanged.
   */
  boolean gpsEnabled = true;
  boolean canGetLocation = false;

  // Location Object:
  Location location;

  // Location Data:
  double latitude;
  /**
   * Both are 0.0 until a fix arrives, and hasValidCoordinates treats that as no fix.
   */
  double longitude;

  // The minimum distance to change Updates in meters
  private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

  // The minimum time between updates in milliseconds
  private static final long MIN_TIME_BW_UPDATES = 60000 * 1; // 1 minute

  // LocationManager
  protected LocationManager locationManager;

  /**
   * Constructor for Location Service
   * @param context Context used for the location manager and permission checks
   */
  public LocationService(Context context) {
    // Running updateLocation here means the flags and any cached fix are set as soon as the object
    // exists.
    this.context = context;
    locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
    updateLocation();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * Tries providers in the order GPS, passive, network, and each step runs only while location is
   * still null. For example, if GPS is enabled and has a cached fix, location is set and passive
   * and network are skipped. If GPS has no cached fix, GPS stays registered and passive is tried
   * as well, so one call can register several providers.
   */
  public void updateLocation() {
    try {
      // Getting GPS status
      gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

      // Getting passive status
      boolean passiveEnabled = locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);

      // Getting network status
      boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

      // Passive alone does not count, so with only passive enabled canGetLocation is false and
      // nothing is registered.
      if (!gpsEnabled && !networkEnabled) {
        // no provider is enabled
        this.canGetLocation = false;
      } else {
        // Either fine or coarse permission is enough; only when both are missing does the method
        // return, before any registration.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
          && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) !=
          PackageManager.PERMISSION_GRANTED) {
          this.permissionGranted = false;
          return;
        }
        this.permissionGranted = true;
        this.canGetLocation = true;
        // Once location is non-null, from a past call or onLocationChanged, no block runs, so
        // repeated calls do not register again.
        if (gpsEnabled) {
          if (location == null) {
            locationManager.requestLocationUpdates(
              LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES,
              MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            if (locationManager != null) {
              location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
              if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
              }
            }
          }
        }
        if (passiveEnabled) {
          if (location == null) {
            locationManager.requestLocationUpdates(
              LocationManager.PASSIVE_PROVIDER, MIN_TIME_BW_UPDATES,
              MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            if (locationManager != null) {
              location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
              if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
              }
            }
          }
        }
        if (networkEnabled) {
          if (location == null) {
            locationManager.requestLocationUpdates(
              LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES,
              MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            if (locationManager != null) {
              location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
              if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // Any exception, such as a SecurityException from the location calls, is printed and
      // swallowed, and fields keep whatever was set before the throw.
      e.printStackTrace();
    }
  }

  /**
   * Stops the updates that updateLocation requested.
   */
  public void removeUpdates() {
    // One call clears the registrations for every provider, since all of them use this object as
    // the listener.
    locationManager.removeUpdates(this);
  }

  /**
   * Function to get latitude
   * */
  public double getLatitude() {
    // Refreshes from the cached Location when there is one; otherwise returns the last stored
    // value, which is 0.0 if no fix ever arrived.
    if (location != null) {
      latitude = location.getLatitude();
    }
    return latitude;
  }

  /**
   * Function to get longitude
   * */
  public double getLongitude() {
    if (location != null) {
      longitude = location.getLongitude();
    }
    return longitude;
  }

  /**
   * Check the Location Permissions
   * @return Returns true if permission granted
   */
  public boolean hasLocationPermission() {
    return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
      PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
      PackageManager.PERMISSION_GRANTED;
  }

  @Override
  public void onLocationChanged(Location location) {
    // A null argument leaves the cached fix and coordinates untouched.
    if (location != null) {
      this.location = location;
      latitude = location.getLatitude();
      longitude = location.getLongitude();
    }
    // Updates are stored, then forwarded only when a listener was set.
    if (locationListener != null) {
      locationListener.onLocationChanged(location);
    }
  }

  @Override
  public void onProviderDisabled(String provider) {
    // Provider events are only forwarded, so gpsEnabled stays as it was until updateLocation runs
    // again.
    if (locationListener != null) {
      locationListener.onProviderDisabled(provider);
    }
  }

  @Override
  public void onProviderEnabled(String provider) {
    if (locationListener != null) {
      locationListener.onProviderEnabled(provider);
    }
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
    if (locationListener != null) {
      locationListener.onStatusChanged(provider, status, extras);
    }
  }

  /**
   * Function to check whether a provider is enabled and permission was granted
   * @return boolean
   * */
  public boolean canGetLocation() {
    // Reflects only the last updateLocation call, not the current provider state.
    return this.canGetLocation;
  }

  /**
   * Returns the last known location, or null if none was received.
   * */
  public Location getLocation() {
    return location;
  }

  public boolean isGpsEnabled() {
    // Asks LocationManager live, unlike the gpsEnabled field.
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
  }

  public void setLocationListener(LocationListener locationListener) {
    // Replaces any earlier listener; passing null stops forwarding.
    this.locationListener = locationListener;
  }

  public boolean hasValidCoordinates() {
    // Both values must be nonzero, so a latitude of exactly 0.0 with a longitude of 12.5 returns
    // false.
    return getLongitude() != 0d && getLatitude() != 0d;
  }
}
