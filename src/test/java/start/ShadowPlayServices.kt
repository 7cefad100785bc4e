/*
 * Robolectric shadow that makes GoogleApiAvailability report Play services as present.
 */
package start

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The test device has Google Play services: Robolectric's has none, and the library then reports them missing.
 * Named in robolectric.properties, like the other shadows every test that starts the app needs.
 */
@Implements(GoogleApiAvailability::class)
class ShadowPlayServices {
    /**
     * The context is not read; every check gets SUCCESS.
     */
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}
