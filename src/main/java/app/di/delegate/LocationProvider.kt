/*
 * Wraps the platform LocationManager and the fused location client to check location permission
 * and provider state and to fetch one current location. The status checks are plain synchronous
 * queries. requestCurrentLocation turns the fused client's callback into a suspending call that
 * resumes once, with the first fix delivered. The request suppresses lint's permission check, so
 * hasLocationPermission is where the grant is tested.
 */
package app.di.delegate

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class LocationProvider(private val context: Context,
                       private val locationManager: LocationManager,
                       private val fusedLocationClient: FusedLocationProviderClient) {

    @SuppressLint("MissingPermission")
    suspend fun requestCurrentLocation() = suspendCancellableCoroutine<Location?> { continuation ->
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // The interval is in milliseconds, so updates are asked for every 20 seconds, though
            // only the first one is used.
            interval = 20000
        }
        // Takes the first reported fix and stops listening
        val callback: LocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // The callback is removed before resuming, so later fixes never reach a
                // continuation that has already finished.
                fusedLocationClient.removeLocationUpdates(this)
                // The coroutine may have been cancelled while waiting, and then it is not resumed.
                // An empty locations list resumes with null.
                if (continuation.isActive) {
                    continuation.resume(locationResult.locations.getOrNull(0))
                }
            }
        }
        // Passing the main looper makes the callback run on the main thread, whatever thread the
        // caller is on.
        fusedLocationClient.requestLocationUpdates(locationRequest, callback,
                Looper.getMainLooper())
    }

    fun hasLocationPermission(): Boolean {
        // Either grant is enough, so coarse permission alone returns true.
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    fun isLocationAvailable(): Boolean {
        // GPS must be on, plus passive or network. GPS on, network off and passive on gives true.
        // GPS off gives false whatever the others are.
        return isGpsEnabled() && (isPassiveEnabled() || isNetworkEnabled())
    }

    fun isGpsEnabled(): Boolean {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun isNetworkEnabled(): Boolean {
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun isPassiveEnabled(): Boolean {
        return locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)
    }

}
