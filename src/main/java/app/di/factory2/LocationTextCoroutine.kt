/*
 * Turns a device location into the text posted to the view model's searchQuery. It first syncs the
 * coordinates to the profile repository. It then reverse-geocodes them on the IO dispatcher and
 * builds the text from the first address. With no address or a geocoding IOException, the default
 * status title is posted.
 */
package app.di.factory2

import nearby.NearbyViewModel

import com.jallelor.cupist.R
import app.common.util.DebugLogger
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun locationTextCoroutine(location: android.location.Location?, vm: NearbyViewModel) {
    // A null location skips the sync and leaves searchQuery unchanged.
    if (location == null) return
    withContext(Dispatchers.IO) {
        syncLocationCoroutine(vm, location)
    }
    var locationList: List<android.location.Address> = ArrayList()
    try {
        locationList = withContext(Dispatchers.IO) {
            geocodeCoroutine(vm, location)
        }
    } catch (e: IOException) {
        // Geocoding failed; keep the empty list
    }
    var locationText = vm.resources.getString(R.string.nearby_main_my_status_title)
    val liveData = vm.searchQuery
    if (locationList.isNotEmpty()) {
        var subLocality: String? = locationList[0].subLocality
        var thoroughfare: String? = locationList[0].thoroughfare
        val countryCode = locationList[0].countryCode
        // For Japanese addresses the thoroughfare is cleared and locality fills in a missing
        // sub-locality, so at most one part is shown.
        if (countryCode == Locale.JAPAN.country) {
            if (subLocality.isNullOrEmpty()) subLocality = locationList[0].locality
            thoroughfare = ""
        }
        DebugLogger.log("HERE : $subLocality, $thoroughfare")
        if (!subLocality.isNullOrEmpty() && !thoroughfare.isNullOrEmpty()) {
            locationText = vm.resources.getString(R.string.nearby_main_address, subLocality, thoroughfare)
        } else if (!thoroughfare.isNullOrEmpty()) {
            locationText = thoroughfare
        } else if (!subLocality.isNullOrEmpty()) {
            locationText = subLocality
        }
    }
    liveData.value = locationText
}
