package app.ext

import app.logging.AppLogger
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

fun LatLng.toCoordinateString(): String {
    return try {
        // format each coordinate with 7 decimal places
        "${String.format(Locale.US,
            "%.7f",
            this.latitude)},${String.format(Locale.US,
            "%.7f",
            this.longitude)}"
    } catch (e: Exception) {
        e.printStackTrace()
        AppLogger.logException(e)
        // Fixed fallback coordinates returned when formatting fails.
        return "37.566535,126.9779692"
    }
}

/**
 * Lets callers reach these functions through the file name as a class (Kotlin and Java alike).
 */
object LatLngFormatter {
    @JvmStatic fun toCoordinateString(latLng: LatLng) = latLng.toCoordinateString()
}
