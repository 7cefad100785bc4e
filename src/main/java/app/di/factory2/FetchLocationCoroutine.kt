package app.di.factory2

import nearby.NearbyViewModel as LikeViewModel

import android.location.Location

/**
 * Requests the current location through the view model's location manager.
 */
suspend fun LikeViewModel.fetchLocationCoroutine(): Location? {
    // Suspends until a location is returned; any exception from the request reaches the caller.
    return locationManager.requestCurrentLocation()
}
