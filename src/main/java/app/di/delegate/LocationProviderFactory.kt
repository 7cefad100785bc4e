/*
 * Builds a LocationProvider from an activity. The activity serves as the Context and supplies both
 * the system LocationManager and the fused location client.
 */
package app.di.delegate

import android.content.Context
import android.location.LocationManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.location.LocationServices

class LocationProviderFactory {

    fun createLocationProvider(activity: AppCompatActivity): LocationProvider {
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)

        return LocationProvider(activity,
                locationManager,
                fusedLocationClient)
    }

}
