/*
 * Reverse-geocodes a location to at most one address, returning an empty list when the geocoder
 * returns null.
 */
package app.di.factory2

import nearby.NearbyViewModel

suspend fun geocodeCoroutine(vm: NearbyViewModel, location: android.location.Location): List<android.location.Address> {
    return vm.geocoder.getFromLocation(location.latitude, location.longitude, 1) ?: emptyList()
}
