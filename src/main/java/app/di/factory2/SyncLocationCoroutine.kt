/*
 * Sends the location's latitude and longitude to the profile repository's syncCurrentLocation.
 */
package app.di.factory2

import nearby.NearbyViewModel

suspend fun syncLocationCoroutine(vm: NearbyViewModel, location: android.location.Location) {
    vm.profileRepository.syncCurrentLocation(location.latitude, location.longitude)
}
