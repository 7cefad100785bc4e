/*
 * Robolectric shadow of LocationServices whose two factory methods return a dynamic proxy of
 * FusedLocationProviderClient. The proxy answers Object methods itself and serves
 * requestLocationUpdates by posting one result read from the context's LocationManager.
 * removeLocationUpdates succeeds, and any other call throws. Every factory call builds a new proxy
 * bound to the given context.
 */
package start

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * The test device's fused location: Robolectric has no Play services to answer it. A location update request gets the
 * device's last known GPS location (the one a test sets through Robolectric's LocationManager), or no location when none
 * is set. Named in robolectric.properties with the other shadows tests that start the app need.
 */
@Implements(LocationServices::class)
class ShadowFusedLocation {
    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = client(activity)

        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = client(context)

        private fun client(context: Context) = Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader,
            arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
            val callback = args?.firstOrNull { it is LocationCallback } as LocationCallback?
            when {
                // equals, hashCode and toString run on the companion object with the call's
                // arguments.
                method.declaringClass == Any::class.java -> method.invoke(this, *args.orEmpty())
                // Only a request carrying a LocationCallback is served; any other form falls to
                // the throw below.
                method.name == "requestLocationUpdates" && callback != null -> {
                    // Read when the request is made, so a location set later reaches only later
                    // requests.
                    val location: Location? = context.getSystemService(LocationManager::class.java)
                        ?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    // Posted to the Looper passed with the request, or else the main looper, so
                    // the callback runs after requestLocationUpdates returns; listOfNotNull sends
                    // an empty result when no location is set.
                    Handler(args.firstOrNull { it is Looper } as Looper? ?: Looper.getMainLooper())
                        .post { callback.onLocationResult(LocationResult.create(listOfNotNull(location))) }
                    // The request's Task is already complete and successful.
                    Tasks.forResult<Void>(null)
                }
                method.name == "removeLocationUpdates" -> Tasks.forResult<Void>(null)
                else -> throw UnsupportedOperationException(method.name)
            }
        } as FusedLocationProviderClient
    }
}
